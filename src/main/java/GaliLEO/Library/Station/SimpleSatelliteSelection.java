/*
 * Picks the access satellites for one direction of a connection by scanning satellites in index
 * order. It takes the first one that the topology manager reports visible from the relevant
 * station at the current scheduler time. firstSatellite looks from the sending station and
 * lastSatellite from the receiving one, and the forward flag decides which connection endpoint
 * plays each role. Both return null when no satellite is visible, and only
 * SimpleConnectionResources are supported.
 */
package GaliLEO.Library.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Station.Station;
import GaliLEO.Station.StationSatelliteSelection;

public class SimpleSatelliteSelection extends StationSatelliteSelection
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
		return new SimpleSatelliteSelection();
	}
	
	public Satellite firstSatellite(UniConnection connection)
	{
		// choose the first satellite visible from the sending station at the current time
		Station this_station;
		Satellite candidate_satellite;
		
		// The forward direction sends from the connection source; the backward direction sends
		// from the destination.
		if (connection.forward)
			this_station = connection.connection.source;
		else this_station = connection.connection.destination;
		
		// The lowest index wins among visible satellites, and because visibility is checked at the
		// current time, the same connection can get a different satellite later.
		for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++)
		{
			candidate_satellite = SpaceSegment.getSatellite(i);
			if (SpaceSegment.topology_manager.isSatelliteVisible(candidate_satellite, this_station, Scheduler.getCurrentTime()))
				return candidate_satellite;
		}
		
		// no satellite is visible from the station
		return null;
	}
	
	public Satellite lastSatellite(UniConnection connection)
	{
		// choose the first satellite visible from the receiving station at the current time
		Station this_station;
		Satellite candidate_satellite;
		
		// Mirror of firstSatellite: the receiver is the destination for forward and the source for
		// backward.
		if (connection.forward)
			this_station = connection.connection.destination;
		else this_station = connection.connection.source;
		
		for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++)
		{
			candidate_satellite = SpaceSegment.getSatellite(i);
			if (SpaceSegment.topology_manager.isSatelliteVisible(candidate_satellite, this_station, Scheduler.getCurrentTime()))
				return candidate_satellite;
		}
		
		// no satellite is visible from the station
		return null;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		return resources.getClass().getName().equals("GaliLEO.Library.Connection.SimpleConnectionResources");
	}
}
