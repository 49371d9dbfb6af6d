/*
 * Represents one beam of a Udl: a Udl reference, current and total resources, and a forwarding
 * table of uni-connections. duplicate() returns a beam that shares the same Udl, carries clones of
 * both resource objects, and starts with a new empty forwarding table.
 */
package GaliLEO.Beam;

import GaliLEO.Engine.DataComponent;
import GaliLEO.Udl.Udl;

    public class Beam implements DataComponent {
        public Udl this_udl;
        public BeamResources resources, total_resources;
        public BeamForwardingTable forwarding_table = new BeamForwardingTable();

        public void postInitialisation(Object param[]) {}

        public DataComponent duplicate() {
            Beam new_beam;

            new_beam        = new Beam();
            new_beam.this_udl   = this_udl;
            new_beam.resources  = (BeamResources)resources.duplicate();
            new_beam.total_resources   = (BeamResources)total_resources.duplicate();

            return new_beam;
        }
    }
