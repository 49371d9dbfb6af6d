package GaliLEO.Satellite;

import GaliLEO.Tools.GraphEdge;

/**
 * Graph edge in one satellite's link-state view, with validity flag.
 */
public class LinkstateEdge extends GraphEdge {

	// This field reflects the information associated with the Isl that this
	// edge stands for, as last known by this satellite.
	public RoutingInformation information;
	
	// In the event of disconnection, the manner in which the following
	// variable is set may affect the validity of the algorithm.
	public boolean valid;
}
