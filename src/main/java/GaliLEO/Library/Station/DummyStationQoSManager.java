/*
 * A station QoS manager that admits and tracks nothing: the configuration block is empty, the
 * admission, allocation, release and modification hooks leave the connection and station
 * untouched, and both support checks return true for any resource type.
 */
package GaliLEO.Library.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationQoSManager;
import GaliLEO.Station.StationResources;

public class DummyStationQoSManager extends StationQoSManager
{
	public void postInitialisation(Object params[])
	{
		super.postInitialisation(params);
	}
	
	public Object duplicate()
	{
		return new DummyStationQoSManager();
	}
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	/**
	 * granted_resources is never cleared here, so no connection is rejected at this station.
	 */
	public void callAdmissionControl(UniConnection connection)
	{
	}
	
	public void allocateResource(UniConnection connection)
	{
	}
	
	public void deallocateResource(UniConnection connection)
	{
	}
	
	public void modifyResource(UniConnection connection)
	{
	}
	
	public boolean isStationResourcesSupported(StationResources resources)
	{
		return true;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		return true; // we accept anything, but don't do anything with it
	}
}
