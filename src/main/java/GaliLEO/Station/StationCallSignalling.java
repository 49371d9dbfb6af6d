package GaliLEO.Station;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Node.CallSignalling;

/**
 * The station end of the signalling chains that SatelliteCallSignalling walks. A terrestrial
 * connection is signalled by its source station. A direction starts at one station (forward: the
 * source, backward: the destination), which hands it on to the first satellite of its route, and
 * ends at the other station, where the chain stops. Like a satellite, each station adds 1 to
 * number_of_hops and 10 to signalling_delay (the modification checking pass adds delay but no
 * hop). The source and the destination must be different stations.
 */
public class StationCallSignalling implements CallSignalling {

	public Station this_station;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_station = (Station)arguments[0];
	}
	
	public Object duplicate () {return null;}
	
	// A direction starts at the source when forward and at the destination when backward.
	private boolean isStartOf (UniConnection uni_connection) {
		if (uni_connection.forward) return this_station == uni_connection.connection.source;
		else return this_station == uni_connection.connection.destination;
	}
	
	/**
	 * Called on the source station. As in SatelliteCallSignalling, the backward direction is only
	 * tried once the forward one has passed both its checking and allocation passes, and a
	 * backward failure releases the forward allocation.
	 */
	public void setupConnection (Connection connection) {
		UniConnection forward = connection.forward;
		UniConnection backward = connection.backward;
		StationCallSignalling destination_signalling = connection.destination.call_signalling;
		
		forward.granted_resources = (ConnectionResources)forward.requested_resources.duplicate();
		backward.granted_resources = (ConnectionResources)backward.requested_resources.duplicate();
		forward.state.setupInProgress(true);
		backward.state.setupInProgress(true);
		forward.number_of_hops = 0;
		backward.number_of_hops = 0;
		forward.signalling_delay = 0;
		backward.signalling_delay = 0;
		
		setupUniConnection(forward);
		if (forward.state.setupInProgress()) {
			forward.number_of_hops = 0;
			setupUniConnectionAllocate(forward);
			forward.allocated_resources = forward.granted_resources;
			// The backward direction starts at the destination station.
			destination_signalling.setupUniConnection(backward);
			if (backward.state.setupInProgress()) {
				backward.number_of_hops = 0;
				destination_signalling.setupUniConnectionAllocate(backward);
				backward.allocated_resources = backward.granted_resources;
				forward.requested_resources = null;
				backward.requested_resources = null;
				forward.granted_resources = null;
				backward.granted_resources = null;
				connection.signalling_delay = forward.signalling_delay > backward.signalling_delay ? forward.signalling_delay : backward.signalling_delay;
				forward.state.setupSuccessful(true);
				backward.state.setupSuccessful(true);
				connection.state.setupSuccessful(true);
			}
			else {
				// Backward direction failed: release the already allocated forward direction
				forward.requested_resources = null;
				forward.number_of_hops = 0;
				releaseUniConnectionAllocate(forward);
				forward.allocated_resources = null;
				backward.requested_resources = null;
				forward.granted_resources = null;
				backward.granted_resources = null;
				connection.signalling_delay = forward.signalling_delay > backward.signalling_delay ? forward.signalling_delay : backward.signalling_delay;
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
	 * Admission control at both ends; at the start, the satellites the direction enters and
	 * leaves the constellation by are selected, and the first one takes the chain on. Returns at
	 * the first failing step, leaving its flag in the state.
	 */
	public void setupUniConnection (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		this_station.qos_manager.callAdmissionControl(uni_connection);
		if (uni_connection.granted_resources == null) {
			uni_connection.state.setupCacFailure(true);
			return;
		}
		
		if (isStartOf(uni_connection)) {
			uni_connection.first_hop = this_station.satellite_selection.firstSatellite(uni_connection);
			uni_connection.last_hop = this_station.satellite_selection.lastSatellite(uni_connection);
			if (uni_connection.first_hop == null || uni_connection.last_hop == null) {
				uni_connection.state.setupSatelliteSelectionFailure(true);
				return;
			}
			uni_connection.first_hop.call_signalling.setupUniConnection(uni_connection);
		}
	}
	
	// The first satellite is taken from the route: the satellite that computes the route clears
	// first_hop and last_hop.
	public void setupUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		this_station.qos_manager.allocateResource(uni_connection);
		
		if (isStartOf(uni_connection)) uni_connection.route.firstSatellite().call_signalling.setupUniConnectionAllocate(uni_connection);
	}
	
	/**
	 * Called on the source station once both directions request their new resources. Both
	 * directions are checked (forward first) before either is changed, so a failure leaves the
	 * allocation as it was.
	 */
	public void modifyConnection (Connection connection) {
		UniConnection forward = connection.forward;
		UniConnection backward = connection.backward;
		StationCallSignalling destination_signalling = connection.destination.call_signalling;
		
		forward.granted_resources = (ConnectionResources)forward.requested_resources.duplicate();
		backward.granted_resources = (ConnectionResources)backward.requested_resources.duplicate();
		forward.state.modificationInProgress(true);
		backward.state.modificationInProgress(true);
		forward.number_of_hops = 0;
		backward.number_of_hops = 0;
		forward.signalling_delay = 0;
		backward.signalling_delay = 0;
		
		modifyUniConnection(forward);
		if (forward.state.modificationInProgress()) destination_signalling.modifyUniConnection(backward);
		
		if (forward.state.modificationInProgress() && backward.state.modificationInProgress()) {
			modifyUniConnectionAllocate(forward);
			destination_signalling.modifyUniConnectionAllocate(backward);
			forward.allocated_resources = forward.granted_resources;
			backward.allocated_resources = backward.granted_resources;
			forward.state.modificationSuccessful(true);
			backward.state.modificationSuccessful(true);
			connection.state.modificationSuccessful(true);
		}
		else if (!forward.state.modificationInProgress()) connection.state.copyFrom(forward.state);
		else connection.state.copyFrom(backward.state);
		
		forward.requested_resources = null;
		backward.requested_resources = null;
		forward.granted_resources = null;
		backward.granted_resources = null;
		connection.signalling_delay = forward.signalling_delay > backward.signalling_delay ? forward.signalling_delay : backward.signalling_delay;
	}
	
	public void modifyUniConnection (UniConnection uni_connection) {
		uni_connection.signalling_delay += 10;
		
		this_station.qos_manager.callAdmissionControl(uni_connection);
		if (uni_connection.granted_resources == null) {
			uni_connection.state.modificationCacFailure(true);
			return;
		}
		
		if (isStartOf(uni_connection)) uni_connection.route.firstSatellite().call_signalling.modifyUniConnection(uni_connection);
	}
	
	public void modifyUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		this_station.qos_manager.modifyResource(uni_connection);
		
		if (isStartOf(uni_connection)) uni_connection.route.firstSatellite().call_signalling.modifyUniConnectionAllocate(uni_connection);
	}
	
	// Called on the source station; as in SatelliteCallSignalling, both directions are released
	// without checking their set-up outcome.
	public void releaseConnection (Connection connection) {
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
		connection.destination.call_signalling.releaseUniConnectionAllocate(backward);
		
		forward.allocated_resources = null;
		backward.allocated_resources = null;
		
		connection.state.releaseSuccessful(true);
	}
	
	public void releaseUniConnectionAllocate (UniConnection uni_connection) {
		uni_connection.number_of_hops++;
		uni_connection.signalling_delay += 10;
		
		this_station.qos_manager.deallocateResource(uni_connection);
		
		if (isStartOf(uni_connection)) uni_connection.route.firstSatellite().call_signalling.releaseUniConnectionAllocate(uni_connection);
	}
}
