package GaliLEO.Simulation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Logger.Logger;
import GaliLEO.Source.CallGenerator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * SourceSegment oversees the call generators that create the connections.
 */
public class SourceSegment {
  private static Vector call_generators = new Vector();

  /**
   * Starts from no generator. Returns false if no file name is given or the file cannot be read
   * or parsed; the parser has then told why.
   */
  public static boolean init(String filename) {
    call_generators = new Vector();

    if (filename == null) {
      Logger.displayMessage("No source configuration file provided\n");
      return false;
    }

    SourceConfigFile parser_instance;

    try {
      parser_instance = new SourceConfigFile(filename);
      parser_instance.parseFile();
    } catch (FileNotFoundException e) {
      return false;
    } catch (ConfigFileParser.Exception e) {
      return false;
    }

    // Post-initialises the generators, then Source.init() posts their first creations.
    parser_instance.performInitialisation();

    return true;
  }

  /**
   * Starts each generator; a generator registered N times is started N times.
   */
  public static void start() {
    for (int i = 0; i < numberOfCallGenerators(); i++) {
      try {
        getCallGenerator(i).startComponent();
      } catch (IOException e) {
        Logger.displayMessage("Problems starting call generator " + i + "\n");
      }
    }
  }

  /**
   * The generators act only through the scheduler's events, which end with the scheduler.
   */
  public static void stop() {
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
