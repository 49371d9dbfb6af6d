package GaliLEO.Engine;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

////////////////////////////////////////////////////////////////////////
//
// SelectorInvocation: A thread which is continuously activated to execute
//		a selector with its entity and parameters
//
////////////////////////////////////////////////////////////////////////

public class SelectorInvocation extends Thread {
	Selector selector;
	Selector.Params the_params;
	Entity the_entity;
	int count;

	Scheduler.Interface the_scheduler;

	// Set iff the selector invocation deals with a selector

	boolean running;

	private static final ThreadMXBean threads = ManagementFactory.getThreadMXBean();

	////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	////////////////////////////////////////////////////////////////////////

	public SelectorInvocation(Scheduler.Interface sched) {
		this.count = 0;
		// The thread starts at once, but run suspends it straight away, so nothing executes until
		// launchSelectorInvocation resumes it.
		this.setPriority(Thread.MAX_PRIORITY);
		this.the_scheduler = sched;
		this.running = false;
		this.start();
	};

	////////////////////////////////////////////////////////////////////////
	//
	// isRunning: Return true if the invocation functions is running currently
	//
	////////////////////////////////////////////////////////////////////////

	public boolean isRunning() {
		return this.running;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// launchSelectorInvocation: Executed by the scheduler to launch a selector
	// invocation thread
	//
	////////////////////////////////////////////////////////////////////////

	public void launchSelectorInvocation(Event the_event) {
		// running and the three fields are set before resume, so the woken loop sees the new
		// invocation and does not exit.
		running = true;
		selector = the_event.selector;
		the_entity = the_event.target_entity;
		the_params = the_event.params;
		untilSuspended();
		this.resume();
	};

	////////////////////////////////////////////////////////////////////////
	//
	// untilSuspended: A resume reaching the thread before it has suspended
	//	itself would be lost, and the scheduler would wait for ever
	//
	////////////////////////////////////////////////////////////////////////

	void untilSuspended() {
		ThreadInfo info;

		while ((info = threads.getThreadInfo(getId())) != null && !info.isSuspended())
			Thread.yield();
	}

	////////////////////////////////////////////////////////////////////////
	//
	// run: Effectively run the thread
	//
	////////////////////////////////////////////////////////////////////////

	public void run() {
		this.suspend();
		// If the thread is resumed while running is false, the loop ends and the thread
		// terminates.
		while (this.running) {
			selector.invoke(the_entity, the_params);
			// running is cleared and the scheduler notified under the scheduler's monitor, so a
			// scheduler waiting on itself sees running false once woken.
			synchronized (the_scheduler) {
				this.running = false;
				the_scheduler.notify();
			}
			this.suspend();
		}
	}
}
