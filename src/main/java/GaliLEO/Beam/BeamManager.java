/*
 * Abstract base for the pluggable beam manager attached to one Udl. postInitialisation stores that
 * Udl. Subclasses read their settings in initFromFile and provide their own duplicate. For each
 * UniConnection, a subclass picks a Beam and allocates, modifies or frees resources on it. The
 * isXSupported checks let a subclass reject resource objects of types it cannot handle.
 */
package GaliLEO.Beam;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

    public abstract class BeamManager implements CustomisableCodeComponent {
        public Udl this_udl;


        public void startComponent() {}


        // CustomisableCodeComponent interface
        public void postInitialisation(Object  p[]) {
            // The first parameter must be the owning Udl; an empty array throws and another type
            // fails the cast.
            this_udl = (Udl)p[0];
        }

        public abstract void initFromFile(ConfigFileParser cfp) throws ConfigFileParser.Exception;

        // Duplication

            public abstract Object duplicate();


        // Beam selection and resource management

            public abstract Beam selectBeam(UniConnection req);

            public abstract void allocateResource(Beam best_beam, UniConnection uc);
            public abstract void modifyResources(Beam best_beam, UniConnection uc);
            public abstract void deallocateResource(Beam best_beam, UniConnection uc);

        // Check the validity of an object

            public abstract boolean isBeamResourcesSupported(BeamResources b);
            public abstract boolean isConnectionResourcesSupported(ConnectionResources c);
            public abstract boolean isUdlResourcesSupported(UdlResources u);

    }
