/*
 * Derives a blocking probability from two counters it does not own, as one minus successes divided
 * by tries, reading them at each call so the result follows their current values.
 */
package GaliLEO.Logger;

import java.io.PrintStream;

//
// BlockingProbability
//  A measure to compute a blocking probability from two Counters.
//
public class BlockingProbability extends Measure {
  private Counter successes;
  private Counter tries;

  public BlockingProbability(String name, Counter successes, Counter tries) {
    super(name);
    this.successes = successes;
    this.tries = tries;
  }

  public void initialise() {
    /* Do nothing. */
  }

  public synchronized void dumpValue(PrintStream f) {
    // With no tries the result is reported as 0 rather than dividing by zero; 90 successes in 100
    // tries gives 0.1.
    if(tries.valueAsDouble() == 0) f.println("0");
    else f.println(Double.toString(1 - successes.valueAsDouble()
                                       / tries.valueAsDouble()));
  }

  public synchronized String valueAsString() {
    if(tries.valueAsDouble() == 0) return("0");
    else return(Double.toString(1 - successes.valueAsDouble()
                                    / tries.valueAsDouble()));
  }

  public synchronized double valueAsDouble() {
    if(tries.valueAsDouble() == 0) return(0);
    else return(1 - successes.valueAsDouble() / tries.valueAsDouble());
  }
}
