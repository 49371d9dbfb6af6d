package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////////
//
// SortedAgenda.java: An agenda kept sorted at insertion, in a linked list
//
////////////////////////////////////////////////////////////////////////////

public class SortedAgenda implements Agenda {
	// The events, earliest first

	private Event first_event = null;

	// The time passed so far: an event's deadline is now plus its delay

	private double now = 0;

	public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
		parser.expect("}");
	}

	public void postInitialisation(Object[] common_stuff) {
	}

	public DataComponent duplicate() {
		return new SortedAgenda();
	}

	////////////////////////////////////////////////////////////////////////
	//
	// insertEvent: Events of equal deadline run by decreasing selector
	//	priority, then in the order they were inserted
	//
	////////////////////////////////////////////////////////////////////////

	public void insertEvent(Event the_event, double delay) {
		Event previous = null;
		Event current = first_event;

		the_event.deadline = now + delay;
		while (current != null
			&& (current.deadline < the_event.deadline
				|| (current.deadline == the_event.deadline
					&& current.selector.priority >= the_event.selector.priority))) {
			previous = current;
			current = (Event) current.nextOf();
		}
		the_event.attach(current);
		if (previous == null)
			first_event = the_event;
		else
			previous.attach(the_event);
	}

	public Event removeFirstEvent() {
		Event the_event = first_event;

		if (the_event != null) {
			first_event = (Event) the_event.nextOf();
			the_event.attach(null);
		}
		return the_event;
	}

	public boolean isEmpty() {
		return first_event == null;
	}

	// The time left before the first event, -1 when there is none

	public double deadlineOfFirstEvent() {
		if (first_event == null)
			return -1;
		return first_event.deadline - now;
	}

	public void timePasses(double elapsed_time) {
		now += elapsed_time;
	}

	public Event firstOf() {
		return first_event;
	}
}
