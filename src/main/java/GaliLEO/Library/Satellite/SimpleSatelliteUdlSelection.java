package GaliLEO.Library.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteUdlSelection;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

/** Basic UDL selector.
 * This selector returns the first UDL on any selector function
 */
public class SimpleSatelliteUdlSelection extends SatelliteUdlSelection {

     public void postInitialisation (Object[] mode_args) {
    super.postInitialisation(mode_args);}
 public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception{
     parser.expect("}");}

public Object duplicate(){
		return new SimpleSatelliteUdlSelection();}

public Udl selectUplink (UniConnection uniconn){
     // Always the first UDL, for any connection, so udl_table must hold at least one entry.
     return this_satellite.udl_table.getAt(0);
 }
public Udl selectDownlink (UniConnection uniconn){
     return this_satellite.udl_table.getAt(0);
 }

// Check whether connection resources or UDL resources are compliant (always accepted)
public boolean isConnectionResourcesSupported (ConnectionResources cr){
     // Any resource type is accepted, since selection does not look at resources.
     return true;
 }
 public boolean isUdlResourcesSupported (UdlResources ur){
     return true;
 }
}
