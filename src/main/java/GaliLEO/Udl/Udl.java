package GaliLEO.Udl;

import GaliLEO.Beam.Beam;
import GaliLEO.Beam.BeamManager;
import GaliLEO.Satellite.Satellite;

    /**
     * An up/down link of a satellite: its resources, the beam manager that chooses its beams, the
     * template new beams are copied from, and its beams.
     */
    public class Udl {
        public Satellite this_satellite;
        public UdlResources resources;
        public BeamManager beam_manager;
        public Beam template_beam;
        public UdlBeamTable beam_table = new UdlBeamTable();

        /**
         * The copy belongs to the given satellite, with its own resources, beam manager and
         * template beam, and an empty beam table.
         */
        public Udl duplicate(Satellite satellite) {
            Udl udl = new Udl();
            udl.this_satellite = satellite;
            udl.resources = (UdlResources)resources.duplicate();
            udl.beam_manager = (BeamManager)beam_manager.duplicate();
            udl.template_beam = (Beam)template_beam.duplicate();
            udl.template_beam.this_udl = udl;
            return udl;
        }

        public String toString() {
            return this_satellite + ":" + resources;
        }
    }
