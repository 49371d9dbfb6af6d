/*
 * Assembles one satellite entity from pluggable components for forwarding, QoS management and
 * monitoring, congestion control, ISL routing, UDL selection, link state and call signalling, plus
 * ISL, UDL and forwarding tables. The component fields other than call signalling must be set
 * before postInitialisation runs. postInitialisation reads the identifier, asks SpaceSegment's
 * topology manager for the slot, the orbit and the satellite count, and passes the same
 * two-element array to all eight components. startComponent then starts those eight components,
 * and duplicate builds a new satellite with copied numbers and duplicated components.
 */
package GaliLEO.Satellite;

import GaliLEO.Engine.Entity;
import GaliLEO.Simulation.SpaceSegment;

public class Satellite extends Entity {
	public int identifier;
	public int orbit_number;
	public int slot_number;
	public SatelliteForwarder forwarder;
	public SatelliteForwardingTable forwarding_table;
	public SatelliteQoSManager qos_manager;
	public SatelliteQoSMonitor qos_monitor;
	public SatelliteCongestionControl congestion_control;
	public SatelliteIslTable isl_table = new SatelliteIslTable();
	public SatelliteUdlTable udl_table = new SatelliteUdlTable();
	public SatelliteIslRouting isl_routing;
	public SatelliteUdlSelection udl_selection;
	public SatelliteLinkstateManager linkstate_manager;
	public SatelliteResources total_resources; // Specified for a full satellite
	public SatelliteResources resources; // Currently available from this satellite
	public SatelliteCallSignalling call_signalling = new SatelliteCallSignalling();
	
	public Satellite () {
		super("Satellite");
		forwarding_table = new SatelliteForwardingTable();
	}
	
	public void startComponent () {
		forwarder.startComponent();
		qos_manager.startComponent();
		qos_monitor.startComponent();
		congestion_control.startComponent();
		isl_routing.startComponent();
		udl_selection.startComponent();
		linkstate_manager.startComponent();
		call_signalling.startComponent();
	}
	
	/**
	 * Precondition: arguments[0] is an Integer identifier; the topology manager lookups below
	 * depend on it, so it is read first.
	 */
	public void postInitialisation (Object[] arguments) {
		// Take identifier from first argument
		identifier = ((Integer)arguments[0]).intValue();
		
		// Infer slot and orbit number from the topology manager
		slot_number = SpaceSegment.topology_manager.slotNumber(identifier);
		orbit_number = SpaceSegment.topology_manager.orbitNumber(identifier);
		
		// Provide this object together with the total number of satellites
		// (needed by the link state routing component) to the others
		Object[] the_arguments = new Object[2];
		// Index 0 gives each component its back-reference to this satellite; index 1 is read by
		// the link-state manager to size its graph.
		the_arguments[0] = this;
		the_arguments[1] = new Integer(SpaceSegment.topology_manager.numberOfSatellites());
		forwarder.postInitialisation(the_arguments);
		qos_manager.postInitialisation(the_arguments);
		qos_monitor.postInitialisation(the_arguments);
		congestion_control.postInitialisation(the_arguments);
		isl_routing.postInitialisation(the_arguments);
		udl_selection.postInitialisation(the_arguments);
		call_signalling.postInitialisation(the_arguments);
		linkstate_manager.postInitialisation(the_arguments);
	}
	
	public Object duplicate () {
		// The new satellite's tables and call signalling are the fresh ones made by the
		// constructor; only the listed components and both resource objects are duplicated.
		Satellite sat = new Satellite();
		sat.identifier = identifier;
		sat.orbit_number = orbit_number;
		sat.slot_number = slot_number;
		sat.forwarder = (SatelliteForwarder)forwarder.duplicate();
		sat.qos_manager = (SatelliteQoSManager)qos_manager.duplicate();
		sat.qos_monitor = (SatelliteQoSMonitor)qos_monitor.duplicate();
		sat.congestion_control = (SatelliteCongestionControl)congestion_control.duplicate();
		sat.isl_routing = (SatelliteIslRouting)isl_routing.duplicate();
		sat.udl_selection = (SatelliteUdlSelection)udl_selection.duplicate();
		sat.linkstate_manager = (SatelliteLinkstateManager)linkstate_manager.duplicate();
		sat.resources = (SatelliteResources)resources.duplicate();
		sat.total_resources = (SatelliteResources)total_resources.duplicate();
		return sat;
	}
	
	public String toString() {
		return ""+identifier;
	}
}
