/*
 * An abstract per-station quality-of-service component: postInitialisation binds it to its
 * station, and each subclass decides, per unidirectional connection, admission, resource
 * allocation, release and modification, and reports which station and connection resource types it
 * can handle.
 */
package GaliLEO.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Node.QoSManager;

/**
 * this_station is null until postInitialisation. Call signalling calls callAdmissionControl
 * before allocateResource or modifyResource.
 */
public abstract class StationQoSManager implements CustomisableCodeComponent, QoSManager {
	
	public Station this_station;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		// The first argument must be a Station: a different type throws ClassCastException and an
		// empty array throws ArrayIndexOutOfBoundsException.
		this_station = (Station)arguments[0];
	}
	
	abstract public Object duplicate ();
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public void callAdmissionControl (UniConnection u_connection);
	
	abstract public void allocateResource (UniConnection u_connection);
	
	abstract public void deallocateResource (UniConnection u_connection);
	
	abstract public void modifyResource (UniConnection u_connection);
	
	abstract public boolean isStationResourcesSupported (StationResources r);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
}
