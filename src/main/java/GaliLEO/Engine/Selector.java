package GaliLEO.Engine;

////////////////////////////////////////////////////////////////////////
//
// Selector.java: Represents the code associated to an event
//
////////////////////////////////////////////////////////////////////////

public abstract class Selector {
	// Give the type of the entity and the selector id

	public String entity_type;
	public String selector_id;

	// Give the priority associated to the selector

	public int priority;

	// Construction

	protected Selector(String st, String si, int p) {
		this.entity_type = st;
		this.selector_id = si;
		this.priority = p;
	};

	// Convert to a string for debugging purpose

	public final String toString() {
		// entity_type "A" and selector_id "b" print as "A!b".
		return this.entity_type + "!" + this.selector_id;
	}

	// This function must be activated to execute the selector

	public final void invoke(Entity entity, Selector.Params params) {
		// invoke is final, so every execution passes through this one point before reaching the
		// subclass trigger.
		this.trigger(entity, params);
	}

	protected abstract void trigger(Entity entity, Selector.Params params);

	// Some selector can be independant (they only handle data).
	// So we may call 2 of them on different entity simultaneously.
	////////////////////////////////////////////////////////////////////////
	//
	// isSafeWith: true if this selector is independent of sel.
	//
	////////////////////////////////////////////////////////////////////////

	public boolean isSafeWith(Selector sel, Entity entity, double delay) {
		// By default no selector counts as independent. A subclass must override this before two
		// selectors may run together.
		return false;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Params: A set of parameters to give to a selector (informative). the selector should check the type of
	// the
	// argument to be pretty safe !
	//
	////////////////////////////////////////////////////////////////////////

	public static interface Params {
		boolean check();
	}
}
