package GaliLEO.Simulation;

import GaliLEO.Station.Station;

/**
 * GroundSegment oversees the ground stations.
 */
public class GroundSegment {

  public static boolean init(String filename) {
    throw new UnsupportedOperationException("GroundSegment.init");
  }

  public static void start() {
    throw new UnsupportedOperationException("GroundSegment.start");
  }

  public static void stop() {
    throw new UnsupportedOperationException("GroundSegment.stop");
  }

  public static int numberOfStations() {
    throw new UnsupportedOperationException("GroundSegment.numberOfStations");
  }

  public static Station getStation(int i) {
    throw new UnsupportedOperationException("GroundSegment.getStation");
  }
}
