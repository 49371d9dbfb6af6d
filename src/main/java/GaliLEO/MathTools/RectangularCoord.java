/*
 * Holds a Cartesian point, measures the Euclidean distance between two points, and converts to
 * RADCoord by taking the range from the origin and recovering both angles with acos and asin.
 */
package GaliLEO.MathTools;

public class RectangularCoord {
	public double x;
	public double y;
	public double z;
	
	public RectangularCoord(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public static double distanceBetween (RectangularCoord c1, RectangularCoord c2) {
		return Math.sqrt((c1.x - c2.x)*(c1.x - c2.x) +
				 (c1.y - c2.y)*(c1.y - c2.y) +
				 (c1.z - c2.z)*(c1.z - c2.z));
	}
	
	public RADCoord toRADCoord() {
		double thisRange = RectangularCoord.distanceBetween(this, new RectangularCoord(0,0,0));
		double thisAscension;
		double thisDeclination;
		
		// Guard against a zero-length projection on the x-y plane
		if(x == 0 && y == 0) thisAscension = Math.PI/2.0;
		else thisAscension = Math.acos(x / Math.sqrt(x*x + y*y));
		
		// acos yields only 0 to π, so a negative y mirrors the angle into π to 2π; for (0, -1, 0),
		// acos gives π/2 and the result is 3π/2.
		if (y < 0) thisAscension = 2.0* Math.PI - thisAscension;
		
		thisDeclination = Math.asin(z / thisRange);
		return new RADCoord(thisAscension, thisDeclination, thisRange);
	}
	
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
