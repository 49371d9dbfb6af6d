/*
 * Satellite QoS monitor whose subclasses read their settings from file, are then bound to their
 * satellite by postInitialisation, and answer, for each of four resources kinds, whether they can
 * handle a given object.
 */
package GaliLEO.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Isl.IslResources;
import GaliLEO.Udl.UdlResources;

/**
 * this_satellite is null until postInitialisation; the configuration itself comes from file.
 */
public abstract class SatelliteQoSMonitor implements CustomisableCodeComponent {
	
	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		// arguments[0] must be the owning Satellite: any other type there throws
		// ClassCastException, and an empty array throws ArrayIndexOutOfBoundsException.
		this_satellite = (Satellite)arguments[0];
	}
	
	abstract public Object duplicate ();
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public boolean isSatelliteResourcesSupported (SatelliteResources r);
	
	abstract public boolean isIslResourcesSupported (IslResources r);
	
	abstract public boolean isUdlResourcesSupported (UdlResources r);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
}
