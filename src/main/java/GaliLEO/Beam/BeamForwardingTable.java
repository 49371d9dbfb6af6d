package GaliLEO.Beam;

import GaliLEO.Connection.UniConnectionTable;

    /**
     * Table of UniConnection objects; each Beam owns one.
     */
    public class BeamForwardingTable extends UniConnectionTable {
        // Adds nothing to the basic capabilities of UniConnectionTable.
    }
