package GaliLEO.Library.Satellite;

import GaliLEO.Engine.DataComponent;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.RoutingInformationPDU;

/** Object embedding the information to be broadcasted before consumption
 * It contains the routing information of a satellite and of each of its ISLs
 */
public class SimpleRoutingInformationPDU extends RoutingInformationPDU {
    public RoutingInformation satellite_info; // node information
    public int satellite_index; // node index
    public RoutingInformation isl_info[]; // routing information per ISL
    public int isl_index[];  // array of indexes of other nodes

    /**
     * This is a deep copy. isl_info and isl_index are parallel arrays, and each entry's info is
     * duplicated separately.
     */
    public DataComponent duplicate(){
	SimpleRoutingInformationPDU sri=new SimpleRoutingInformationPDU();
	sri.satellite_info=(RoutingInformation)satellite_info.duplicate();
	sri.satellite_index=satellite_index;
	sri.isl_info=new RoutingInformation[isl_info.length];
	for (int i=0; i<isl_info.length; i++)
	    sri.isl_info[i]=(RoutingInformation)isl_info[i].duplicate();
	sri.isl_index=isl_index.clone();
	return sri;
    }

}
