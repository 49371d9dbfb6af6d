package GaliLEO.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Simulation.SourceSegment;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Station.Station;

import java.util.Hashtable;

/**
 * Drives the call generators of the source segment through their delays: every delay a generator
 * gives is from now, -1 meaning never.
 */
public class Source {
	/**
	 * The listeners of each connection under watch, one per direction (forward first).
	 */
	private static Hashtable watch_lists = new Hashtable();

	/**
	 * Posts the first creation of each generator index: a generator registered N times creates N
	 * streams of connections.
	 */
	public static void init() {
		watch_lists = new Hashtable();

		for (int i = 0; i < SourceSegment.numberOfCallGenerators(); i++) {
			CallGenerator generator = SourceSegment.getCallGenerator(i);
			postCreation(generator, generator.firstConnectionDelay());
		}
	}

	/**
	 * On success the connection becomes established and its links are put under watch. A
	 * connection that could not be set up counts as destroyed: its generator's next creation
	 * comes destroyConnectionDone later. So does one lost in a reroute, which the Experiment
	 * ConnectionChangeMonitor sets up again through here.
	 */
	public static void setupConnection(Connection connection) {
		connection.setup();

		if (!connection.state.setupSuccessful()) {
			postCreation(connection.generator, connection.generator.destroyConnectionDone(connection));
			return;
		}

		connection.state.established(true);

		UniConnectionListener listeners[] = new UniConnectionListener[2];
		listeners[0] = new UniConnectionListener(connection.forward);
		listeners[1] = new UniConnectionListener(connection.backward);
		watch_lists.put(connection, listeners);

		// The forward direction starts at the source station, the backward one at the destination.
		watch(listeners[0], connection.source, connection.destination);
		watch(listeners[1], connection.destination, connection.source);
	}

	/**
	 * The connection's listeners fall silent before it dies, so a released connection is never
	 * handed on to the connection change monitor again.
	 */
	public static void releaseConnection(Connection connection) {
		connection.release();

		UniConnectionListener listeners[] = (UniConnectionListener[]) watch_lists.remove(connection);
		listeners[0].uni_connection = null;
		listeners[1].uni_connection = null;

		connection.state.dead(true);
	}

	////////////////////////////////////////////////////////////////////////
	//
	// What the CreateConnection and ChangeConnection events do
	//
	////////////////////////////////////////////////////////////////////////

	static void createConnection(CallGenerator generator) {
		postCreation(generator, generator.nextConnectionDelay());

		Connection connection = generator.createConnection();
		if (connection == null)
			return;

		setupConnection(connection);
		if (connection.state.established())
			postChange(connection, generator.createConnectionDone(connection));
	}

	/**
	 * A connection that is no longer established (released, or lost in a reroute) is left alone.
	 */
	static void changeConnection(Connection connection) {
		if (!connection.state.established())
			return;

		CallGenerator generator = connection.generator;
		generator.changeConnection(connection);

		if (connection.isClosed()) {
			releaseConnection(connection);
			postCreation(generator, generator.destroyConnectionDone(connection));
		}
		else {
			connection.modify();
			// The modification leaves its outcome in the state; the connection stays up either way.
			connection.state.established(true);
			postChange(connection, generator.changeConnectionDone(connection));
		}
	}

	private static void postCreation(CallGenerator generator, double delay) {
		if (delay != -1)
			Scheduler.postEvent(generator, CreateConnection.selector, new CreateConnection.Params(), delay);
	}

	private static void postChange(Connection connection, double delay) {
		if (delay != -1)
			Scheduler.postEvent(connection.generator, ChangeConnection.selector, new ChangeConnection.Params(connection), delay);
	}

	/**
	 * A terrestrial direction's uplink is watched at the station where it starts and its downlink
	 * at the station where it ends; the Isls along its route in every case.
	 */
	private static void watch(UniConnectionListener listener, Station start, Station end) {
		UniConnection uni_connection = listener.uni_connection;

		if (uni_connection.connection.isTerrestrial()) {
			SpaceSegment.udl_monitor.monitorUdl(start, uni_connection.uplink, listener);
			SpaceSegment.udl_monitor.monitorUdl(end, uni_connection.downlink, listener);
		}

		for (int i = 0; i < uni_connection.route.size() - 1; i++) {
			Satellite satellite = uni_connection.route.getSatelliteAt(i);
			Satellite next_satellite = uni_connection.route.getSatelliteAt(i + 1);
			SpaceSegment.isl_monitor.monitorIsl(satellite.isl_table.get(satellite.identifier, next_satellite.identifier), listener);
		}
	}
}
