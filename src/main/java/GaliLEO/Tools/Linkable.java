package GaliLEO.Tools;

////////////////////////////////////////////////////////////////////////
//
// Linkable.java: An object which can be chained in a single linked list
//
////////////////////////////////////////////////////////////////////////

public interface Linkable {
	// Set the object following this one in the list

	void attach(Linkable next_object);

	// Return the object following this one, or null at the end of the list

	Linkable nextOf();
}
