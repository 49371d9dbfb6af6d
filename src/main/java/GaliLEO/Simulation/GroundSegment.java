package GaliLEO.Simulation;

import GaliLEO.Station.Station;

import java.util.Vector;

/**
 * GroundSegment oversees the ground stations.
 */
public class GroundSegment {
  static Vector stations = new Vector();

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
    return stations.size();
  }

  public static Station getStation(int i) {
    return (Station) stations.elementAt(i);
  }
}
