package GaliLEO.Constellation;

import GaliLEO.MathTools.MathTools;
import GaliLEO.MathTools.RADCoord;
import GaliLEO.MathTools.RectangularCoord;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.Station;

/**
 * Geometry of the constellation: where satellites and stations are at a simulated time.
 *
 * Orbits are circular, all at the same altitude and inclination. Their ascending nodes are spread
 * evenly over half a turn (a polar "star" pattern like Iridium's: the other half of the Earth is
 * covered by the same orbits going down), and the slots of an orbit evenly along it, slot 0 at the
 * ascending node at time 0. The Earth is a sphere turning on the z axis; at time 0 its meridian 0
 * lies at ascension 0 of the satellites' frame. Satellite identifier = orbit * satellites per
 * orbit + slot.
 */
public class TopologyManager {
  // Earth: gravitational parameter (km^3/s^2), radius (km), rotation (rad/s)
  public static final double earth_mu = 398600.4418;
  public static final double earth_radius = 6378.137;
  public static final double earth_rotation = 7.2921159e-5;

  private int number_of_orbits;
  private int satellites_per_orbit;
  private double orbit_radius;      // km from the Earth's centre
  private double inclination;       // radians
  private double minimum_elevation; // degrees
  private double period;            // seconds, from Kepler's third law

  /**
   * altitude in km above the Earth's surface, inclination and minimum elevation (the lowest
   * elevation at which a station sees a satellite) in degrees.
   */
  public TopologyManager(int number_of_orbits, int satellites_per_orbit, double altitude,
      double inclination, double minimum_elevation) {
    this.number_of_orbits = number_of_orbits;
    this.satellites_per_orbit = satellites_per_orbit;
    this.orbit_radius = earth_radius + altitude;
    this.inclination = MathTools.degToRad(inclination);
    this.minimum_elevation = minimum_elevation;
    this.period = 2.0 * Math.PI * Math.sqrt(orbit_radius * orbit_radius * orbit_radius / earth_mu);
  }

  public int numberOfSatellites() {
    return number_of_orbits * satellites_per_orbit;
  }

  public int orbitNumber(int satellite) {
    return satellite / satellites_per_orbit;
  }

  public int slotNumber(int satellite) {
    return satellite % satellites_per_orbit;
  }

  public boolean isSatelliteVisible(Satellite satellite, Station station, double t) {
    return satelliteElevation(satellite, station, t) >= minimum_elevation;
  }

  /**
   * The angle, in degrees, between the station's horizon and its line of sight to the satellite:
   * 90 overhead, negative below the horizon.
   */
  public double satelliteElevation(Satellite satellite, Station station, double t) {
    RectangularCoord s = stationPosition(station, t);
    RectangularCoord p = satellitePosition(satellite, t);
    double up = ((p.x - s.x) * s.x + (p.y - s.y) * s.y + (p.z - s.z) * s.z) / earth_radius;

    return MathTools.radToDeg(Math.asin(up / RectangularCoord.distanceBetween(p, s)));
  }

  /**
   * The time from t until the satellite falls below the minimum elevation (to the millisecond,
   * the satellite being no longer visible then), or 0 when it is not visible at t. The orbit is
   * followed a degree at a time, then the crossing is halved down.
   */
  public double delayBeforeSatelliteNotVisible(Satellite satellite, Station station, double t) {
    if (!isSatelliteVisible(satellite, station, t))
      return 0;

    double step = period / 360.0;
    double visible = 0;
    double gone = step;
    while (isSatelliteVisible(satellite, station, t + gone)) {
      visible = gone;
      gone += step;
    }
    while (gone - visible > 1e-3) {
      double middle = (visible + gone) / 2.0;
      if (isSatelliteVisible(satellite, station, t + middle))
        visible = middle;
      else
        gone = middle;
    }
    return gone;
  }

  /**
   * True when the straight line between the two satellites clears the Earth at t.
   */
  public boolean isIslEnabled(Satellite source, Satellite destination, double t) {
    RectangularCoord a = satellitePosition(source, t);
    RectangularCoord b = satellitePosition(destination, t);
    double dx = b.x - a.x, dy = b.y - a.y, dz = b.z - a.z;

    // The point of the segment nearest the Earth's centre
    double k = -(a.x * dx + a.y * dy + a.z * dz) / (dx * dx + dy * dy + dz * dz);
    k = Math.max(0.0, Math.min(1.0, k));
    RectangularCoord nearest = new RectangularCoord(a.x + k * dx, a.y + k * dy, a.z + k * dz);

    return RectangularCoord.distanceBetween(nearest, new RectangularCoord(0, 0, 0)) > earth_radius;
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // Positions in the satellites' (non-rotating) frame, in km
  //
  ////////////////////////////////////////////////////////////////////////

  private RectangularCoord satellitePosition(Satellite satellite, double t) {
    double node = orbitNumber(satellite.identifier) * Math.PI / number_of_orbits;
    // Argument of latitude: the angle travelled from the ascending node
    double u = 2.0 * Math.PI * (slotNumber(satellite.identifier) / (double) satellites_per_orbit
        + t / period);

    return new RADCoord(node + Math.atan2(Math.cos(inclination) * Math.sin(u), Math.cos(u)),
        Math.asin(Math.sin(inclination) * Math.sin(u)), orbit_radius).toRectangularCoord();
  }

  private RectangularCoord stationPosition(Station station, double t) {
    return new RADCoord(MathTools.degToRad(station.longitude) + earth_rotation * t,
        MathTools.degToRad(station.latitude), earth_radius).toRectangularCoord();
  }
}
