package GaliLEO.Tools;

import GaliLEO.Logger.Logger;

////////////////////////////////////////////////////////////////////////
//
// Debug.java: Debugging settings (read from the .sim file) and assertions
//
////////////////////////////////////////////////////////////////////////

public class Debug {
	public static int debug_type;
	public static int debug_level;

	////////////////////////////////////////////////////////////////////////
	//
	// assert_: A failed assertion reports its message and throws
	//
	////////////////////////////////////////////////////////////////////////

	public static void assert_(boolean condition, String message) {
		if (!condition) {
			Logger.displayMessage("Assertion failed: " + message + "\n");
			throw new AssertionError(message);
		}
	}

	public static void assert_(boolean condition) {
		assert_(condition, "unexpected state");
	}
}
