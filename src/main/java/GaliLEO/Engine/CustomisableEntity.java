package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// CustomisableEntity.java: An entity which can be initialised from a file
//
////////////////////////////////////////////////////////////////////////

public abstract class CustomisableEntity extends Entity {
	// Give the type of the entity

	public CustomisableEntity(String the_entity_type) {
		// The type string is kept by Entity and returned by typeOf. Subclasses must still read
		// everything up to the closing brace in initFromFile.
		super(the_entity_type);
	}

	// Initialise the component from configuration file.
	// When this function is called, a {, the name, and all properties
	// are already consumed. The function must parse anything up to the
	// closing }

	public abstract void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;
}
