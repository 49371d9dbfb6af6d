/*
 * List node heading a chain of logged measures that Logger dumps together every logging_period; 0
 * disables periodic dumping.
 */
package GaliLEO.Logger;

import GaliLEO.Tools.Linkable;

public class MeasureGroup implements Linkable {
  public LoggedMeasure first_measure;
  public double        logging_period;

  private Linkable next;

  public MeasureGroup(double logging_period) {
    this.logging_period = logging_period;
    next = null;
  }

  public void attach(Linkable n) {
    next = n;
  }

  public Linkable nextOf() {
    return next;
  }
}
