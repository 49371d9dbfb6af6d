/*
 * Stores the lifecycle status of a connection or one of its directions as a single code from 0 to
 * 21. The code indexes a fixed table of names. Each named pair of methods sets the code when
 * passed true and tests for exactly that code. Only the latest code is kept, so a status replaces
 * the previous one rather than adding to it. A new object starts as brand new.
 */
package GaliLEO.Connection;

    public class State {
        /**
         * Every setter writes a literal between 0 and 21, so toString always stays inside
         * stateName; no setter here writes 2.
         */
        private int state;


        // The state is kept as an index into stateName.

        State() {
            // The package-private constructor limits creation to this package; subclasses such as
            // ConnectionState start at code 21.
            brandNew(true);
        }

        public boolean equals(State s) {
            // This overloads rather than overrides Object.equals, so it is chosen only when the
            // argument's static type is State; it compares codes, e.g. two fresh objects are
            // equal.
            return this.state == s.state;
        }

        public void copyFrom(State o) {
            // Copies only the code, never a subclass's back-link to its owner.
            this.state = o.state;
        }

        public String toString() {
            // For example, code 4 prints "setup CAC failure".
            return stateName[state];
        }

        /**
         * The position of each name must match the literal its setter writes; inserting a name
         * would relabel every code after it.
         */
        private final static String stateName[] = {
            // Setup states
            "setup successful",
            "setup in progress",
            "wrong state code",
            "setup isl routing failure",
            "setup CAC failure",
            "setup beam management failure",
            "setup satellite selection failure",
            "setup udl selection failure",
    // Teardown states
            "teardown successful",
            "teardown in progress",
            "teardown failure",
    // Modification states
            "modification successful",
            "modification in progress",
            "modification failure",
            "modification CAC failure",
            "modification beam management failure",
    // Release states
            "release successful",
            "release in progress",
            "release failure",
    // Global states
            "established",
            "dead",
            "brand new"
        };


            // Setup successful

                public void setupSuccessful(boolean b) { if(b == true) state = 0; }
                /**
                 * Each setter acts only on true; passing false leaves the current code unchanged
                 * rather than clearing it.
                 */
                public boolean setupSuccessful() { return (state == 0); }

            // Setup in progress

                public void setupInProgress(boolean b) { if(b == true) state = 1; }
                public boolean setupInProgress() { return (state == 1); }

            // Setup isl routing failure

                public void setupIslRoutingFailure(boolean b) { if(b == true) state = 3; }
                /**
                 * Each getter tests one exact code, so after setupCacFailure(true),
                 * setupInProgress() returns false.
                 */
                public boolean setupIslRoutingFailure() { return (state == 3); }

            // Setup CAC failure

                public void setupCacFailure(boolean b) { if(b == true) state = 4; }
                public boolean setupCacFailure() { return (state == 4); }

            // Setup beam management failure

                public void setupBeamManagementFailure(boolean b) { if(b == true) state = 5; }
                public boolean setupBeamManagementFailure() { return (state == 5); }

            // Setup satellite selection failure

                public void setupSatelliteSelectionFailure(boolean b) { if(b == true) state = 6; }
                public boolean setupSatelliteSelectionFailure() { return (state == 6); }

            // Setup udl selection failure

                public void setupUdlSelectionFailure(boolean b) { if(b == true) state = 7; }
                public boolean setupUdlSelectionFailure() { return (state == 7); }


            // Teardown successful

                public void teardownSuccessful(boolean b) { if(b == true) state = 8; }
                /**
                 * Teardown codes run from 8 to 10, just after the setup group.
                 */
                public boolean teardownSuccessful() { return (state == 8); }

            // Teardown in progress

                public void teardownInProgress(boolean b) { if(b == true) state = 9; }
                public boolean teardownInProgress() { return (state == 9); }

            // Teardown failure

                public void teardownFailure(boolean b) { if(b == true) state = 10; }
                public boolean teardownFailure() { return (state == 10); }


            // Modification successful

                public void modificationSuccessful(boolean b) { if(b == true) state = 11; }
                /**
                 * Modification codes run from 11 to 15.
                 */
                public boolean modificationSuccessful() { return (state == 11); }

            // Modification in progress

                public void modificationInProgress(boolean b) { if(b == true) state = 12; }
                public boolean modificationInProgress() { return (state == 12); }

            // Modification failure

                public void modificationFailure(boolean b) { if(b == true) state = 13; }
                public boolean modificationFailure() { return (state == 13); }

            // Modification CAC failure

                public void modificationCacFailure(boolean b) { if(b == true) state = 14; }
                public boolean modificationCacFailure() { return (state == 14); }

            // Modification beam management failure

                public void modificationBeamManagementFailure(boolean b) { if(b == true) state = 15; }
                public boolean modificationBeamManagementFailure() { return (state == 15); }


            // Release successful

                public void releaseSuccessful(boolean b) { if(b == true) state = 16; }
                /**
                 * Release codes run from 16 to 18.
                 */
                public boolean releaseSuccessful() { return (state == 16); }

            // Release in progress

                public void releaseInProgress(boolean b) { if(b == true) state = 17; }
                public boolean releaseInProgress() { return (state == 17); }

            // Release failure

                public void releaseFailure(boolean b) { if(b == true) state = 18; }
                public boolean releaseFailure() { return (state == 18); }


            // Established

                public void established(boolean b) { if(b == true) state = 19; }
                /**
                 * Connection.ConnectionState sets this on itself and on both directions in one
                 * call.
                 */
                public boolean established() { return (state == 19); }

            // Dead

                public void dead(boolean b) { if(b == true) state = 20; }
                /**
                 * Set the same way by Connection.ConnectionState; afterwards the directions are
                 * unlinked from their Connection.
                 */
                public boolean dead() { return (state == 20); }

            // Brand new - just created

                public void brandNew(boolean b) { if(b == true) state = 21; }
                /**
                 * Code 21 is also what the constructor sets, so a fresh or re-created state object
                 * reports true here.
                 */
                public boolean brandNew() { return (state == 21); }


    }
