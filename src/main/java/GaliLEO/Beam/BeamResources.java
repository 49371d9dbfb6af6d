/*
 * Abstract base for a beam's resource amounts; subclasses read them in initFromFile. duplicate
 * relies on Object.clone, a field-by-field copy, so any reference fields in a subclass are shared
 * between the copy and the original.
 */
package GaliLEO.Beam;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableDataComponent;
import GaliLEO.Engine.DataComponent;

    public abstract class BeamResources implements CustomisableDataComponent, Cloneable {

        // CustomisableDataComponent interface
        public abstract void initFromFile(ConfigFileParser cfp) throws ConfigFileParser.Exception;
        public void postInitialisation(Object  p[]) {}


        // All the resources need to be duplicable

        public DataComponent duplicate() {
            DataComponent return_value;

            try {
                return_value = (DataComponent)this.clone();
            }
            catch (CloneNotSupportedException e) {
                return_value = null;
            }

            return return_value;
        }
    }
