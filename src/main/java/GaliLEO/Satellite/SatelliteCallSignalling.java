/*
 * Signals connections hop by hop along a satellite route: each method does this satellite's part,
 * then calls the same method on the next satellite's call signalling, or on an end node's at the
 * last satellite. Set-up runs two passes per direction: setupUniConnection checks routing, link
 * and beam selection and admission at every hop, then setupUniConnectionAllocate walks the route
 * again, entering tables and allocating resources. Modification and release follow the same
 * pattern. Hops add 10 to signalling_delay, and the state objects record success or which check
 * failed.
 */
package GaliLEO.Satellite;

import GaliLEO.Beam.Beam;
import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Node.CallSignalling;

public class SatelliteCallSignalling implements CallSignalling {

	/**
	 * Owning satellite, set by postInitialisation; every signalling method reads its routing, its
	 * QoS components and its tables, so none may run before that.
	 */
	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_satellite = (Satellite)arguments[0];
	}
	
	public Object duplicate () {return null;}
	
	/**
	 * Forward is checked and allocated before backward is tried, so a backward failure has to undo
	 * the forward allocation; each grant starts as a copy of the request, and a null grant after
	 * admission control counts as refusal.
	 */
	public void setupConnection (Connection connection) {
		UniConnection forward = connection.forward;
		UniConnection backward = connection.backward;
		
		forward.granted_resources = (ConnectionResources)forward.requested_resources.duplicate();
		backward.granted_resources = (ConnectionResources)backward.requested_resources.duplicate();
		forward.state.setupInProgress(true);
		backward.state.setupInProgress(true);
		// Counters start at zero so that the hop count and the delay describe this set-up only.
		forward.number_of_hops = 0;
		backward.number_of_hops = 0;
		forward.signalling_delay = 0;
		backward.signalling_delay = 0;
		
		setupUniConnection(forward);
		// A state still in progress after the checking pass is taken as success; otherwise the
		// forward state, with its failure flag, is copied to the connection in the last branch.
		if (forward.state.setupInProgress()) {
			// The hop count restarts for the allocation pass, but the delay keeps accumulating: a
			// three-satellite route adds 30 in each pass, 60 together, plus whatever the end nodes
			// add.
			forward.number_of_hops = 0;
			setupUniConnectionAllocate(forward);
			// allocated_resources takes the same grant object, so nulling granted_resources later
			// leaves it intact.
			forward.allocated_resources = forward.granted_resources;
			setupUniConnection(backward);
			if (backward.state.setupInProgress()) {
				backward.number_of_hops = 0;
				setupUniConnectionAllocate(backward);
				backward.allocated_resources = backward.granted_resources;
				// After success, only allocated_resources stays set; the request and grant
				// references are dropped.
				forward.requested_resources = null;
				backward.requested_resources = null;
				forward.granted_resources = null;
				backward.granted_resources = null;
				// The connection delay is that of the slower direction; for example, forward 60
				// and backward 40 give 60.
				connection.signalling_delay = forward.signalling_delay > backward.signalling_delay ? forward.signalling_delay : backward.signalling_delay;
				connection.state.setupSuccessful(true);
			}
			else {
				// Backward direction failed: release the already allocated forward direction
				forward.requested_resources = null;
				forward.number_of_hops = 0;
				releaseUniConnectionAllocate(forward);
				forward.allocated_resources = null;
				forward.requested_resources = null;
				backward.requested_resources = null;
				forward.granted_resources = null;
				backward.granted_resources = null;
				connection.signalling_delay = forward.signalling_delay > backward.signalling_delay ? forward.signalling_delay : backward.signalling_delay;
				// Copying the backward state reports why the backward direction was refused.
				connection.state.copyFrom(backward.state);
			}
		}
		else {
			forward.requested_resources = null;
			backward.requested_resources = null;
			forward.granted_resources = null;
			backward.granted_resources = null;
			connection.signalling_delay = forward.signalling_delay;
			connection.state.copyFrom(forward.state);
		}
	}
	
	/**
	 * Checking pass at this hop: it computes a route if none exists, selects uplink, downlink and
	 * beams where this satellite ends the route of a terrestrial connection, runs admission
	 * control, then forwards the call. Each failure sets a flag and returns, so later hops are
	 * never visited.
	 */
	public void setupUniConnection (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		// If no route for this UniConnection, try to compute one
		if (uni_connection.route == null) {
			uni_connection.route = this_satellite.isl_routing.computeRoute(uni_connection);
			if (uni_connection.route == null) {
				uni_connection.state.setupIslRoutingFailure(true);
				return;
			}
			uni_connection.first_hop = null;
			uni_connection.last_hop = null;
		}
		
		// If terrestrial connection, select UDLs
		if (uni_connection.connection.isTerrestrial()) {
			// On a one-satellite route this satellite is both first and last, so it selects both
			// the uplink and the downlink.
			if (this_satellite == uni_connection.route.firstSatellite()) {
				uni_connection.uplink = this_satellite.udl_selection.selectUplink(uni_connection);
				if (uni_connection.uplink == null) {
					uni_connection.state.setupUdlSelectionFailure(true);
					return;
				}
			}
			if (this_satellite == uni_connection.route.lastSatellite()) {
				uni_connection.downlink = this_satellite.udl_selection.selectDownlink(uni_connection);
				if (uni_connection.downlink == null) {
					uni_connection.state.setupUdlSelectionFailure(true);
					return;
				}
			}
			
			// Beams are selected only after both links, since each beam comes from the chosen
			// link's beam manager.
			if (this_satellite == uni_connection.route.firstSatellite()) {
				uni_connection.source_beam = uni_connection.uplink.beam_manager.selectBeam(uni_connection);
				if (uni_connection.source_beam == null) {
					uni_connection.state.setupBeamManagementFailure(true);
					return;
				}
			}
			if (this_satellite == uni_connection.route.lastSatellite()) {
				uni_connection.destination_beam = uni_connection.downlink.beam_manager.selectBeam(uni_connection);
				if (uni_connection.destination_beam == null) {
					uni_connection.state.setupBeamManagementFailure(true);
					return;
				}
			}
		}
		
		this_satellite.qos_manager.callAdmissionControl(uni_connection);
		if (uni_connection.granted_resources == null) {
			uni_connection.state.setupCacFailure(true);
			return;
		}
		
		Satellite next_satellite = uni_connection.route.nextTokenSatellite(this_satellite);
		if (next_satellite != null) next_satellite.call_signalling.setupUniConnection(uni_connection);
		else {
			// Last token: either get to the corresponding RNC or to the destination mobile
			if (uni_connection.connection.isTerrestrial()) {
				// Forward connections end at the destination node and backward ones at the source;
				// non-terrestrial connections stop at the last satellite.
				if (uni_connection.forward) uni_connection.connection.destination.call_signalling.setupUniConnection(uni_connection);
				else uni_connection.connection.source.call_signalling.setupUniConnection(uni_connection);
			}
		}
	}

	// The current hop adds the connection to its tables before further hops
	// of the set-up allocate it, so that later hops can reach this
	// connection through the tables of the intermediate hops.
	public void setupUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		// Order at each hop: this satellite's own table and QoS allocation, then the beams at the
		// route ends, then the outgoing ISL table, then the next satellite.
		this_satellite.forwarding_table.add(uni_connection);
		this_satellite.qos_manager.allocateResource(uni_connection);
		
		if (uni_connection.connection.destination != null) {
			if (this_satellite == uni_connection.route.firstSatellite()) {
				uni_connection.uplink.beam_manager.allocateResource(uni_connection.source_beam, uni_connection);
				uni_connection.source_beam.forwarding_table.add(uni_connection);
			}
		}
		
		if (uni_connection.connection.isTerrestrial()) {
			if (this_satellite == uni_connection.route.lastSatellite()) {
				uni_connection.downlink.beam_manager.allocateResource(uni_connection.destination_beam, uni_connection);
				uni_connection.destination_beam.forwarding_table.add(uni_connection);
			}
		}
		
		Satellite next_satellite = uni_connection.route.nextTokenSatellite(this_satellite);
		if (next_satellite != null) {
			// The ISL is looked up as the link from this satellite to the next, and the connection
			// is added to that link's forwarding table.
			this_satellite.isl_table.get(this_satellite.identifier, next_satellite.identifier).forwarding_table.add(uni_connection);
			next_satellite.call_signalling.setupUniConnectionAllocate(uni_connection);
		}
		else {
			if (uni_connection.connection.isTerrestrial()) {
				if (uni_connection.forward) uni_connection.connection.destination.call_signalling.setupUniConnectionAllocate(uni_connection);
				else uni_connection.connection.source.call_signalling.setupUniConnectionAllocate(uni_connection);
			}
		}
	}
	
	/**
	 * Checking pass of a modification: at the route ends, the beam manager must pick the same beam
	 * stored at set-up or the modification fails; admission control then runs again at each hop.
	 * This pass keeps no hop count, and delay is added only once the beam checks pass.
	 */
	public void modifyUniConnection (UniConnection uni_connection) {
		// Perform beam management
		if (this_satellite == uni_connection.route.firstSatellite()) {				
			Beam beam = uni_connection.uplink.beam_manager.selectBeam(uni_connection);
			if (beam == null || beam != uni_connection.source_beam) {
				uni_connection.state.modificationBeamManagementFailure(true);
				return;
			}
		}
		if (this_satellite == uni_connection.route.lastSatellite()) {				
			Beam beam = uni_connection.downlink.beam_manager.selectBeam(uni_connection);		
			if (beam == null || beam != uni_connection.destination_beam) {
				uni_connection.state.modificationBeamManagementFailure(true);
				return;
			}
		}

		uni_connection.signalling_delay += 10;
		
		// Perform resource management
		this_satellite.qos_manager.callAdmissionControl(uni_connection);
		if (uni_connection.granted_resources == null) {
			uni_connection.state.modificationCacFailure(true);
			return;
		}
		
		Satellite next_satellite = uni_connection.route.nextTokenSatellite(this_satellite);
		if (next_satellite != null) next_satellite.call_signalling.modifyUniConnection(uni_connection);
		else {
			// At the last satellite the call always passes on, to the destination node for forward
			// connections and to the source node otherwise.
			if (uni_connection.forward) uni_connection.connection.destination.call_signalling.modifyUniConnection(uni_connection);
			else uni_connection.connection.source.call_signalling.modifyUniConnection(uni_connection);
		}
	}
	
	/**
	 * Applying pass of a modification: each hop calls modifyResource and, at the route ends, the
	 * beam managers' modifyResources before moving on.
	 */
	public void modifyUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		// Resource allocation
		this_satellite.qos_manager.modifyResource(uni_connection);
		
		if (this_satellite == uni_connection.route.firstSatellite()) {				
			uni_connection.uplink.beam_manager.modifyResources(uni_connection.source_beam, uni_connection);
		}
		if (this_satellite == uni_connection.route.lastSatellite()) {				
			uni_connection.downlink.beam_manager.modifyResources(uni_connection.destination_beam, uni_connection);
		}
		
		Satellite next_satellite = uni_connection.route.nextTokenSatellite(this_satellite);
		if (next_satellite != null) {
			// A null request marks termination, so the connection leaves the outgoing ISL's
			// forwarding table before the next hop is signalled.
			if (uni_connection.requested_resources == null) {
				// Connection termination
				this_satellite.isl_table.get(this_satellite.identifier, next_satellite.identifier).forwarding_table.remove(uni_connection);
			}
			next_satellite.call_signalling.modifyUniConnectionAllocate(uni_connection);
		}
		else {
			if (uni_connection.forward) uni_connection.connection.destination.call_signalling.modifyUniConnectionAllocate(uni_connection);
			else uni_connection.connection.source.call_signalling.modifyUniConnectionAllocate(uni_connection);
		}
	}
	
	// Each direction accumulates its own signalling delay in releaseUniConnectionAllocate
	public void releaseConnection (Connection connection) {
		// Request and grant are dropped and the counters reset before the walks;
		// allocated_resources is cleared only after both walks, so every hop's deallocateResource
		// still sees it.
		UniConnection forward = connection.forward;
		UniConnection backward = connection.backward;
		
		forward.requested_resources = null;
		backward.requested_resources = null;
		forward.granted_resources = null;
		backward.granted_resources = null;
		forward.number_of_hops = 0;
		backward.number_of_hops = 0;
		forward.signalling_delay = 0;
		backward.signalling_delay = 0;

		releaseUniConnectionAllocate(forward);
		releaseUniConnectionAllocate(backward);
		
		forward.allocated_resources = null;
		backward.allocated_resources = null;
		
		connection.state.releaseSuccessful(true);
	}
	
	/**
	 * Release walk mirroring the allocation walk: this satellite's table, its QoS resources, the
	 * end beams of terrestrial connections, then the outgoing ISL table. The end node is signalled
	 * only when the connection has a destination.
	 */
	public void releaseUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
	
		this_satellite.forwarding_table.remove(uni_connection);
		this_satellite.qos_manager.deallocateResource(uni_connection);
		
		if (uni_connection.connection.isTerrestrial()) {
			if (this_satellite == uni_connection.route.firstSatellite()) {				
				uni_connection.uplink.beam_manager.deallocateResource(uni_connection.source_beam, uni_connection);
				uni_connection.source_beam.forwarding_table.remove(uni_connection);
			}
			if (this_satellite == uni_connection.route.lastSatellite()) {				
				uni_connection.downlink.beam_manager.deallocateResource(uni_connection.destination_beam, uni_connection);
				uni_connection.destination_beam.forwarding_table.remove(uni_connection);
			}
		}
		
		Satellite next_satellite = uni_connection.route.nextTokenSatellite(this_satellite);
		if (next_satellite != null) {
			this_satellite.isl_table.get(this_satellite.identifier, next_satellite.identifier).forwarding_table.remove(uni_connection);
			next_satellite.call_signalling.releaseUniConnectionAllocate(uni_connection);
		}
		else if (uni_connection.connection.destination != null) {
			if (uni_connection.forward) uni_connection.connection.destination.call_signalling.releaseUniConnectionAllocate(uni_connection);
			else uni_connection.connection.source.call_signalling.releaseUniConnectionAllocate(uni_connection);
		}
	}
}
