package GaliLEO.Isl;

import GaliLEO.Satellite.Satellite;

import java.util.Vector;

    /**
     * Ordered list of Isls, found by index or by the identifiers of their two satellites.
     */
    public class IslTable {
        private Vector table = new Vector();

        public int sizeOf() {
            return table.size();
        }

        public void add(Isl isl) {
            table.addElement(isl);
        }

        // The Isl from source_id to destination_id, or null if none

        public Isl get(int source_id, int destination_id) {
            for (int i = 0; i < table.size(); i++) {
                Isl isl = (Isl)table.elementAt(i);
                if (isl.source.identifier == source_id && isl.destination.identifier == destination_id)
                    return isl;
            }
            return null;
        }

        public Isl getAt(int index) {
            return (Isl)table.elementAt(index);
        }

        public Isl getAt(Satellite source, Satellite destination) {
            return get(source.identifier, destination.identifier);
        }

        public Isl remove(int source_id, int destination_id) {
            Isl isl = get(source_id, destination_id);
            table.removeElement(isl);
            return isl;
        }

        public Isl removeAt(int index) {
            return (Isl)table.remove(index);
        }
    }
