package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////////
//
// Agenda.java:        Abstract agenda interface (priority queue)
//
////////////////////////////////////////////////////////////////////////////

public interface Agenda extends CustomisableDataComponent {
	// Insert an event in the agenda, assuming it will occur delay seconds
	// after the first one. The agenda does not have to be sorted yet
	// (it may be sorted on demand) or the agenda may be sorted (faster for
	// insertion and removeFirstEvent but slower to generate bootlegs).

	void insertEvent(Event the_event, double delay);

	// Remove the first event from the agenda. May return null if no event
	// is available

	Event removeFirstEvent();

	// Return true if the agenda is empty

	boolean isEmpty();

	// Compute the deadline for the first event in the agenda, and return
	// the value. If the agenda is empty, -1 is returned

	double deadlineOfFirstEvent();

	// Tell the agenda that specified time has passed

	void timePasses(double elapsed_time);

	// Return the first object

	Event firstOf();
}
