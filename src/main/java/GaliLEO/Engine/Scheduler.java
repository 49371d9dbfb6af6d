package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// Scheduler.java: Can be a default scheduler, can be a fake scheduler if
//		no scheduler is required
//
////////////////////////////////////////////////////////////////////////

public class Scheduler {
	/**
	 * Every static method below forwards to this field. init sets it to null, so those calls throw
	 * NullPointerException until an implementation is assigned.
	 */
	public static Interface the_scheduler;

	// Initialize the scheduler

	public static void init() {
		the_scheduler = null;
	}

	// Post an event on this scheduler

	public static int postEvent(
		Entity target_entity,
		Selector selector,
		Selector.Params params,
		double delay,
		int repeat) {
		return the_scheduler.postEvent(target_entity, selector, params, delay, repeat);
	}

	public static int postEvent(Entity target_entity, Selector selector, Selector.Params params, double delay) {
		// The default repeat is 1, a single occurrence.
		return the_scheduler.postEvent(target_entity, selector, params, delay, 1);
	}

	public static int postEvent(Entity target_entity, Selector selector, Selector.Params params) {
		// The default is zero delay and a single occurrence.
		return the_scheduler.postEvent(target_entity, selector, params, 0, 1);
	}

	// Pause the scheduler

	public static void pauseScheduler() {
		the_scheduler.pauseScheduler();
	}

	public static void startScheduler() {
		the_scheduler.startScheduler();
	}

	public static void resumeScheduler() {
		the_scheduler.resumeScheduler();
	}

	// Stop the scheduler

	public static void stopScheduler() {
		the_scheduler.stopScheduler();
	}

	// Return current simulated time

	public static double getCurrentTime() {
		return the_scheduler.getCurrentTime();
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Interface: A scheduler is implementing such an interface
	//
	////////////////////////////////////////////////////////////////////////

	public static interface Interface extends CustomisableCodeComponent, Runnable {
		public int postEvent(
			Entity target_entity,
			Selector selector,
			Selector.Params params,
			double delay,
			int repeat);
		public void pauseScheduler();
		public void startScheduler();
		public void resumeScheduler();
		public void stopScheduler();
		public double getCurrentTime();
	}
}
