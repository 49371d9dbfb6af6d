/*
 * Base for station resource descriptions filled from the configuration file; duplicate copies one
 * with Object.clone, which copies fields shallowly unless a subclass overrides clone.
 */
package GaliLEO.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableDataComponent;
import GaliLEO.Engine.DataComponent;

    public abstract class StationResources implements CustomisableDataComponent, Cloneable {

        // CustomisableDataComponent interface
        public abstract void initFromFile(ConfigFileParser cfp) throws ConfigFileParser.Exception;
        public void postInitialisation(Object  p[]) {}


        // All the resources need to be duplicable

        public DataComponent duplicate() {
            try {
                return (DataComponent)this.clone();
            }
            catch (CloneNotSupportedException e) {
                // Cloneable is declared, so this is reached only if an overriding clone throws;
                // callers then receive null.
                return null;
            }
        }
    }
