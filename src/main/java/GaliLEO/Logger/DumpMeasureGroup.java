/*
 * Scheduler handler whose single shared instance, when fired, makes the Logger dump the measure
 * group carried in its parameters; check accepts only parameters holding a non-null group.
 */
package GaliLEO.Logger;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;

public class DumpMeasureGroup extends Selector {
  public static class Params implements Selector.Params {
    private MeasureGroup measure_group;

    public Params(MeasureGroup g) {
      measure_group = g;
    }

    public boolean check() {
      return(measure_group != null);
    }
  }

  static DumpMeasureGroup selector = new DumpMeasureGroup();

  private DumpMeasureGroup() {
    super("Logger", "DumpMeasureGroup", 2);
  }

  protected void trigger(Entity o, Selector.Params p) {
    Logger.dumpMeasureGroup(((DumpMeasureGroup.Params)p).measure_group);
  }
}
