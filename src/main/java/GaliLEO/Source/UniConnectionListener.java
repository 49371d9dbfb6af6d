package GaliLEO.Source;

import GaliLEO.Connection.UniConnection;
import GaliLEO.Constellation.IslListener;
import GaliLEO.Constellation.UdlListener;
import GaliLEO.Isl.Isl;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Udl.Udl;

/**
 * Watches the links of one direction of a connection for the Source, and hands the direction to
 * the space segment's connection change monitor when one of them changes. Source clears
 * uni_connection when it releases the connection: the listener then stays silent.
 */
public class UniConnectionListener implements UdlListener, IslListener {
	UniConnection uni_connection;

	UniConnectionListener(UniConnection uni_connection) {
		this.uni_connection = uni_connection;
	}

	public void udlChanged(Udl udl, int peak) {
		if (uni_connection != null)
			SpaceSegment.connection_change_monitor.handleUdlUniConnectionChange(uni_connection, udl, peak);
	}

	public void islChanged(Isl isl, int peak) {
		if (uni_connection != null)
			SpaceSegment.connection_change_monitor.handleIslUniConnectionChange(uni_connection, isl, peak);
	}
}
