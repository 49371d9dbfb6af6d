/*
 * Holds a long count that is raised by one or by a given int, which may be negative, and reports
 * it as text or as a double.
 */
package GaliLEO.Logger;

import java.io.PrintStream;

//
// Counter
//  A simple counter.
//
public class Counter extends Measure {
  public long value;

  public Counter(String name) {
    super(name);
  }

  public void initialise() {
    value = 0;
  }

  public synchronized void inc() {
    value++;
  }

  public synchronized void inc(int a) {
    value += a;
  }

  public synchronized void dumpValue(PrintStream f) {
    f.println(value);
  }

  public synchronized String valueAsString() {
    return "" + value;
  }

  public synchronized double valueAsDouble() {
    return value;
  }
}
