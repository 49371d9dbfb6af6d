package GaliLEO.Experiment.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;
import GaliLEO.Library.Satellite.BroadcastRoutingInformation;
import GaliLEO.Library.Satellite.UnsolicitedLinkstateManager;
import GaliLEO.Satellite.LinkstateEdge;
import GaliLEO.Satellite.LinkstateNode;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.RoutingInformationPDU;
import GaliLEO.Satellite.SatelliteResources;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Udl.UdlResources;

/**
 * In this example, LinkstateManager periodically broadcasts the amount of
 * resources available on its satellite and on the satellite's ISLs to all other
 * satellites, which store it in their linkstate graph. Resources are not
 * monitored.
 */
public class LinkstateManager extends UnsolicitedLinkstateManager {

  private double broadcast_period;
  private double first_broadcast;

  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    /*
     * A value of zero disables the corresponding broadcast.
     */

    // Both values are delays passed to the scheduler. Negative values are reported through
    // echoError; zero is accepted and disables that broadcast.
    input.expect("FirstBroadcast");
    first_broadcast = input.getNumberToken();
    if (first_broadcast < 0)
      input.echoError("FirstBroadcast must be >=0");

    input.expect("BroadcastPeriod");
    broadcast_period = input.getNumberToken();
    if (broadcast_period < 0)
      input.echoError("BroadcastPeriod must be >=0");

    input.expect("}");
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  public Object duplicate()
  {
    LinkstateManager j;

    j = new LinkstateManager();

    // The sample objects are shared by reference with the copy; only the two timing values are
    // plain numbers.
    j.sample_routing_information = this.sample_routing_information;
    j.sample_routing_information_pdu = this.sample_routing_information_pdu;
    j.broadcast_period = this.broadcast_period;
    j.first_broadcast = this.first_broadcast;

    return j;
  }

  /**
   * Enters this satellite and its outgoing ISLs into its own graph before any broadcast. When
   * first_broadcast is zero, no broadcast is scheduled here.
   */
  public void startComponent()
  {
    LinkstateNode node;
    Isl the_isl;
    LinkstateEdge edge;
    int i;

    /*
     * Initialise the 'routing database' with information about the topology
     * of the system.
     */

    /*
     * Information on this satellite.
     */
    node = new LinkstateNode();
    node.information =
      this.satelliteResourcesToRoutingInformation(this_satellite.resources);
    node.valid = true;
    this.the_graph.addNode(node, this_satellite.identifier);

    /*
     * Information on the ISL that has this satellite as a source.
     */
    for (i = 0; i < this_satellite.isl_table.sizeOf(); i++) {
      the_isl = this_satellite.isl_table.getAt(i);
      edge = new LinkstateEdge();
      edge.information =
        this.islResourcesToRoutingInformation(the_isl.resources);
      edge.valid = true;
      this.the_graph.addEdge(edge, this_satellite.identifier,
                             the_isl.destination.identifier);
    }

    /*
     * Finally, the broadcast is appropriately scheduled.
     */
    if (first_broadcast != 0)
      Scheduler.postEvent(this_satellite, BroadcastRoutingInformation.selector,
                          null, first_broadcast);
  }

  public void processRoutingInformationPDU(RoutingInformationPDU pdu)
  {
    LinkstateNode node;
    LinkstateEdge edge;
    int i;
    LSRoutingInformationPDU routing_pdu;

    routing_pdu = (LSRoutingInformationPDU) pdu;

    /*
     * This function is called with an LSRoutingInformationPDU object as a
     * parameter.
     */

    /*
     * First, update the info of the satellite whose index is stored in the PDU.
     */
    node = (LinkstateNode) the_graph.getNode(routing_pdu.satellite_index);
    // A node first seen through a PDU is created valid; an existing node keeps its valid flag as
    // it was.
    if (node == null) {
      node = new LinkstateNode();
      node.valid = true;
      the_graph.addNode(node, routing_pdu.satellite_index);
    }
    // satellite_info is duplicated because the same PDU object reaches every receiver.
    node.information =
      (RoutingInformation) routing_pdu.satellite_info.duplicate();

    /*
     * Then, update the information on the ISLs that go out of this satellite.
     */
    for (i = 0; i < routing_pdu.isl_index.length; i++) {
      edge =
        (LinkstateEdge) the_graph.getEdge(routing_pdu.satellite_index,
                                          routing_pdu.isl_index[i]);
      if (edge == null) {
        edge = new LinkstateEdge();
        the_graph.addEdge(edge, routing_pdu.satellite_index,
                          routing_pdu.isl_index[i]);
      }
      // Edges are marked valid on every update, unlike nodes. isl_info entries are duplicated too,
      // so each receiver's edge holds its own LSRoutingInformation.
      edge.valid = true;
      edge.information = (LSRoutingInformation) routing_pdu.isl_info[i].duplicate();
    }
  }

  public void broadcastRoutingInformationPDU()
  {
    LSRoutingInformationPDU pdu;
    int i;

    pdu = new LSRoutingInformationPDU();
    pdu.satellite_index = this_satellite.identifier;
    pdu.satellite_info =
      (LSRoutingInformation)
        this.satelliteResourcesToRoutingInformation(this_satellite.resources);

    pdu.isl_index = new int[this_satellite.isl_table.sizeOf()];
    pdu.isl_info = new LSRoutingInformation[this_satellite.isl_table.sizeOf()];
    for (i = 0; i < this_satellite.isl_table.sizeOf(); i++) {
      Isl the_ISL = this_satellite.isl_table.getAt(i);

      pdu.isl_index[i] = the_ISL.destination.identifier;
      pdu.isl_info[i] =
        (LSRoutingInformation)
          this.islResourcesToRoutingInformation(the_ISL.resources);
    }

    // The sender skips itself; every other satellite receives this same PDU object.
    for (i = 0; i < SpaceSegment.numberOfSatellites(); i++)
      if (i !=  this_satellite.identifier)
        SpaceSegment.getSatellite(i).linkstate_manager.
          processRoutingInformationPDU(pdu);

    // Each broadcast schedules the next one broadcast_period later; a period of zero ends the
    // chain after this broadcast.
    if (this.broadcast_period != 0)
      Scheduler.postEvent(this_satellite, BroadcastRoutingInformation.selector,
                          null, this.broadcast_period);

  }

  public RoutingInformation satelliteResourcesToRoutingInformation(
      SatelliteResources res)
  {
    LSRoutingInformation t;

    t = new LSRoutingInformation();
    // The cast needs GaliLEO.Experiment.Satellite.Resources; any other class fails here.
    t.amount = ((Resources) res).amount; 

    return t;
  }

  public RoutingInformation islResourcesToRoutingInformation(IslResources res)
  {
    LSRoutingInformation t;

    t = new LSRoutingInformation();
    t.amount = ((GaliLEO.Experiment.Isl.Resources) res).amount;

    return t;
  }

  /**
   * Resources are not monitored, so nothing happens here.
   */
  public void monitorResources()
  {
  }

  public boolean isSatelliteResourcesSupported(SatelliteResources res)
  {
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Satellite.Resources");
  }

  public boolean isIslResourcesSupported(IslResources res)
  {  
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Isl.Resources");
  }

  public boolean isUdlResourcesSupported(UdlResources res)
  {  
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Udl.Resources");
  }

  public boolean isRoutingInformationSupported(RoutingInformation inf)
    {  return inf.getClass().getName().
                  equals("GaliLEO.Experiment.Satellite.LSRoutingInformation");
    }
    
  public boolean isRoutingInformationPDUSupported(RoutingInformationPDU pdu)
  {  
    return pdu.getClass().getName().
             equals("GaliLEO.Experiment.Satellite.LSRoutingInformationPDU");
  }
}
