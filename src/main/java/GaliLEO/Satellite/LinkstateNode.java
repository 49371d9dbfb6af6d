package GaliLEO.Satellite;

import GaliLEO.Tools.GraphNode;

/**
 * Graph node in one satellite's link-state view, with validity flag.
 */
public class LinkstateNode extends GraphNode {

	// This field reflects the information associated with the Satellite
	// that this node stands for, as last known by this Satellite.
	public RoutingInformation information;
	
	// In the event of disconnection, the manner in which the following
	// variable is set may affect the validity of the algorithm.
	public boolean valid;
}
