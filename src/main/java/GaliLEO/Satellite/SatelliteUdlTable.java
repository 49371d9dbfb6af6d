package GaliLEO.Satellite;

import GaliLEO.Udl.Udl;

import java.util.Vector;

/**
 * The Udls of a satellite, in the order of the space configuration file.
 */
public class SatelliteUdlTable {
	private Vector table = new Vector();
	
	public int sizeOf () {
		return table.size();
	}
	
	public void add (Udl udl) {
		table.addElement(udl);
	}
	
	public Udl getAt (int index) {
		return (Udl)table.elementAt(index);
	}
}
