/*
 * Base for a satellite's QoS manager, joining the configurable component life cycle with
 * QoSManager's admission and allocation calls; it stores the owning satellite and leaves
 * admission, allocation, modification and support checks to subclasses.
 */
package GaliLEO.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Isl.IslResources;
import GaliLEO.Node.QoSManager;

public abstract class SatelliteQoSManager implements CustomisableCodeComponent, QoSManager {
	
	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_satellite = (Satellite)arguments[0];
	}
	
	abstract public Object duplicate ();
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	/**
	 * Call signalling presets granted_resources to a copy of the request and reads a null value
	 * afterwards as refusal at this hop.
	 */
	abstract public void callAdmissionControl (UniConnection u_connection);
	
	abstract public void allocateResource (UniConnection u_connection);
	
	abstract public void deallocateResource (UniConnection u_connection);
	
	abstract public void modifyResource (UniConnection u_connection);
	
	abstract public boolean isSatelliteResourcesSupported (SatelliteResources r);
	
	abstract public boolean isConnectionResourcesSupported (ConnectionResources r);
	
	abstract public boolean isIslResourcesSupported (IslResources r);
}
