/*
 * Models a bidirectional call as a forward and a backward UniConnection, joined either by two
 * stations (terrestrial) or by two satellites. setup, modify and release hand the connection to
 * the call_signalling of the source station, or of the first satellite. The nested ConnectionState
 * passes the dead and established states down to both directions. isTerrestrial, which depends on
 * source and destination being set, picks the path.
 */
package GaliLEO.Connection;

import GaliLEO.Satellite.Satellite;
import GaliLEO.Source.CallGenerator;
import GaliLEO.Station.Station;
import GaliLEO.Tools.Debug;

    public class Connection {
        /**
         * Shared by every connection: each of the two building constructors takes the current
         * value and increments it, so identifiers run 0, 1, 2 and so on in creation order.
         */
        private static long next_connection_id = 0;


        public long identifier;

        public static final class ConnectionState extends State {
            private Connection containing;

            private ConnectionState() {
                // Must not be called.
                Debug.assert_(false);
            }

            ConnectionState(Connection containing) {
                this.containing=containing;
            }

            /**
             * The order is needed: both directions are marked dead while still reachable, then
             * unlinked both ways. After that, each UniConnection prints as "Dangling
             * uni_connection". Passing false does nothing.
             */
            public void dead(boolean flag) {
                if(flag) {
                    super.dead(true);

                    containing.forward.state.dead(true);
                    containing.backward.state.dead(true);

                    containing.forward.connection = null;
                    containing.backward.connection = null;
                    containing = null;
                }
            }

            /**
             * Unlike dead, this keeps every link and only copies the established code into both
             * directions.
             */
            public void established(boolean flag) {
                if(flag) {
                    super.established(true);

                    containing.forward.state.established(true);
                    containing.backward.state.established(true);
                }
            }
        }


    // State information

        public ConnectionState state;


    // Both directions of the connection

        public UniConnection forward, backward;


        public CallGenerator generator;


    // Source and destination stations of a terrestrial connection

        public Station source, destination;
        public double signalling_delay;


        /**
         * Assigns no field, so forward, backward and state stay null; clean therefore checks each
         * direction for null.
         */
        public Connection(ConnectionAllocator check) throws UnauthorizedAllocationException {
            // Only the registered allocator may use this constructor.
            if(!ConnectionAllocator.checkValidity(check))
                throw new UnauthorizedAllocationException();
        }


        private Connection() {
            // you shall not call this function.
            Debug.assert_(false);
        }


        public Connection(CallGenerator gen, ConnectionResources frwd, ConnectionResources bckw, Station source_station, Station destination_station) {

            // Only these two constructors draw an identifier; the allocator-checked one leaves it
            // at 0.
            identifier = next_connection_id++;

            generator   = gen;

            forward   = new UniConnection(this, true,  frwd);
            backward  = new UniConnection(this, false, bckw);

            source      = source_station;
            destination = destination_station;
            state = new ConnectionState(this);
        }


        /**
         * Satellite case: source and destination stay null, so isTerrestrial() is false; setup goes
         * through forward.first_hop and release through the first satellite of the forward route
         * (the satellite that computes a route clears first_hop).
         */
        public Connection(CallGenerator gen, ConnectionResources frwd, ConnectionResources bckw, Satellite source_satellite, Satellite destination_satellite) {
            identifier = next_connection_id++;
            generator   = gen;

            forward   = new UniConnection(this, true,  frwd);
            backward  = new UniConnection(this, false, bckw);

            forward.first_hop = source_satellite;
            forward.last_hop  = destination_satellite;

        // The backward direction runs the other way round.
            backward.first_hop = destination_satellite;
            backward.last_hop  = source_satellite;

            state = new ConnectionState(this);
        }


        /**
         * The fresh state starts as brand new. Cleaning both directions clears their
         * requested_resources, so isClosed returns true afterwards.
         */
        public void clean() {
            state = new ConnectionState(this);

            if(forward!=null) forward.clean();
            if(backward!=null) backward.clean();
        }


        public void setup() {
            // Terrestrial connections are set up by the source station,
            // the others by the first satellite hop.

        if(isTerrestrial()) {

            source.call_signalling.setupConnection(this);

        }
        else {

            forward.first_hop.call_signalling.setupConnection(this);
        }

        }

        public void modify() {

            // Modification is only supported for terrestrial connections; the assertion guards
            // that precondition.
            Debug.assert_(isTerrestrial());
            source.call_signalling.modifyConnection(this);
        }


        public void release() {

        if(isTerrestrial()) {

            source.call_signalling.releaseConnection(this);

        }
        else {

            // Relies on forward.route already holding at least one satellite, which setup is
            // expected to have filled in.
            forward.route.firstSatellite().call_signalling.releaseConnection(this);
        }


        }

        public boolean isTerrestrial() {
            // The invariant is that source and destination are either both set or both null, so
            // checking source alone is enough.
            Debug.assert_((source == null)==(destination == null));

            return (source!=null);
        }

        public boolean isClosed() {
            // Both directions must have lost their requested resources; one direction cleared
            // alone does not count as closed.
            return (forward.requested_resources == null)&&(backward.requested_resources == null);
        }

        public String toString() {
            String str_connection;

            // For example, identifier 5 gives "5", then a tab-indented line for each non-null
            // direction.
            str_connection = "" + identifier;

            if(forward != null) {
                str_connection = str_connection + "\n\t" + forward;
            }
            if(backward != null) {
                str_connection = str_connection + "\n\t" + backward;
            }

            return str_connection;
        }

    }
