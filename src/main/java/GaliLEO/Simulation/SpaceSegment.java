package GaliLEO.Simulation;

import GaliLEO.Constellation.ConnectionChangeMonitor;
import GaliLEO.Constellation.IslMonitor;
import GaliLEO.Constellation.TopologyManager;
import GaliLEO.Constellation.UdlMonitor;
import GaliLEO.Isl.IslTable;
import GaliLEO.Satellite.Satellite;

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

  public static boolean init(String filename) {
    throw new UnsupportedOperationException("SpaceSegment.init");
  }

  public static void start() {
    throw new UnsupportedOperationException("SpaceSegment.start");
  }

  public static void stop() {
    throw new UnsupportedOperationException("SpaceSegment.stop");
  }

  public static int numberOfSatellites() {
    throw new UnsupportedOperationException("SpaceSegment.numberOfSatellites");
  }

  public static Satellite getSatellite(int i) {
    throw new UnsupportedOperationException("SpaceSegment.getSatellite");
  }
}
