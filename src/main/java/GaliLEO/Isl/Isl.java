package GaliLEO.Isl;

import GaliLEO.Satellite.Satellite;

    /**
     * A one-way inter-satellite link from source to destination, with its resources and a table
     * of the uni-connections it forwards.
     */
    public class Isl {
        public Satellite source, destination;
        public IslResources resources;
        public IslForwardingTable forwarding_table = new IslForwardingTable();

        public Isl(Satellite source, Satellite destination, IslResources resources) {
            this.source = source;
            this.destination = destination;
            this.resources = resources;
        }

        public String toString() {
            return source + "->" + destination + " " + resources;
        }
    }
