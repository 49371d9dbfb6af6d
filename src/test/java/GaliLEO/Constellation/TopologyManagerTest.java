package GaliLEO.Constellation;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.Station;
import org.junit.jupiter.api.Test;

class TopologyManagerTest {
  // Six orbits of 11 at the example's altitude, and their period (s)
  TopologyManager tm = new TopologyManager(6, 11, 780, 86.4, 8.2);
  double period = 2 * Math.PI * Math.sqrt(Math.pow(6378.137 + 780, 3) / 398600.4418);

  static Satellite satellite(int id) {
    Satellite s = new Satellite();
    s.identifier = id;
    return s;
  }

  static Station station(double latitude, double longitude) {
    Station s = new Station();
    s.latitude = latitude;
    s.longitude = longitude;
    return s;
  }

  @Test
  void visibilityAndDelay() {
    Satellite s = satellite(0);
    Station below = station(0, 0);
    assertEquals(90, tm.satelliteElevation(s, below, 0), 1e-6);
    assertTrue(tm.isSatelliteVisible(s, below, 0));

    Station far = station(0, 180);
    assertFalse(tm.isSatelliteVisible(s, far, 0));
    assertEquals(0, tm.delayBeforeSatelliteNotVisible(s, far, 0));

    // Overhead to 8.2 degrees: about 20 degrees of orbit
    double d = tm.delayBeforeSatelliteNotVisible(s, below, 0);
    assertEquals(period * 20 / 360, d, 30);
    assertTrue(tm.satelliteElevation(s, below, d - 0.01) >= 8.2);
    assertTrue(tm.satelliteElevation(s, below, d) < 8.2);
    assertFalse(tm.isSatelliteVisible(s, below, d));
    assertEquals(d - 100, tm.delayBeforeSatelliteNotVisible(s, below, 100), 0.01);
  }

  @Test
  void orbitAndSlotNumbering() {
    // Orbit 1's ascending node is 180/6 degrees east of orbit 0's
    assertEquals(90, tm.satelliteElevation(satellite(11), station(0, 30), 0), 1e-6);
    // Slot 10 reaches slot 0's place a period/11 later, when the Earth has turned eastwards
    double t = period / 11;
    Station west = station(0, -Math.toDegrees(7.2921159e-5 * t));
    assertEquals(90, tm.satelliteElevation(satellite(10), west, t), 1e-6);
  }

  @Test
  void islEnabledByGeometry() {
    Satellite a = satellite(0), next = satellite(1), seam = satellite(55);
    // 32.7 degrees apart in the same orbit: the line clears the Earth
    assertTrue(tm.isIslEnabled(a, next, 0));
    // Orbits 0 and 5 cross the equator 150 degrees apart, and meet near the pole
    assertFalse(tm.isIslEnabled(a, seam, 0));
    assertTrue(tm.isIslEnabled(a, seam, period / 4));
  }
}
