/*
 * Inter-satellite link table of one satellite; each method only delegates to IslTable, and call
 * signalling finds links by source and destination satellite identifiers.
 */
package GaliLEO.Satellite;

import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslTable;

public class SatelliteIslTable extends IslTable {
	
	public void add (Isl isl) {
		super.add(isl);
	}

	public Isl get (int source_id, int destination_id) {
		return super.get(source_id, destination_id);
	}

	public Isl getAt (int index) {
		return super.getAt(index);
	}

	public Isl remove (int source_id, int destination_id) {
		return super.remove(source_id, destination_id);
	}
	
	public Isl removeAt (int index) {
		return super.removeAt(index);
	}
}
