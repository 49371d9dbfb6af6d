/*
 * Station QoS manager that treats the station's SimpleStationResources amount as a pool of units.
 * callAdmissionControl rejects a request by setting granted_resources to null. allocateResource
 * takes the granted amount from the pool, deallocateResource returns the allocated amount, and
 * modifyResource moves the pool by the gap between allocated and granted. Every method casts to
 * SimpleStationResources and SimpleConnectionResources, the types the two support checks test for.
 */
package GaliLEO.Library.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Station.StationQoSManager;
import GaliLEO.Station.StationResources;

public class StationSimpleQoSManager extends StationQoSManager
{
	public void postInitialisation(Object params[])
	{
		super.postInitialisation(params);
	}
	
	public Object duplicate()
	{
		return new StationSimpleQoSManager();
	}
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	public void callAdmissionControl(UniConnection connection)
	{
		// A new setup needs the whole requested amount free; otherwise granted_resources is left
		// as it was.
		if (connection.state.setupInProgress())
		{
			SimpleConnectionResources requested_resources =
				(SimpleConnectionResources)(connection.requested_resources);
				
			if (((SimpleStationResources)(this_station.resources)).amount < requested_resources.amount)
				connection.granted_resources = null;
		}
		else // connectionModificationInProgress
		{
			SimpleConnectionResources requested_resources =
				(SimpleConnectionResources)(connection.requested_resources);
				
			SimpleStationResources current_resources =
				(SimpleStationResources)(this_station.resources);
				
			// Only the growth counts: allocated 10 and requested 15 give 5, so the station needs
			// at least 5 free units.
			int difference =
				requested_resources.amount - 
				((SimpleConnectionResources)(connection.allocated_resources)).amount;
				
			if (difference <= 0)
				; // a shrinking or unchanged request always fits
			else if (current_resources.amount < difference)
				connection.granted_resources = null;
		}
	}
	
	public void allocateResource(UniConnection connection)
	{
		// The pool is not compared here; that comparison happens in callAdmissionControl.
		SimpleConnectionResources granted_resources =
			(SimpleConnectionResources)(connection.granted_resources);
			
		(((SimpleStationResources)(this_station.resources)).amount) -= granted_resources.amount;
	}
	
	public void deallocateResource(UniConnection connection)
	{
		SimpleConnectionResources allocated_resources =
			(SimpleConnectionResources)(connection.allocated_resources);
			
		(((SimpleStationResources)(this_station.resources)).amount) += allocated_resources.amount;
	}
	
	public void modifyResource(UniConnection connection)
	{
		SimpleConnectionResources granted_resources =
			(SimpleConnectionResources)(connection.granted_resources);
			
		SimpleStationResources current_resources =
			(SimpleStationResources)(this_station.resources);
		
		// Allocated 10 and granted 15 give -5, taking 5 more units from the pool; shrinking from
		// 15 to 10 gives 5 back.
		int difference =
			((SimpleConnectionResources)(connection.allocated_resources)).amount - granted_resources.amount;
			
		current_resources.amount += difference;
	}
	
	public boolean isStationResourcesSupported(StationResources resources)
	{
		return resources.getClass().getName().equals("GaliLEO.Library.Station.SimpleStationResources");
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		return resources.getClass().getName().equals("GaliLEO.Library.Connection.SimpleConnectionResources");
	}
}
