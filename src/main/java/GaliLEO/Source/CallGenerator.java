package GaliLEO.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Engine.Entity;

/**
 * Creates the connections of a source and tells when to change and destroy them. Every delay is
 * from now, -1 meaning never.
 */
public abstract class CallGenerator extends Entity implements CustomisableCodeComponent {
	public ConnectionResources sample_connection_resources;
	
	public CallGenerator()
	{
		super("CallGenerator");
	}
	
	public abstract void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception;
	
	public abstract double firstConnectionDelay();
	
	public abstract double nextConnectionDelay();
	
	/**
	 * A null connection means nothing is to be set up.
	 */
	public abstract Connection createConnection();
	
	public abstract double createConnectionDone(Connection connection);
	
	/**
	 * Sets the resources both directions request next; null in both closes the connection.
	 */
	public abstract void changeConnection(Connection connection);
	
	public abstract double changeConnectionDone(Connection connection);
	
	public abstract double forcedChangeConnectionDone(Connection connection);
	
	public abstract double destroyConnectionDone(Connection connection);
	
	public abstract boolean isConnectionResourcesSupported(ConnectionResources resources);
}
