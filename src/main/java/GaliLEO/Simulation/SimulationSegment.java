/*
 * Loads the simulation configuration and controls the scheduler's start and stop. init resets the
 * scheduler and the end time, parses the file, and runs post-parse initialisation only if parsing
 * succeeded.
 */
package GaliLEO.Simulation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Logger.Logger;

import java.io.FileNotFoundException;

/**
 * SimulationSegment objects oversees simulation initialisation
 * operations : configuration file loading and simulation engine
 * configuration
 */
public class SimulationSegment {
  public static String config_filename;

  public static boolean init(String filename) {
    if (filename == null) {
      Logger.displayMessage("No simulation configuration file provided\n");
      return false;
    }

    // Reset before parsing so that a Stop block in the file can replace the -1 end time.
    Scheduler.init();
    Stop.setEndOfTime(-1);

    SimulationSegment.config_filename = filename;

    SimulationConfigFile parser_instance;

    try {
      parser_instance = new SimulationConfigFile(config_filename);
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
    Scheduler.startScheduler();
  }

  /**
   * The logger is stopped before the scheduler.
   */
  public static void stop() {
    Logger.stopLogger();
    Scheduler.stopScheduler();
  }

}
