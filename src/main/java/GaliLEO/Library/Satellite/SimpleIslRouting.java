package GaliLEO.Library.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.ConnectionRoute;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Satellite.LinkstateEdge;
import GaliLEO.Satellite.LinkstateNode;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.SatelliteIslRouting;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Tools.Graph;

import java.util.Vector;

/** Basic shortest path routing mechanism.
 * Algorithm (Dijkstra with unit-cost edges):
 * <OL>
 * <LI> On incoming connection
 * <OL>
 * <LI>Ignore nodes and edges that are not valid or whose resources are below r(c)
 * <LI> For the remaining graph, compute the route with the fewest hops from the ingress to the egress.
 * <LI> If such a route could be found, return it
 * else return null
 * </OL>
 * </OL>
 */
public class SimpleIslRouting extends SatelliteIslRouting {

     public void postInitialisation (Object[] mode_args) {
    super.postInitialisation(mode_args);}
 public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception{
     parser.expect("}");
     }

public Object duplicate(){
		return new SimpleIslRouting();}

// Compute an ISL route
 public ConnectionRoute computeRoute(UniConnection uniconn){
     // First, extract from the connection resources information
     int rc = ((SimpleConnectionResources)uniconn.requested_resources).amount;
     int s = uniconn.first_hop.identifier; // ingress
     int d = uniconn.last_hop.identifier; // egress
     // Let's see whether the ingress and the egress have enough resources to support the connection
     LinkstateNode ln;
     SimpleRoutingInformation sri;

     // Check s and d
     ln=(LinkstateNode)(this_satellite.linkstate_manager.the_graph.getNode(s));
     // Resolve sri only when the node exists. The check below tests ln==null first, so sri is
     // never read while null.
     if (ln!=null) sri=(SimpleRoutingInformation)(ln.information);
     else sri=null;
     if (ln==null || ln.valid==false || sri.amount<rc)
	 return null; // the ingress cannot support the connection
     ln=(LinkstateNode)(this_satellite.linkstate_manager.the_graph.getNode(d));
     if (ln==null || ln.valid==false || ((SimpleRoutingInformation)(ln.information)).amount<rc)
	 return null; // the egress cannot support the connection

     // Now, let's compute the shortest path
     if (s==d){
	 // Special case: the ingress and egress are equal
	 ConnectionRoute cr=new ConnectionRoute();
	 // When ingress equals egress, the route is that one satellite and uses no ISL.
	 cr.addSatellite(uniconn.first_hop);
	 return cr;
     }

     // To find the path between s and d:
     Vector result=shortestPath(s,d,rc);
     // A null path means no chain of usable nodes and edges joins s to d at rc.
     if (result==null) return null;
     
     // Given the sequence of satellites in the vector, create a ConnectionRoute object
     ConnectionRoute cr=new ConnectionRoute();
     cr.assignPath(result);
     return cr;
 }


// Check whether an information object or resources object are compliant
public boolean isRoutingInformationSupported (RoutingInformation ri){
     // The class name must match exactly, so subclasses of SimpleRoutingInformation are rejected.
     return (ri.getClass().getName().equals("GaliLEO.Library.Satellite.SimpleRoutingInformation"));
 }
 public boolean isConnectionResourcesSupported (ConnectionResources cr){
     return (cr.getClass().getName().equals("GaliLEO.Library.Connection.SimpleConnectionResources"));
 }

    /**
     * Returns the satellites from s to d, both included, in path order, or null. All arrays are
     * indexed by node identifier, in 0..maxnodes-1.
     */
    private Vector shortestPath(int s, int d, int rc)
    {
	// Provides a path between source s and destination d given connection requirements rc
	boolean inspath[];
	boolean toinsert[];
	int dist[];
	int path[];

	int nodesw=0;

	Graph the_graph=this_satellite.linkstate_manager.the_graph;
	int maxnodes=the_graph.cardinalOf();
	inspath=new boolean[maxnodes];
	toinsert=new boolean[maxnodes];
	dist=new int[maxnodes];
	path=new int[maxnodes];

	LinkstateNode ln;
	LinkstateEdge le;

	// Initialise path elements
	for (int i=0; i<maxnodes; i++){
	    // The source is placed in the path at once and never enters toinsert. path[s]=-1 later
	    // ends the backward walk.
	    if (i==s){
		toinsert[i]=false;
		inspath[i]=true;
		path[i]=-1; // end of path marker
		dist[i]=Integer.MAX_VALUE;
	    }
	    else{
		inspath[i]=false;
		ln=(LinkstateNode)(the_graph.getNode(i));
		// A node that is missing, invalid or short of rc never becomes a candidate.
		if (ln==null || ln.valid==false || ((SimpleRoutingInformation)(ln.information)).amount<rc){
		    path[i]=-1;
		    dist[i]=Integer.MAX_VALUE;
		    toinsert[i]=false;
		}
		else{
		    toinsert[i]=true;
		    nodesw++;
		    le=(LinkstateEdge)(the_graph.getEdge(s,i));
		    // Only direct, valid edges from s with enough resources give a starting distance of 1
		    // hop.
		    if (le==null || le.valid==false || ((SimpleRoutingInformation)(le.information)).amount<rc){
			dist[i]=Integer.MAX_VALUE;
			path[i]=-1;
		    }
		    else{
			dist[i]=1; // 1: single hop
			path[i]=s;
	    }}}
	    }

	// While 'toinsert' is not empty:
	// 1. Search for min distance[]
	int min_dist=Integer.MAX_VALUE;
	int sel_node=-1;
	int dist_k; // distance D.s(k)

	// No node other than s qualifies, so no route can exist.
	if (nodesw==0) return null; // no usable node to route the connection

	while (nodesw!=0){
	    min_dist=Integer.MAX_VALUE;
	    sel_node=-1;
	    for (int i=0; i<maxnodes; i++)
		if (toinsert[i]==true && dist[i]<min_dist){
		    min_dist=dist[i];
		    sel_node=i;
		}
	    // 2. Put sel_node into the path
	    if (min_dist==Integer.MAX_VALUE)
		// d is among the remaining nodes that cannot be reached, path is incomplete: return null
		return null;
	    inspath[sel_node]=true;
	    toinsert[sel_node]=false;
	    nodesw--;
	    if (sel_node==d) break; // d is in the path: its route is known
	    // 3. Update D.s(i) for nodes on the toinsert list
	    dist_k=dist[sel_node];
	    for (int i=0; i<maxnodes; i++){
		if (toinsert[i]==true){
		    le=(LinkstateEdge)(the_graph.getEdge(sel_node,i));
		    // 1 unit of cost for any link
		    if (le!=null && le.valid==true && ((SimpleRoutingInformation)(le.information)).amount>=rc
			&& dist_k+1<dist[i]){
			dist[i]=dist_k+1;
			path[i]=sel_node;
	    }}}
	    }

	// The routing path is now generated: return the corresponding Vector
	// Let's compute the vector from source to destination, both included
	Vector sv=new Vector(dist[d]+1);
	// setSize is needed before setElementAt can fill slots backwards. For example, dist[d]=3 gives
	// 4 slots: d goes in slot 3, its predecessors in slots 2 and 1, and s in slot 0.
	sv.setSize(dist[d]+1);
	int dd=dist[d];
	sv.setElementAt(SpaceSegment.getSatellite(d),dd--);// note: the vector holds satellites, not node indexes
	do{
	    sv.setElementAt(SpaceSegment.getSatellite(path[d]),dd--);
	    d=path[d];
	} while(dd!=-1);
	return sv;
    }
}
