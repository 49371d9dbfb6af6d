/*
 * Global table of measures keyed by name, filled by the Measure constructor; a second measure with
 * the same name replaces the first.
 */
package GaliLEO.Logger;

import java.util.Enumeration;
import java.util.Hashtable;

public class MeasureRepository {
  public static Hashtable measure_table = new Hashtable();

  public static void init() {
    measure_table.clear();
  }

  public static void registerMeasure(Measure measure) {
    measure_table.put(measure.name, measure);
  }

  public static Measure findMeasure(String name) {
    return (Measure)measure_table.get(name);
  }

  public static Enumeration listMeasures() {
    return measure_table.elements();
  }
}
