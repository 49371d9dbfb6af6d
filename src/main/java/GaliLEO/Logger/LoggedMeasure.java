/*
 * List node tying a measure to its output file, a category string and a flag asking LoggerThread
 * to reset the measure after each dump.
 */
package GaliLEO.Logger;

import GaliLEO.Tools.Linkable;

import java.io.PrintStream;

public class LoggedMeasure implements Linkable {
  public Measure     measure;
  public PrintStream measure_file;
  public boolean     reset;
  public String      category;

  private Linkable next;

  public LoggedMeasure(Measure m, boolean r, String c) {
    measure = m;
    reset = r;
    category = c;
  }

  public void attach(Linkable n) {
    next = n;
  }

  public Linkable nextOf() {
    return next;
  }
}
