/*
 * Picks the user data links for a connection without looking at the connection: the uplink is
 * entry 0 of the satellite's udl_table and the downlink is entry 1. Its configuration block has no
 * parameters.
 */
package GaliLEO.Experiment.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteUdlSelection;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

public class UdlSelection extends SatelliteUdlSelection {
    
    public UdlSelection() {
	super();
    }

    public void postInitialisation(Object[] args) {
	super.postInitialisation(args);
    }

    public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
	parser.expect("}");
    }

    public Object duplicate() {
	return new UdlSelection();
    }

    /**
     * Every connection gets the same link, so udl_table needs entries at both index 0 and index 1.
     */
    public Udl selectUplink(UniConnection connec) {
	return this_satellite.udl_table.getAt(0);
    }
    
    public Udl selectDownlink(UniConnection connec) {
	return this_satellite.udl_table.getAt(1);
    }

    /**
     * The full class name must match exactly, so subclasses of the accepted Resources class are
     * rejected.
     */
    public boolean isConnectionResourcesSupported(ConnectionResources class_resources) {
	return class_resources.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
    }
    
    public boolean isUdlResourcesSupported(UdlResources class_resources) {
	return class_resources.getClass().getName().equals("GaliLEO.Experiment.Udl.Resources");
    }

}
