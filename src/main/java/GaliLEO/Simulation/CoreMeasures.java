package GaliLEO.Simulation;

import GaliLEO.Logger.Counter;

/**
 * The measures every simulation offers, so that a PeriodicalMeasures block can name them.
 */
public class CoreMeasures {
  public static Counter connection_rerouting_requests;
  public static Counter connection_rerouting_successes;

  /**
   * Each call makes fresh counters, which replace the former ones in MeasureRepository.
   */
  public static void registerCoreMeasures() {
    connection_rerouting_requests = new Counter("connection_rerouting_requests");
    connection_rerouting_successes = new Counter("connection_rerouting_successes");
  }
}
