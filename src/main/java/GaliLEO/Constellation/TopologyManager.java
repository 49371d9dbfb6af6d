package GaliLEO.Constellation;

import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.Station;

/**
 * Geometry of the constellation: where satellites and stations are at a simulated time.
 */
public class TopologyManager {

  public int numberOfSatellites() {
    throw new UnsupportedOperationException("TopologyManager.numberOfSatellites");
  }

  public int orbitNumber(int satellite) {
    throw new UnsupportedOperationException("TopologyManager.orbitNumber");
  }

  public int slotNumber(int satellite) {
    throw new UnsupportedOperationException("TopologyManager.slotNumber");
  }

  public boolean isSatelliteVisible(Satellite satellite, Station station, double t) {
    throw new UnsupportedOperationException("TopologyManager.isSatelliteVisible");
  }

  public double satelliteElevation(Satellite satellite, Station station, double t) {
    throw new UnsupportedOperationException("TopologyManager.satelliteElevation");
  }

  public double delayBeforeSatelliteNotVisible(Satellite satellite, Station station, double t) {
    throw new UnsupportedOperationException("TopologyManager.delayBeforeSatelliteNotVisible");
  }

  public boolean isIslEnabled(Satellite source, Satellite destination, double t) {
    throw new UnsupportedOperationException("TopologyManager.isIslEnabled");
  }
}
