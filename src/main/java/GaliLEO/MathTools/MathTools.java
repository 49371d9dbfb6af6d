/*
 * Static numeric helpers: radian–degree conversion through the ratio of a full turn, and an
 * iterative factorial that returns 1 for 0 and 1.
 */
package GaliLEO.MathTools;

public class MathTools {
	public static double radToDeg(double r) {
		return r/(2.0*Math.PI)*360.0;
	}
	
	public static double degToRad(double d) {
		return d/360.0*2.0*Math.PI;
	}
	
	public static long fact (long n) {
		if (n == 0L) return 1;
		else if (n == 1L) return 1;
    	else {
    		long temp = 1L;
    		for (long i = 2L; i <= n; i++) {
    			temp *= i;
    		}
    		return temp;
    	}
	}
}
