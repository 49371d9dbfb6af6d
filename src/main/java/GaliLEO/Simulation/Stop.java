package GaliLEO.Simulation;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Event;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Engine.Selector;
import GaliLEO.Interface.galileo;

/**
 * The end of a run: the .sim's optional EndOfTime, and the entity that stops the simulation then.
 */
public class Stop extends Entity {
  public static Stop stopper = new Stop();

  /**
   * The EndOfTime of the file being parsed, -1 when it sets none. postInitialisation uses it up,
   * so it does not pass on to the next parse.
   */
  private static double end_of_time = -1;

  public Stop() {
    super("Stop");
  }

  public static void setEndOfTime(double t) {
    end_of_time = t;
  }

  public void postInitialisation(Object[] common_stuffs) {
    if (end_of_time >= 0)
      Scheduler.postEvent(this, StopSimulation.selector,
                          new StopSimulation.Params("end of time"), end_of_time);
    end_of_time = -1;
  }

  /**
   * The event that ends a run for another reason (the scheduler's, when its agenda is empty).
   */
  public static Event endOfRun(String reason) {
    return new Event(stopper, StopSimulation.selector, new StopSimulation.Params(reason), 0, 1);
  }

  /**
   * Stops the simulation, then tells the interface why. Its priority is the lowest, so the
   * events due at the same time (the last dump of the measures) run before it.
   */
  public static class StopSimulation extends Selector {
    public static class Params implements Selector.Params {
      String reason;

      public Params(String reason) {
        this.reason = reason;
      }

      public boolean check() {
        return(reason != null);
      }
    }

    public static final StopSimulation selector = new StopSimulation();

    private StopSimulation() {
      super("Stop", "StopSimulation", 0);
    }

    protected void trigger(Entity o, Selector.Params p) {
      Simulation.stop();
      galileo.galileo_interface.notifyStop(((StopSimulation.Params)p).reason);
    }
  }
}
