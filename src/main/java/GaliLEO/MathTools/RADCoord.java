/*
 * Holds a spherical position as two angles in radians plus a range, converts it to Cartesian
 * coordinates, and prints the angles in degrees.
 */
package GaliLEO.MathTools;

public class RADCoord {
	public double range;
	public double ascension;
	public double declination;
	
	public RADCoord(double a, double d, double r) {
		this.ascension = a;
		this.declination = d;
		this.range = r;
	}
	
	public RectangularCoord toRectangularCoord() {
		double c_x = range * Math.cos(declination) * Math.cos(ascension);
		double c_y = range * Math.cos(declination) * Math.sin(ascension);
		// z depends only on declination, so a declination of π/2 gives (0, 0, range).
		double c_z = range * Math.sin(declination);
		return new RectangularCoord(c_x, c_y, c_z);
	}
	
	public String toString() {
		return "["+MathTools.radToDeg(ascension)+","+MathTools.radToDeg(declination)+","+range+"]";
	}
}
