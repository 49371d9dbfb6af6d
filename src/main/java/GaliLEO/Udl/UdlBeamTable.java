package GaliLEO.Udl;

import GaliLEO.Beam.Beam;

import java.util.Vector;

    /**
     * The beams of a Udl, in the order they were added.
     */
    public class UdlBeamTable {
        private Vector table = new Vector();

        public int sizeOf() {
            return table.size();
        }

        public void add(Beam beam) {
            table.addElement(beam);
        }

        // The beam at index, or null if there is none

        public Beam get(int index) {
            if (index < table.size())
                return (Beam)table.elementAt(index);
            return null;
        }
    }
