/*
 * Base type for per-direction resource descriptions; duplicate is a shallow Object.clone copy, so
 * subclass reference fields are shared.
 */
package GaliLEO.Connection;

import GaliLEO.Engine.DataComponent;

    public abstract class ConnectionResources implements DataComponent, Cloneable {

        // DataComponent interface
        public void postInitialisation(Object  p[]) {}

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
