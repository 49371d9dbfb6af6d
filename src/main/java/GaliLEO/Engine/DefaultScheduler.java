package GaliLEO.Engine;

import GaliLEO.Simulation.Stop;

////////////////////////////////////////////////////////////////////////
//
// DefaultScheduler.java: Runs the events of an agenda in time order on
//		its own thread, each selector through a SelectorInvocation.
//		The agenda and the flags are used under the scheduler's monitor.
//
////////////////////////////////////////////////////////////////////////

public class DefaultScheduler implements Scheduler.Interface {
	Agenda agenda;

	volatile double current_time = 0;

	// Set by pauseScheduler (the loop holds before the next event) and
	// by stopScheduler (the loop ends after the selector running now)

	boolean paused = false;
	boolean stopped = false;

	// Both threads are created by startScheduler

	Thread scheduler_thread;
	SelectorInvocation invocation;

	////////////////////////////////////////////////////////////////////////
	//
	// Component interface: the agenda comes as common_stuff[0]
	//
	////////////////////////////////////////////////////////////////////////

	public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
		parser.expect("}");
	}

	public void postInitialisation(Object[] common_stuff) {
		this.agenda = (Agenda) common_stuff[0];
	}

	public void startComponent() {
	}

	public Object duplicate() {
		return new DefaultScheduler();
	}

	////////////////////////////////////////////////////////////////////////
	//
	// postEvent: The event occurs repeat times, delay seconds apart, the
	//	first delay seconds from now (repeat 0: never, as Event.Time); it
	//	keeps delay in absolute_delay. Nothing reads the value returned.
	//
	////////////////////////////////////////////////////////////////////////

	public synchronized int postEvent(
		Entity target_entity,
		Selector selector,
		Selector.Params params,
		double delay,
		int repeat) {
		if (repeat > 0)
			agenda.insertEvent(new Event(target_entity, selector, params, delay, repeat), delay);
		return 0;
	}

	public synchronized void pauseScheduler() {
		paused = true;
	}

	public void startScheduler() {
		invocation = new SelectorInvocation(this);
		scheduler_thread = new Thread(this);
		scheduler_thread.start();
	}

	public synchronized void resumeScheduler() {
		paused = false;
		notify();
	}

	public synchronized void stopScheduler() {
		stopped = true;
		notify();
	}

	public double getCurrentTime() {
		return current_time;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// run: The loop. An empty agenda ends the run as the end of time does.
	//
	////////////////////////////////////////////////////////////////////////

	public void run() {
		try {
			synchronized (this) {
				while (!stopped) {
					if (paused) {
						wait();
						continue;
					}
					Event the_event;
					double elapsed = agenda.deadlineOfFirstEvent();
					if (elapsed < 0) {
						the_event = Stop.endOfRun("no event left");
						stopped = true;
					} else {
						agenda.timePasses(elapsed);
						current_time += elapsed;
						the_event = agenda.removeFirstEvent();
						if (--the_event.repeat > 0)
							agenda.insertEvent(the_event, the_event.absolute_delay);
					}
					invocation.launchSelectorInvocation(the_event);
					while (invocation.isRunning())
						wait();
				}
			}
		} catch (InterruptedException e) {
		}
		// Not running: a resume ends the invocation thread
		invocation.untilSuspended();
		invocation.resume();
	}
}
