/*
 * Base for the link-state component: post-initialisation stores the owning satellite and builds a
 * Graph sized by the satellite count. Subclasses monitor and broadcast this satellite's resource
 * availability, process received routing PDUs, and state which resource and routing-information
 * types they support.
 */
package GaliLEO.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Isl.IslResources;
import GaliLEO.Tools.Graph;
import GaliLEO.Udl.UdlResources;

public abstract class SatelliteLinkstateManager implements CustomisableCodeComponent {

	// Will be hooked to this satellite via postInitialisation
	public Satellite this_satellite;
	public RoutingInformation sample_routing_information;
	public RoutingInformationPDU sample_routing_information_pdu;
	public Graph the_graph;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_satellite = (Satellite)arguments[0];
		// arguments[1] must be an Integer satellite count, as Satellite.postInitialisation
		// supplies; each call replaces any earlier graph.
		the_graph = new Graph(((Integer)arguments[1]).intValue());
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
	
	// Monitor resource availabilities of all interfaces of this satellite
	// and broadcast them.
	abstract public void monitorResources ();
	
	abstract public void processRoutingInformationPDU (RoutingInformationPDU e);
	
	abstract public boolean isSatelliteResourcesSupported (SatelliteResources r);
	
	abstract public boolean isIslResourcesSupported (IslResources r);
	
	abstract public boolean isUdlResourcesSupported (UdlResources r);
	
	abstract public boolean isRoutingInformationSupported (RoutingInformation e);
	
	abstract public boolean isRoutingInformationPDUSupported (RoutingInformationPDU e);
}
