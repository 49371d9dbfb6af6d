/*
 * A satellite selection that reads an empty configuration block, returns null as both first and
 * last satellite for any connection, and accepts every resource type.
 */
package GaliLEO.Library.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.StationSatelliteSelection;

public class DummyStationSatelliteSelection extends StationSatelliteSelection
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
		return new DummyStationSatelliteSelection();
	}
	
	/**
	 * Null is the same value SimpleSatelliteSelection returns when no satellite is visible.
	 */
	public Satellite firstSatellite(UniConnection connection)
	{
		return null;
	}
	
	public Satellite lastSatellite(UniConnection connection)
	{
		return null;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		return true;
	}
}
