/*
 * Keeps a running sum and sample count and reports their mean, or 0 when no sample has arrived;
 * for example samples 2, 4 and 6 give sum 12 over 3, printed as 4.0.
 */
package GaliLEO.Logger;

import java.io.PrintStream;

//
// AveragedValue
//  A measure to compute the average of sampled values.
//
public class AveragedValue extends Measure {
  public double sum;
  public int    number_of_samples;

  public AveragedValue(String name) {
    super(name);
  }

  /**
   * Also run by the Measure constructor, which is how sum and count start at zero.
   */
  public void initialise() {
    sum = 0;
    number_of_samples = 0;
  }

  public synchronized void addSample(double s) {
    sum += s;
    number_of_samples++;
  }

  public synchronized void dumpValue(PrintStream f) {
    double val;

    if(number_of_samples != 0) val = (sum / number_of_samples);
    else val = 0;

    f.println(val);
  }

  public synchronized String valueAsString() {
    double val;

    if(number_of_samples != 0) val = (sum / number_of_samples);
    else val = 0;

    return "" + val;
  }

  public synchronized double valueAsDouble() {
    double val;

    if(number_of_samples != 0) val = (sum / number_of_samples);
    else val = 0;

    return val;
  }
}
