/*
 * Base for ISL route computation: post-initialisation stores the owning satellite, and subclasses
 * compute a route for a unidirectional connection and say which routing-information and resource
 * types they handle.
 */
package GaliLEO.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.ConnectionRoute;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;

public abstract class SatelliteIslRouting implements CustomisableCodeComponent {
	
	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_satellite = (Satellite)arguments[0];
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
	
	/**
	 * Call signalling treats a null route as an ISL routing failure and ends the set-up.
	 */
	abstract public ConnectionRoute computeRoute (UniConnection u_connection);
	
	abstract public boolean isRoutingInformationSupported (RoutingInformation e);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
}
