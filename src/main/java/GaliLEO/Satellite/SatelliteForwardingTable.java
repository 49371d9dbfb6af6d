/*
 * Per-satellite table of unidirectional connections, with all of its behaviour inherited from
 * UniConnectionTable.
 */
package GaliLEO.Satellite;

import GaliLEO.Connection.UniConnectionTable;

public class SatelliteForwardingTable extends UniConnectionTable {}
