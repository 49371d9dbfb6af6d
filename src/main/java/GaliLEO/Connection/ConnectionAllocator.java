/*
 * Controls which code may use Connection's guarded constructor. init creates one static
 * ConnectionAllocator on its first call, and checkValidity accepts only that instance.
 * initFromFile fills static pool-sizing fields, so every instance shares one configuration.
 */
package GaliLEO.Connection;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;

    public class ConnectionAllocator implements CustomisableCodeComponent {

        private static ConnectionLinkableElement free_list, used_list;

        private static ConnectionAllocator this_allocator = null;

        // Pool sizing parameters read from the configuration file.
        private static int initial_pool_size;
        private static int low_watermark;
        private static int additional_pool_size;

        public void startComponent() {
            // Nothing to start.
        }

        // CustomisableCodeComponent interface
        public void postInitialisation(Object  param[]) {}

        /**
         * The tokens must appear in this exact order: "{ InitialPoolSize n PoolIncrement n
         * LowWatermark n }". Numbers are truncated by the int cast, e.g. 10.7 becomes 10.
         */
        public void initFromFile(ConfigFileParser cfp) throws ConfigFileParser.Exception {
            cfp.expect("{");

            cfp.expect("InitialPoolSize");
            initial_pool_size = (int)cfp.getNumberToken();

            cfp.expect("PoolIncrement");
            additional_pool_size = (int)cfp.getNumberToken();

            cfp.expect("LowWatermark");
            low_watermark = (int)cfp.getNumberToken();

            cfp.expect("}");
        }

        public Object duplicate() {
            return null;
        }

        /**
         * Only the first caller receives the instance; every later call returns null, so that
         * caller must keep it.
         */
        public static ConnectionAllocator init() {
            if(this_allocator == null){

                this_allocator = new ConnectionAllocator();
            }
            else {

                return null;
            }
            return this_allocator;
        }

        public static boolean checkValidity(ConnectionAllocator check) {
            return check==this_allocator;
        }

        public static void garbageCollect(){}

        public static Connection allocateConnection(){
            return null;
        }
        public static void releaseConnection(Connection c){}
    }
