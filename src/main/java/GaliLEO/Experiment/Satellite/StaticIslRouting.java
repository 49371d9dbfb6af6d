package GaliLEO.Experiment.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.ConnectionRoute;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.LinkstateEdge;
import GaliLEO.Satellite.LinkstateNode;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.SatelliteIslRouting;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Tools.Graph;

import java.util.Vector;

/**
 * Routes by fewest inter-satellite hops over the linkstate graph, using only nodes and edges that
 * are valid and have at least the requested amount. Results are cached per destination.
 */
public class StaticIslRouting extends SatelliteIslRouting {
    
    /**
     * Indexed by destination satellite identifier; allocated in startComponent, so computeRoute
     * must not run before it.
     */
    private ConnectionRoute[] routing_table;  // to store routes within the satellite

    public StaticIslRouting() {
	super();
    }

    public void postInitialisation(Object[] args) {
	super.postInitialisation(args);
    }

    public void startComponent() {
	super.startComponent();
	routing_table = new ConnectionRoute[SpaceSegment.topology_manager.numberOfSatellites()];
    }

    public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
	parser.expect("}");
    }

    public Object duplicate() {
	return new StaticIslRouting();
    }

    public ConnectionRoute computeRoute(UniConnection connec) {
	int src = connec.first_hop.identifier;
	int dst = connec.last_hop.identifier;
	int needed;
	
	// The cache is indexed by destination only, and a stored null counts as absent, so a failed
	// lookup is recomputed on the next call.
	if (routing_table[dst] != null) {
	    return routing_table[dst];
	}
	
	// The cast relies on the connection carrying Experiment Resources, the only type
	// isConnectionResourcesSupported accepts.
	needed = ((GaliLEO.Experiment.Connection.Resources)connec.requested_resources).amount;
	
	// check if src is a valid route start
	
	LinkstateNode src_node = (LinkstateNode)this_satellite.linkstate_manager.the_graph.getNode(src);
	LSRoutingInformation src_info;
	if (src_node != null) {
	    src_info = (LSRoutingInformation)src_node.information;
	} else {
	    src_info = null;
	}
	// src_info is null only when src_node is null, and the short-circuit stops before it is read.
	if ((src_node == null) || !src_node.valid || (src_info.amount < needed)) {
	    routing_table[dst] = null;
	    return null;
	}
	
	// check if dst is a valid route end
	
	LinkstateNode dst_node = (LinkstateNode)this_satellite.linkstate_manager.the_graph.getNode(dst);
	if ((dst_node == null) || !dst_node.valid || (((LSRoutingInformation)dst_node.information).amount < needed)) {
	    routing_table[dst] = null;
	    return null;
	}
	
	// A connection within one satellite needs no graph search.
	if (src == dst) {
	    ConnectionRoute route = new ConnectionRoute();
	    route.addSatellite(connec.first_hop);
	    routing_table[dst] = route;
	    return route;
	}
	
	Vector path = shortestPath(src, dst, needed);
	if (path == null) {
	    routing_table[dst] = null;
	    return null;
	}
	ConnectionRoute route = new ConnectionRoute();
	route.assignPath(path);
	routing_table[dst] = route;
	return route;
    }


    /**
     * Exact class-name match, so subclasses are rejected.
     */
    public boolean isRoutingInformationSupported(RoutingInformation class_info) {
	return class_info.getClass().getName().equals("GaliLEO.Experiment.Satellite.LSRoutingInformation");
    }
    
    public boolean isConnectionResourcesSupported(ConnectionResources class_resources) {
	return class_resources.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
    }


    ///// Shortest path

    private Vector shortestPath(int src, int dst, int needed) {
	// Dijkstra with every usable edge weighing 1, so distance is a hop count. Returns the
	// satellites from src to dst in order, or null.
	int num_vertices;
	Graph graph;   // the graph
	boolean[] done;       // vertices for which was shortest path from src is known
	boolean[] neighbour;  // used when marking neighbours
	int[] distance;       // distance indexed by vertices
	int[] previous;       // pervious vertex in best known path from src
	int mindist, cursor,u, dist;
	int h;
	Vector result;

	// initializations
	graph = this_satellite.linkstate_manager.the_graph;
	num_vertices = graph.cardinalOf();
	done = new boolean[num_vertices]; // all the vertices are marked "false" in the beginning
	neighbour = new boolean[num_vertices];
	distance = new int[num_vertices];
	previous = new int[num_vertices];
	int num_neighbours = 0;
	for (int i=0;i<num_vertices;i++) {
	    // Initialisation for the source vertex
	    if (i == src) {
		done[i] = true;
		neighbour[i] = false;
		previous[i] = -1;
		// The source starts settled and is never a candidate, so this distance is never read.
		distance[i] = Integer.MAX_VALUE;
	    } else {
		done[i] = false;
		LinkstateNode n = (LinkstateNode)graph.getNode(i);
		// Vertices that fail these checks never become candidates and so never appear on a path.
		if ((n == null) || !n.valid || (((LSRoutingInformation)n.information).amount < needed)) {
		    previous[i] = -1;
		    distance[i] = Integer.MAX_VALUE;
		    neighbour[i] = false;
		} else {
		    // neighbour marks unsettled candidates; num_neighbours counts them down to zero.
		    neighbour[i] = true;
		    num_neighbours++;
		    LinkstateEdge e = (LinkstateEdge)graph.getEdge(src,i);
		    if ((e == null) || !e.valid || (((LSRoutingInformation)e.information).amount < needed)) {
			distance[i] = Integer.MAX_VALUE;
			previous[i] = -1;
		    } else {
			distance[i] = 1;
			previous[i] = src;
		    }
		}
	    }
	}
	if (num_neighbours == 0) { // if no other vertex is usable... no route
	    return null;
	}
	
	// The search ends once dst is settled.
	while (num_neighbours != 0) {
	    // get unchecked vertex with minimal distance
	    mindist = Integer.MAX_VALUE;
	    cursor = -1;
	    for (int i=0;i<num_vertices;i++) {
		if (!neighbour[i]) {
		    continue;
		}
		if (distance[i] < mindist) {
		    mindist = distance[i];
		    cursor = i;
		}
	    }
	    // Once every remaining candidate, dst among them, is at infinite distance, the search ends
	    // with no route.
	    if (mindist == Integer.MAX_VALUE) {
		// disconnected neighbours
		return null;
	    }
	    u = cursor;
	    done[u] = true; // cursor vertex is done
	    neighbour[u] = false;
	    num_neighbours--;
	    if (u == dst) {
		break;
	    }
	    
	    // check for better paths going through u
	    for (int i=0;i<num_vertices;i++) {
		if (!neighbour[i]) {
		    continue;
		}
		LinkstateEdge e = (LinkstateEdge)graph.getEdge(u,i);
		if ((e == null) || !e.valid || (((LSRoutingInformation)e.information).amount < needed)) {
		    continue;
		}
		// distance[u] is finite here because of the check above, so the +1 cannot overflow.
		dist = distance[u]+1;
		if (dist < distance[i]) {
		    distance[i] = dist;
		    previous[i] = u;
		}
	    }
	}
	
	// One slot per satellite on the path. Example: dst two hops away gives distance 2, h = 3,
	// filled at indices 2, 1, 0 with dst, the relay and src.
	h = distance[dst]+1;
	result = new Vector(h);
	// setSize fills with nulls so setElementAt can write from the back.
	result.setSize(h); // create h elements (all empty date at this point)
	h--;
	u = dst;
	while (h != -1) {
	    // Graph vertex index is used directly as the satellite index.
	    result.setElementAt(SpaceSegment.getSatellite(u),h);
	    u = previous[u];
	    h--;
	}
	return result;
    }


}
