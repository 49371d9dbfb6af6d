package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// CodeComponent.java: An object put here must provide a post initialisation
//		a startup and a duplicate function
//
////////////////////////////////////////////////////////////////////////

public interface CodeComponent {
	// Perform some initialisation after all data has been read and the
	// user code post initialiation functions has been called

	void postInitialisation(Object[] common_stuff);

	// And perform anything needed to start the component, typically graphical
	// components will raise a window

	void startComponent() throws java.io.IOException;

	// Make a copy of the object

	Object duplicate();

}
