package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// CustomisableCodeComponent.java: A code component which can be initialised from !
// file
//
////////////////////////////////////////////////////////////////////////

public interface CustomisableCodeComponent extends CodeComponent {
	// Initialise the component from configuration file.
	// When this function is called, a {, the name, and all properties
	// are already consumed. The function must parse anything up to the
	// closing }

	void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;

}
