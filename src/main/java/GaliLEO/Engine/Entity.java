package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// Entity.java: a mobile of behaviour which can be initialized
// 		from a configuration file. Still we do not want one instance per
// 		component, so only the initialization is provided
//
////////////////////////////////////////////////////////////////////////

public abstract class Entity implements CodeComponent {
	/**
	 * Set only by the constructor, and typeOf is final, so an entity always reports the type it
	 * was built with.
	 */
	String entity_type;

	// Give the type of the entity

	public Entity(String the_entity_type) {
		this.entity_type = the_entity_type;
	}

	// Return its entity type

	public final String typeOf() {
		return this.entity_type;
	}

	// Perform some initialisation after all components have been loaded

	public void postInitialisation(Object[] common_stuffs) {
		// This default does nothing; subclasses override it when they need setup.
		return;
	}

	// And perform anything needed to start the component, typically graphical
	// components will raise a window

	public void startComponent() throws java.io.IOException {
		return;
	}

	// Give information about this entity

	public String properties() {
		return "";
	}

	// And create & initialize a new object

	public Object duplicate() {
		// This default returns null, so an entity that must be copied has to override it.
		return null;
	}
}
