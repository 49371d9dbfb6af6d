package GaliLEO.Source;

import GaliLEO.Connection.Connection;

/**
 * Drives the call generators of the source segment through their delays.
 */
public class Source {

	public static void init() {
		throw new UnsupportedOperationException("Source.init");
	}
	
	public static void setupConnection(Connection connection) {
		throw new UnsupportedOperationException("Source.setupConnection");
	}
	
	public static void releaseConnection(Connection connection) {
		throw new UnsupportedOperationException("Source.releaseConnection");
	}
}
