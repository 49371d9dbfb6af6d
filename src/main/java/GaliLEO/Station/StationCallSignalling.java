package GaliLEO.Station;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Node.CallSignalling;

/**
 * The station end of the signalling chains that SatelliteCallSignalling walks.
 */
public class StationCallSignalling implements CallSignalling {

	public Station this_station;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_station = (Station)arguments[0];
	}
	
	public Object duplicate () {return null;}
	
	public void setupConnection (Connection connection) {
		throw new UnsupportedOperationException("StationCallSignalling.setupConnection");
	}
	
	public void setupUniConnection (UniConnection uni_connection) {
		throw new UnsupportedOperationException("StationCallSignalling.setupUniConnection");
	}
	
	public void setupUniConnectionAllocate (UniConnection uni_connection) {
		throw new UnsupportedOperationException("StationCallSignalling.setupUniConnectionAllocate");
	}
	
	public void modifyConnection (Connection connection) {
		throw new UnsupportedOperationException("StationCallSignalling.modifyConnection");
	}
	
	public void modifyUniConnection (UniConnection uni_connection) {
		throw new UnsupportedOperationException("StationCallSignalling.modifyUniConnection");
	}
	
	public void modifyUniConnectionAllocate (UniConnection uni_connection) {
		throw new UnsupportedOperationException("StationCallSignalling.modifyUniConnectionAllocate");
	}
	
	public void releaseConnection (Connection connection) {
		throw new UnsupportedOperationException("StationCallSignalling.releaseConnection");
	}
	
	public void releaseUniConnectionAllocate (UniConnection uni_connection) {
		throw new UnsupportedOperationException("StationCallSignalling.releaseUniConnectionAllocate");
	}
}
