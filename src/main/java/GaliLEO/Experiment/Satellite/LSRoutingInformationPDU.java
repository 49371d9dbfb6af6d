package GaliLEO.Experiment.Satellite;

import GaliLEO.Engine.DataComponent;
import GaliLEO.Satellite.RoutingInformationPDU;

/**
 * This LSRoutingInformationPDU object stores one satellite_info element
 * representing the RoutingInformation of the sending satellite (i.e. the
 * current amount of available resources) with its index, and one
 * isl_info/isl_index pair for each of its ISLs, isl_index being the
 * identifier of the destination satellite of the ISL.
 */
public class LSRoutingInformationPDU extends RoutingInformationPDU {

  public LSRoutingInformation satellite_info;

  public int satellite_index;

  public LSRoutingInformation[] isl_info;

  /**
   * isl_index and isl_info are parallel arrays of equal length: entry i of each describes the same
   * ISL.
   */
  public int[] isl_index;

  /**
   * Deep copy: the satellite info, every ISL info and the index array are all duplicated.
   * satellite_info and both arrays must be non-null.
   */
  public DataComponent duplicate()
  {
    LSRoutingInformationPDU t;
    int i;

    t = new LSRoutingInformationPDU();
    t.satellite_info = (LSRoutingInformation) satellite_info.duplicate();
    t.satellite_index = satellite_index;

    t.isl_info = new LSRoutingInformation[isl_info.length];
    for (i = 0; i < isl_info.length; i++)
      t.isl_info[i] = (LSRoutingInformation) isl_info[i].duplicate();

    t.isl_index = isl_index.clone();
  
    return t;
  }
}
