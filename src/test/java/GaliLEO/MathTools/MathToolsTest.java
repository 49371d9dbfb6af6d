/*
 * Checks the angle conversions and factorial of MathTools and the conversions between rectangular
 * and ascension/declination/range coordinates, all to within 1e-12.
 */
package GaliLEO.MathTools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathToolsTest {
  @Test
  void conversions() {
    assertEquals(180.0, MathTools.radToDeg(Math.PI), 1e-12);
    assertEquals(Math.PI / 2, MathTools.degToRad(90), 1e-12);
    assertEquals(1, MathTools.fact(0));
    assertEquals(120, MathTools.fact(5));
    // Ascension PI/2, declination 0 and range 2 put the point on the y axis at 2.
    RectangularCoord c = new RADCoord(Math.PI / 2, 0, 2).toRectangularCoord();
    assertArrayEquals(new double[] {0, 2, 0}, new double[] {c.x, c.y, c.z}, 1e-12);
    // From (0, 2, 0) to (3, -2, 0): sqrt(9+16)=5.
    assertEquals(5, RectangularCoord.distanceBetween(c, new RectangularCoord(3, -2, 0)), 1e-12);
  }

  // Ascension in [0, 2*PI) in every quadrant, declination in [-PI/2, PI/2], and back
  @Test
  void roundTrips() {
    // Each row gives a point and its expected angles; the expected range is the point's Euclidean
    // norm.
    double[][] cases = { // x, y, z, ascension, declination
      {1, 1, 0, Math.PI / 4, 0}, {-1, 1, 0, 3 * Math.PI / 4, 0},
      {-1, -1, 0, 5 * Math.PI / 4, 0}, {0, -1, 0, 3 * Math.PI / 2, 0},
      {1, 0, -1, 0, -Math.PI / 4}, {0, 0, 3, Math.PI / 2, Math.PI / 2}};
    for (double[] k : cases) {
      RADCoord r = new RectangularCoord(k[0], k[1], k[2]).toRADCoord();
      assertArrayEquals(new double[] {k[3], k[4], Math.sqrt(k[0] * k[0] + k[1] * k[1] + k[2] * k[2])},
          new double[] {r.ascension, r.declination, r.range}, 1e-12);
      RectangularCoord c = r.toRectangularCoord();
      // Converting back must give the starting point.
      assertArrayEquals(new double[] {k[0], k[1], k[2]}, new double[] {c.x, c.y, c.z}, 1e-12);
    }
  }
}
