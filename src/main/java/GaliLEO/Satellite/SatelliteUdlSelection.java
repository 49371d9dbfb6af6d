/*
 * Udl choice for a satellite: subclasses read their settings from file, are bound to their
 * satellite afterwards, pick the uplink and the downlink Udl for a uni-connection, and tell which
 * Udl and connection resources types they handle.
 */
package GaliLEO.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

/**
 * this_satellite is null until postInitialisation. Call signalling treats a null Udl as a
 * selection failure.
 */
public abstract class SatelliteUdlSelection implements CustomisableCodeComponent {
	
	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		// As in the QoS monitor, arguments[0] must be the owning Satellite; the selection methods
		// can then reach it through this_satellite.
		this_satellite = (Satellite)arguments[0];
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
	
	abstract public Udl selectUplink (UniConnection u_connection);
	
	abstract public Udl selectDownlink (UniConnection u_connection);
	
	abstract public boolean isUdlResourcesSupported (UdlResources r);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
}
