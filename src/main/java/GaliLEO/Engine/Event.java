package GaliLEO.Engine;

import GaliLEO.Tools.Debug;
import GaliLEO.Tools.Linkable;

////////////////////////////////////////////////////////////////////////
//
// Event.java: Represents an event for the agenda
//
////////////////////////////////////////////////////////////////////////

public class Event implements Linkable {
	/**
	 * Time.nextDelay returns this value once no occurrences remain.
	 */
	public static final double never = -1;

	// Information on the target of the message

	public Entity target_entity;
	public Selector selector;
	public Selector.Params params;

	// Absolute deadline for execution of the message ?

	public double absolute_delay;
	public double deadline;

	// Set if the event repeats multiple times

	public int repeat;

	// Linked list pointer

	private Linkable next;

	////////////////////////////////////////////////////////////////////////
	//
	// Time: Integrate a delay and a number of event to compute time needed !
	// before next event
	//
	////////////////////////////////////////////////////////////////////////

	public static class Time {
		private double delay;
		private double count;

		// Three constructor

		public Time(Object time) {
			// The argument is ignored. With count zero, the first nextDelay already returns never.
			this.delay = this.count = 0;
		}

		public Time(double delay) {
			Debug.assert_(delay >= 0, "delay is negative");
			this.delay = delay;
			this.count = 1;
		};

		public Time(double delay, int count) {
			Debug.assert_(delay >= 0, "delay is negative");
			// A count of one is rejected here; Time(delay) covers the single occurrence.
			Debug.assert_(count > 1 || count == 0, "count is not zero nor greater than one");
			this.delay = delay;
			this.count = count;
		};

		// Compute the delay until the next event

		public double nextDelay() {
			// Each call uses up one occurrence. Time(2.0, 3) yields 2.0, 2.0, 2.0 and then never;
			// Time(2.0) yields 2.0 once, then never.
			if ((--this.count) < 0)
				return never;
			return this.delay;
		}
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	////////////////////////////////////////////////////////////////////////

	public Event(Entity te, Selector s, Selector.Params p, double absolute_delay, int repeat) {
		this.target_entity = te;
		this.selector = s;
		this.params = p;
		// deadline is not set here and stays 0.0 until assigned elsewhere.
		this.absolute_delay = absolute_delay;
		this.repeat = repeat;
	};

	////////////////////////////////////////////////////////////////////////
	//
	// sameTargetAs: Return true if both events have identical target
	//
	////////////////////////////////////////////////////////////////////////

	public boolean sameTargetAs(Event evt) {
		// evt acts as a pattern. A null target matches any event whose selector has the same
		// selector_id and entity_type. A null selector matches any event on the same target
		// entity.
		if (this.target_entity == evt.target_entity && this.selector == evt.selector)
			return true;
		else if (evt.target_entity == null && evt.selector != null) {
			if (this.selector.selector_id.equals(evt.selector.selector_id)
				&& this.selector.entity_type.equals(evt.selector.entity_type))
				return true;
			else
				return false;
		} else if (evt.selector == null && evt.target_entity != null) {
			if (evt.target_entity == this.target_entity)
				return true;
			else
				return false;
		} else
			return false;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// toString: Translate the event into a text
	//
	////////////////////////////////////////////////////////////////////////

	public String toString() {
		return "At " + absolute_delay + " (" + deadline + ") -> " + selector + "  " + "on " + target_entity;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Linkable interface: Handle the single linker pointer
	//
	////////////////////////////////////////////////////////////////////////

	public void attach(Linkable next_object) {
		this.next = next_object;
	}

	public Linkable nextOf() {
		return this.next;
	}
}
