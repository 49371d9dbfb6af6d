/*
 * Event selector posted on a call generator for its next connection; its trigger hands the
 * generator to Source.createConnection, which posts the following creation before building this
 * one.
 */
package GaliLEO.Source;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;

/**
 * Posted on a call generator for its next connection.
 */
public class CreateConnection extends Selector {
	public static class Params implements Selector.Params {
		public boolean check() {
			return true;
		}
	}

	public static CreateConnection selector = new CreateConnection();

	private CreateConnection() {
		super("CallGenerator", "CreateConnection", 1);
	}

	protected void trigger(Entity o, Selector.Params p) {
		// Source.postCreation posts this selector only with a CallGenerator as the entity, which
		// is why the cast holds.
		Source.createConnection((CallGenerator) o);
	}
}
