package GaliLEO.Simulation;

import GaliLEO.Engine.Entity;

/**
 * The end of a run: the .sim's optional EndOfTime, and the entity that stops the simulation then.
 */
public class Stop extends Entity {
  public static Stop stopper = new Stop();

  public Stop() {
    super("Stop");
  }

  public static void setEndOfTime(double t) {
    throw new UnsupportedOperationException("Stop.setEndOfTime");
  }
}
