/*
 * Holds the ordered satellites one direction of a connection traverses, in a Vector from first to
 * last hop. Lookups past the end return null rather than throwing. Insertion at an impossible
 * position is dropped. toString lists the satellite identifiers in order.
 */
package GaliLEO.Connection;

import GaliLEO.Satellite.Satellite;

import java.util.Vector;

    /**
     *     Container for the route of a single direction of a connection.
     */
    public class ConnectionRoute {
        /**
         * Every element is expected to be a Satellite; each accessor casts without checking.
         */
        Vector route;


        // Constructors

            public ConnectionRoute() {
                route = new Vector();
            }

            public ConnectionRoute(Satellite sat) {
                route = new Vector();
                route.addElement(sat);
            }


        // First and last element of the route

            public Satellite firstSatellite() {
                if(route.size()>0) {
                    return((Satellite)route.firstElement());
                }
                else {
                    return null;
                }
            }

            public Satellite lastSatellite() {
                if(route.size()>0) {
                    return((Satellite)route.lastElement());
                }
                else {
                    return null;
                }
            }


        // Other elements of the route

            public Satellite getSatelliteAt(int i) {
                // Returns null when i is at or beyond the size, e.g. index 3 on a three-satellite
                // route.
                if(route.size()>i) {
                    return((Satellite)route.elementAt(i));
                }
                else {
                    return null;
                }
            }

            public Satellite nextTokenSatellite(Satellite sat) {
                // Satellite following sat on the route, or null if none
                int i;

                // indexOf uses equals and finds the first match, so a satellite listed twice
                // always yields the one after its first occurrence.
                i = route.indexOf(sat);

                // Absent satellite (-1) or last satellite both give null; e.g. on [3 7 9], 7 gives
                // 9 and 9 gives null.
                if((i != -1) && (i != route.size()-1)) {
                    return((Satellite)route.elementAt(i+1));
                }
                else {
                    return null;
                }
            }


        public void addSatellite(Satellite sat) {
            route.addElement(sat);
        }


        public void insertSatelliteAt(Satellite sat, int i) {
            // An out of range position is silently ignored.
            try {
                // Valid positions run from 0 to size; position size appends to the end.
                route.insertElementAt(sat, i);
            }
            catch(ArrayIndexOutOfBoundsException e) {
            }
        }

        public int size() {
            return route.size();
        }

        public void assignPath(Vector path) {
            // The caller's vector is adopted, not copied, so later changes by the caller show up
            // in this route.
            route = path;
        }

        public String toString() {
            // An empty route prints "[ ]"; satellites 3, 7 and 9 print "[ 3 7 9 ]".
            String rep = "[ ";

            for(int i=0; i<route.size(); i++) {
                rep+=((Satellite)route.elementAt(i)).identifier+" ";
            }

            return rep+"]";
        }
    }
