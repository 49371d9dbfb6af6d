/*
 * A call generator that never produces traffic: its configuration block is empty,
 * firstConnectionDelay returns -1.0, createConnection returns null, every completion hook returns
 * -1.0 and changeConnection leaves the connection untouched.
 */
package GaliLEO.Library.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Source.CallGenerator;

public class DummyCallGenerator extends CallGenerator
{
	public void postInitialisation(Object params[])
	{
		super.postInitialisation(params);
	}
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		DummyCallGenerator call_generator = new DummyCallGenerator();
		// Only the inherited sample resources are copied, since the class has no fields of its
		// own.
		call_generator.sample_connection_resources = sample_connection_resources;
		return call_generator;
	}
	public double firstConnectionDelay()
	{
		return -1.0;
	}
	
	public double nextConnectionDelay()
	{
		return -1.0;
	}
	
	public Connection createConnection()
	{
		return null;
	}
	
	public double createConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public void changeConnection(Connection connection)
	{
	}
	
	public double changeConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public double forcedChangeConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public double destroyConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		// Accepts only the exact class DummyConnectionResources, matched by name.
		return resources.getClass().getName().equals("GaliLEO.Library.Connection.DummyConnectionResources");
	}
}
