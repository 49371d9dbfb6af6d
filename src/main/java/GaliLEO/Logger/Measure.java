/*
 * Base of every measure: construction resets it through initialise and enters it into
 * MeasureRepository by name; it starts inactive.
 */
package GaliLEO.Logger;

import java.io.PrintStream;

public abstract class Measure {
  public String  name;
  public boolean active;

  public Measure(String name) {
    this.name = name;
    initialise();
    MeasureRepository.registerMeasure(this);

    active = false;
  }

  public abstract void   initialise();
  public abstract void   dumpValue(PrintStream f);
  public abstract String valueAsString();
  public abstract double valueAsDouble();
}
