/*
 * Models one direction of a Connection and holds everything placed on that path: satellites, Udls,
 * beams, ISL route, resource sets and a state. The constructor sets only the owner, the direction
 * flag, the requested resources and a brand new state. The other fields start null or zero until
 * filled in. clean resets the direction for reuse but keeps its owner and direction.
 */
package GaliLEO.Connection;

import GaliLEO.Beam.Beam;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Tools.Debug;
import GaliLEO.Udl.Udl;

    public class UniConnection {
    // The main state information

        private UniConnection(){}

        /**
         * Keeps a link to its own direction; Connection.ConnectionState changes it through dead
         * and established.
         */
        public static final class UniConnectionState extends State {
            private UniConnection containing;

            private UniConnectionState() {
                // Must not be called.
                Debug.assert_(false);
            }

            UniConnectionState(UniConnection containing) {
                this.containing=containing;
            }
        }

        public UniConnectionState state;


    // Others components

        public Connection connection;

        // true for the forward direction, false for the backward one
        public boolean forward;

        /**
         * Reset to 0 by clean together with the route.
         */
        public int number_of_hops;

    // Satellite
        public Satellite first_hop, last_hop;

    // Geographic components
        public Udl uplink;
        public Udl downlink;


    // Beam

        public Beam source_beam, destination_beam;


    // ISL trajectory

        public ConnectionRoute route;


    // Resources
        public ConnectionResources requested_resources;
        /**
         * Starts null and is cleared again by clean.
         */
        public ConnectionResources allocated_resources;
        public ConnectionResources granted_resources;


    // Estimated latency introduced by signalling

        public double signalling_delay = 0;


        /**
         * Connection calls this twice, once with true and once with false, passing the matching
         * resource description.
         */
        public UniConnection(Connection to_whom, boolean forward, ConnectionResources res) {
            connection = to_whom;
            this.forward = forward;
            requested_resources = res;
            state = new UniConnectionState(this);
        }



        /**
         * connection, forward and signalling_delay survive. Because requested_resources becomes
         * null, Connection.isClosed can see the direction as closed.
         */
        public void clean() {
            route = null;
            source_beam      = null; destination_beam   = null;
            state = new UniConnectionState(this);
            first_hop = null; last_hop = null;
            uplink = null; downlink = null;
            number_of_hops = 0;

            requested_resources = null;
            allocated_resources = null;
            granted_resources   = null;
        }


        public String toString() {
            String rep;

            // The connection link is null once Connection.ConnectionState.dead(true) has unlinked
            // this direction.
            if(connection==null) {
                rep = "Dangling uni_connection";
            }
            else {
                if(forward) {
                    rep = "Forward of "+connection.identifier;
                }
                else {
                    rep = "Backward of "+connection.identifier;
                }

                // String concatenation prints unset fields as "null"; a route prints as in
                // ConnectionRoute, e.g. "[ 3 7 ]".
                rep = rep + " UL "+uplink+" DL "+downlink;
                rep = rep + " "+route;
            }

            return rep;
        }

    }
