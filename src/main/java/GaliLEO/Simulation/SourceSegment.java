package GaliLEO.Simulation;

import GaliLEO.Source.CallGenerator;

import java.util.Vector;

/**
 * SourceSegment oversees the call generators that create the connections.
 */
public class SourceSegment {
  private static Vector call_generators = new Vector();

  public static boolean init(String filename) {
    throw new UnsupportedOperationException("SourceSegment.init");
  }

  public static void start() {
    throw new UnsupportedOperationException("SourceSegment.start");
  }

  public static void stop() {
    throw new UnsupportedOperationException("SourceSegment.stop");
  }

  public static void addCallGenerator(CallGenerator generator) {
    call_generators.addElement(generator);
  }

  public static int numberOfCallGenerators() {
    return call_generators.size();
  }

  public static CallGenerator getCallGenerator(int i) {
    return (CallGenerator) call_generators.elementAt(i);
  }
}
