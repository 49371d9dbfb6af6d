package GaliLEO.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Satellite.Satellite;

/**
 * Chooses the satellites a direction of a terrestrial connection enters and leaves the
 * constellation by. A null satellite is a selection failure.
 */
public abstract class StationSatelliteSelection implements CustomisableCodeComponent {
	
	public Station this_station;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_station = (Station)arguments[0];
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
	
	abstract public Satellite firstSatellite (UniConnection u_connection);
	
	abstract public Satellite lastSatellite (UniConnection u_connection);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
}
