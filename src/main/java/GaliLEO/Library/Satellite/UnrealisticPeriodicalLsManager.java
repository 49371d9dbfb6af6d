/*
 * Keeps every satellite's link-state graph current by handing this satellite's routing information
 * straight to every other satellite's manager through a direct method call. startComponent seeds
 * the local graph with this satellite's node and its outgoing ISL edges, then may post the first
 * BroadcastRoutingInformation event. broadcastRoutingInformationPDU builds one PDU from the
 * current resources, passes that same object to each other satellite's
 * processRoutingInformationPDU, and reposts the event after broadcast_period. The receiving side
 * creates any missing node or edge and overwrites its information with duplicates. initFromFile
 * has to run before startComponent, because startComponent reads first_broadcast.
 */
package GaliLEO.Library.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;
import GaliLEO.Library.Isl.SimpleIslResources;
import GaliLEO.Satellite.LinkstateEdge;
import GaliLEO.Satellite.LinkstateNode;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.RoutingInformationPDU;
import GaliLEO.Satellite.SatelliteResources;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Udl.UdlResources;

/** Basic periodical link-state manager.
 * The routing information of this satellite is periodically delivered directly to all the other satellites
 */
public class UnrealisticPeriodicalLsManager extends UnsolicitedLinkstateManager {
    /**
     * Delay before the next broadcast event is reposted; 0.0 stops the cycle after one broadcast.
     */
    private double broadcast_period;
    /**
     * Delay of the first broadcast event; 0.0 means startComponent posts none.
     */
    private double first_broadcast;

 //All the system's kernel are loaded now and the topology is available
    public void startComponent(){
    
    LinkstateEdge linkstate_edge;
    LinkstateNode linkstate_node;
    Isl isl;

    // Build own node
    linkstate_node=new LinkstateNode();
    // Snapshot of resources at start-up; it changes only through later calls, never by itself.
    linkstate_node.information=satelliteResourcesToRoutingInformation(this_satellite.resources);
    linkstate_node.valid=true;
    the_graph.addNode(linkstate_node,this_satellite.identifier);
    // Build own connected edges
    for (int i=0; i<this_satellite.isl_table.sizeOf(); i++){
	isl=this_satellite.isl_table.getAt(i);
	linkstate_edge=new LinkstateEdge();
	linkstate_edge.information=islResourcesToRoutingInformation(isl.resources);
	// Validity comes from the topology manager at the current simulation time, not from the ISL
	// resources.
	linkstate_edge.valid=SpaceSegment.topology_manager.isIslEnabled(this_satellite,isl.destination,Scheduler.getCurrentTime());
	the_graph.addEdge(linkstate_edge,this_satellite.identifier,isl.destination.identifier);
    }
    // First broadcast
    if (first_broadcast!=0.0){
	// Skipped when first_broadcast is 0.0, so this satellite then never broadcasts on its own.
	Scheduler.postEvent(
		    this_satellite,
		    BroadcastRoutingInformation.selector,
		    null,
		    first_broadcast);
    }
}    
    public void postInitialisation (Object[] mode_args){
	super.postInitialisation(mode_args);
    }

 /**
  * Keys must appear in this exact order. A negative value is passed to echoError.
  */
 public void initFromFile (ConfigFileParser cfp) throws ConfigFileParser.Exception{
     cfp.expect("FirstBroadcast");
     first_broadcast=cfp.getNumberToken();
     if (first_broadcast<0) cfp.echoError("FirstBroadcast must be >=0");
     cfp.expect("BroadcastPeriod");
     broadcast_period=cfp.getNumberToken();
     if (broadcast_period<0) cfp.echoError("BroadcastPeriod must be >=0");
     cfp.expect("}");
 }

 /**
  * The sample objects are shared by reference and the graph is not carried over. Only the two
  * timings are copied as values.
  */
 public Object duplicate(){
     UnrealisticPeriodicalLsManager o=new UnrealisticPeriodicalLsManager();
     o.sample_routing_information=sample_routing_information;
     o.sample_routing_information_pdu=sample_routing_information_pdu;
     o.broadcast_period=broadcast_period;
     o.first_broadcast=first_broadcast;
     return o;
 }

    /**
     * Left empty, so peers see resource changes only at the next broadcast.
     */
    public void monitorResources(){
    }

    // Consideration of an information PDU: the sender's node and all its edges are updated
    public void processRoutingInformationPDU(RoutingInformationPDU ri_pdu){
	LinkstateNode ln_iu;
	LinkstateEdge le; // ia==>iu

	// Process an incoming pdu for link-state consideration (supposes only new pdus)
	// I. Update from-edge ia==>iu and node iu
	SimpleRoutingInformationPDU si_pdu=(SimpleRoutingInformationPDU)ri_pdu;

	// The graph is indexed by satellite identifier, the same key addNode uses in startComponent.
	ln_iu=(LinkstateNode)(the_graph.getNode(si_pdu.satellite_index));
	// 1. Update node 'iu' in the graph
	if (ln_iu==null){
	    ln_iu=new LinkstateNode();
	    ln_iu.valid=true;
	    the_graph.addNode(ln_iu,si_pdu.satellite_index);
	}
	// Duplicated because one PDU object is handed to every receiver. Sharing it would alias graph
	// data across satellites.
	ln_iu.information=(RoutingInformation)(si_pdu.satellite_info.duplicate()); // simple consideration
	// 2. Update edges from 'iu' to 'ia'
	for (int k=0; k<si_pdu.isl_index.length; k++){
	    // Only sender-to-neighbour edges are written here. The reverse direction comes from the
	    // neighbour's own PDU.
	    le=(LinkstateEdge)(the_graph.getEdge(si_pdu.satellite_index,si_pdu.isl_index[k]));
	    if (le==null){
		le=new LinkstateEdge();
		the_graph.addEdge(le,si_pdu.satellite_index,si_pdu.isl_index[k]);
	    }
	    // Validity is recomputed locally, because the PDU carries no validity flag.
	    le.valid=SpaceSegment.topology_manager.isIslEnabled(
			SpaceSegment.getSatellite(si_pdu.satellite_index),
			SpaceSegment.getSatellite(si_pdu.isl_index[k]),
			Scheduler.getCurrentTime());
	    le.information=(RoutingInformation)(si_pdu.isl_info[k].duplicate());
	}
    }

    // Broadcast of resources enabled on this system
    public void broadcastRoutingInformationPDU(){
	// Compose a new PDU and deliver it to all the other satellites
	SimpleRoutingInformationPDU si_pdu=new SimpleRoutingInformationPDU();
	Isl isl;

	si_pdu.satellite_index=this_satellite.identifier;
	si_pdu.satellite_info=satelliteResourcesToRoutingInformation(this_satellite.resources);
	// isl_index and isl_info are parallel arrays, so index k in both describes the same ISL.
	si_pdu.isl_index=new int[this_satellite.isl_table.sizeOf()];
	si_pdu.isl_info=new RoutingInformation[this_satellite.isl_table.sizeOf()];
	for (int k=0; k<this_satellite.isl_table.sizeOf(); k++){
	    isl=this_satellite.isl_table.getAt(k);
	    si_pdu.isl_index[k]=isl.destination.identifier;
	    si_pdu.isl_info[k]=islResourcesToRoutingInformation(isl.resources);
	}

	// Broadcast the packet to all nodes
	for (int i=0; i<SpaceSegment.numberOfSatellites(); i++)
	    if (i!=this_satellite.identifier)
		SpaceSegment.getSatellite(i).linkstate_manager.processRoutingInformationPDU(si_pdu);

	// Let's schedule the next broadcast
	if (broadcast_period!=0.0)
	    Scheduler.postEvent(
			this_satellite,
			BroadcastRoutingInformation.selector,
			null,
			broadcast_period);
    }

    /**
     * The cast throws ClassCastException unless s is a SimpleSatelliteResources.
     * isSatelliteResourcesSupported checks for exactly that class.
     */
    public RoutingInformation satelliteResourcesToRoutingInformation(SatelliteResources s){
	SimpleRoutingInformation sr=new SimpleRoutingInformation();

	sr.amount=((SimpleSatelliteResources)s).amount;
	return sr;}

    public RoutingInformation islResourcesToRoutingInformation(IslResources i){
	SimpleRoutingInformation sr=new SimpleRoutingInformation();

	sr.amount=((SimpleIslResources)i).amount;
	return sr;}

    /**
     * Compares exact class names, so subclasses of the accepted types are rejected.
     */
    public boolean isSatelliteResourcesSupported(SatelliteResources s){
	return (s.getClass().getName().equals("GaliLEO.Library.Satellite.SimpleSatelliteResources"));}
    public boolean isIslResourcesSupported(IslResources i){
	return (i.getClass().getName().equals("GaliLEO.Library.Isl.SimpleIslResources"));}
    public boolean isUdlResourcesSupported(UdlResources u){
	return (u.getClass().getName().equals("GaliLEO.Library.Udl.SimpleUdlResources"));}
    public boolean isRoutingInformationSupported(RoutingInformation s){
	return (s.getClass().getName().equals("GaliLEO.Library.Satellite.SimpleRoutingInformation"));}
    public boolean isRoutingInformationPDUSupported(RoutingInformationPDU s){
	return (s.getClass().getName().equals("GaliLEO.Library.Satellite.SimpleRoutingInformationPDU"));}
}
