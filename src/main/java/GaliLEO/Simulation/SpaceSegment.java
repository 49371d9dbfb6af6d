package GaliLEO.Simulation;

import GaliLEO.Constellation.ConnectionChangeMonitor;
import GaliLEO.Constellation.IslMonitor;
import GaliLEO.Constellation.TopologyManager;
import GaliLEO.Constellation.UdlMonitor;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.IslTable;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.Satellite;

import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * SpaceSegment oversees the satellites, their Isls and Udls, the topology of the constellation
 * and its monitors.
 */
public class SpaceSegment {
  public static TopologyManager topology_manager;
  public static IslTable isl_table;
  public static IslMonitor isl_monitor;
  public static UdlMonitor udl_monitor;
  public static ConnectionChangeMonitor connection_change_monitor;

  // The satellites, indexed by identifier; filled by SpaceConfigFile
  static Vector satellites = new Vector();

  /**
   * Starts from an empty segment, parses the space configuration file, then builds and
   * post-initialises the satellites, their Isls and Udls and the monitors. Returns false if no
   * file name is given or the file cannot be read or parsed (the parser has told why).
   */
  public static boolean init(String filename) {
    satellites = new Vector();
    isl_table = new IslTable();
    topology_manager = null;
    isl_monitor = null;
    udl_monitor = null;
    connection_change_monitor = null;

    if (filename == null) {
      Logger.displayMessage("No space configuration file provided\n");
      return false;
    }

    SpaceConfigFile parser_instance;

    try {
      parser_instance = new SpaceConfigFile(filename);
      parser_instance.parseFile();
    } catch (FileNotFoundException e) {
      return false;
    } catch (ConfigFileParser.Exception e) {
      return false;
    }

    parser_instance.performInitialisation();

    return true;
  }

  /**
   * Starts every satellite (its linkstate manager seeds its graph and schedules the broadcasts),
   * the beam managers of its Udls, then the monitors. The scheduler must be set up.
   */
  public static void start() {
    for (int i = 0; i < numberOfSatellites(); i++) {
      Satellite satellite = getSatellite(i);
      satellite.startComponent();
      for (int j = 0; j < satellite.udl_table.sizeOf(); j++)
        satellite.udl_table.getAt(j).beam_manager.startComponent();
    }

    try {
      isl_monitor.startComponent();
      udl_monitor.startComponent();
      connection_change_monitor.startComponent();
    } catch (java.io.IOException e) {
      Logger.displayMessage("Error starting the space segment's monitors: " + e + "\n");
    }
  }

  /**
   * Nothing runs on its own in the space segment: its events end with the scheduler, and the
   * satellites stay as they are for a look after the run, until the next init.
   */
  public static void stop() {
  }

  public static int numberOfSatellites() {
    return satellites.size();
  }

  public static Satellite getSatellite(int i) {
    return (Satellite) satellites.elementAt(i);
  }
}
