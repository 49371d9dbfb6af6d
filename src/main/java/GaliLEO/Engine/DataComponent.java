package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// DataComponent.java: Object which hold data (as such they can be read
//	and drag along
//
////////////////////////////////////////////////////////////////////////

public interface DataComponent {
	// Perform some initialisation after all data has been read

	void postInitialisation(Object[] common_stuff);

	// Make a copy of the object

	DataComponent duplicate();
}
