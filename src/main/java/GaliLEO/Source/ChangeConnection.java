package GaliLEO.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;

/**
 * Posted on a call generator for the next change of one of its connections.
 */
public class ChangeConnection extends Selector {
	public static class Params implements Selector.Params {
		private Connection connection;

		public Params(Connection c) {
			connection = c;
		}

		public boolean check() {
			return (connection != null);
		}
	}

	public static ChangeConnection selector = new ChangeConnection();

	private ChangeConnection() {
		super("CallGenerator", "ChangeConnection", 1);
	}

	protected void trigger(Entity o, Selector.Params p) {
		Source.changeConnection(((ChangeConnection.Params) p).connection);
	}
}
