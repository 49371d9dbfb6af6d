package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// CustomisableDataComponent.java: A data component which can be initialised
//	from a file
//
////////////////////////////////////////////////////////////////////////

public interface CustomisableDataComponent extends DataComponent {
	// Initialise the component from configuration file.
	// When this function is called, a {, the name, and all properties
	// are already consumed. The function must parse anything up to the
	// closing }

	void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;

}
