package GaliLEO.Node;

import GaliLEO.Connection.UniConnection;

public interface QoSManager {
	// The connection passed to these methods should be the connection to be
	// admitted, released or modified in the set of connections handled by
	// this QoS manager.
	
	// Should not alter connection if CAC fails, else fill in
	// connection.granted_resources field.
	public void callAdmissionControl (UniConnection connection);
	
	/**
	 * Call signalling calls this only after callAdmissionControl has granted resources to the
	 * connection.
	 */
	public void allocateResource (UniConnection connection);
	
	public void deallocateResource (UniConnection connection);
	
	// Should leave connection object unmodified if resources are no longer
	// available. That connection must have been call admissioned already.
	public void modifyResource (UniConnection connection);
}
