package GaliLEO.Isl;

import GaliLEO.Connection.UniConnectionTable;

    /**
     * Table of the UniConnection objects routed over an Isl; each Isl owns one.
     */
    public class IslForwardingTable extends UniConnectionTable {
    }
