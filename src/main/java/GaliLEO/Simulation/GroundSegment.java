package GaliLEO.Simulation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Logger.Logger;
import GaliLEO.Station.Station;

import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * GroundSegment oversees the ground stations.
 */
public class GroundSegment {
  static Vector stations = new Vector();

  /**
   * Starts from no station. Returns false if no file name is given or the file cannot be read or
   * parsed; the stations are post-initialised only once the whole file has been parsed.
   */
  public static boolean init(String filename) {
    stations = new Vector();

    if (filename == null) {
      Logger.displayMessage("No ground configuration file provided\n");
      return false;
    }

    GroundConfigFile parser_instance;

    try {
      parser_instance = new GroundConfigFile(filename);
      parser_instance.parseFile();
    } catch (FileNotFoundException e) {
      return false;
    } catch (ConfigFileParser.Exception e) {
      return false;
    }

    parser_instance.performInitialisation();

    return true;
  }

  public static void start() {
    for (int i = 0; i < numberOfStations(); i++)
      getStation(i).startComponent();
  }

  /**
   * The stations hold no thread nor pending work of their own, so nothing is left to end.
   */
  public static void stop() {
  }

  public static int numberOfStations() {
    return stations.size();
  }

  public static Station getStation(int i) {
    return (Station) stations.elementAt(i);
  }
}
