package GaliLEO.Logger;

import java.io.PrintStream;

//
// Gauge
//  A Gauge is like a Counter except that it can be decremented as well.
//
public class Gauge extends Measure {
  /**
   * Unlike Counter, this value may become negative.
   */
  public long value;

  public Gauge(String name) {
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

  public synchronized void dec() {
    value--;
  }

  /**
   * A negative argument raises the value.
   */
  public synchronized void dec(int a) {
    value -= a;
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
