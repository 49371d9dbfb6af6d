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
 * In the resource-aware scenario, IslRouting computes a minimum-hop route over
 * the linkstate graph of this satellite, using only the nodes and edges whose
 * announced amount of available resources is at least the amount requested by
 * the connection.
 */
public class IslRouting extends SatelliteIslRouting 
{
  /**
   * Dijkstra with one hop per edge over this satellite's linkstate graph. Nodes and edges that are
   * missing, invalid or announce less than amount are treated as absent. Returns the satellites
   * from source to dest in order, or null when no candidate node exists or dest cannot be
   * reached.
   */
  private Vector shortestPath(int source,
                              int dest,
                              int amount)
  {
    /*
     * Marker vector: 
     *  -true if the node is in the yet-to-explore set
     *  -false if the node is in the explored set.
     */
    boolean[] gray = null;
    boolean[] black = null;
    int parent[] = null;
    int cost[] = null;
    int min_cost, min_node;
    Graph the_graph;
    int graph_size;
    int number_of_gray, i, j;
    LinkstateEdge the_edge;
    LinkstateNode the_node;
    Vector the_path;

    /*
     * Initialise direct variable.
     */
    the_graph = this_satellite.linkstate_manager.the_graph;
    graph_size = the_graph.cardinalOf();

    /*
     * Initialise the examination lists.
     */
    black = new boolean[graph_size];
    gray = new boolean[graph_size];
    parent = new int[graph_size];
    cost = new int[graph_size];

    /*
     * Initially the candidate nodes are in the gray list.
     * Add source into the black lists, as it's processed by definition.
     */
    number_of_gray = 0;
    for (i = 0; i < graph_size; i++) {
      if (i == source) {
        gray[i] = false;
        black[i] = true;
        parent[i] = -1;
        // The source never becomes gray, so its cost is never read. Its parent of -1 marks the
        // start of the traced path.
        cost[i] = Integer.MAX_VALUE;
      }
      else {
        black[i] = false;

        /*
         * Candidate nodes are nodes with enough bandwidth available to accept a
         * connection request of the given amount of bandwidth.
         */
        the_node = (LinkstateNode) the_graph.getNode(i);
        if ((the_node != null) &&
            (the_node.valid) &&
            (((LSRoutingInformation) the_node.information).amount >= amount)) {
          gray[i] = true;
          // The main loop runs until number_of_gray reaches zero.
          number_of_gray++;


        /*
         * If LinkstateEdge between source and node has insufficient resources,
         * handle as no edge.
         */
          the_edge = (LinkstateEdge) the_graph.getEdge(source, i);
          if ((the_edge != null) &&
              (the_edge.valid) &&
              (((LSRoutingInformation) the_edge.information).amount >= amount)) {
            // Direct neighbours of the source start at one hop with the source as parent.
            cost[i] = 1;
            parent[i] = source;
          }
          else {
            cost[i] = Integer.MAX_VALUE;
            parent[i] = -1;
          }
        }
        else {
          parent[i] = -1;
          cost[i] = Integer.MAX_VALUE;
          gray[i] = false;
        }
      }
    }

    /*
     * If nothing is found then the ISL connectivity is broken and we must
     * signal this.
     */
    if (number_of_gray == 0)
      return null;

    /*
     * Do the Djikstra process.
     */
    while (number_of_gray != 0) {
      min_cost = Integer.MAX_VALUE;
      min_node = -1;

      /*
       * Find node with lowest cost within the gray list.
       */
      for (i = 0; i < graph_size; i++) {
        if (gray[i])
          if (cost[i] < min_cost) {
            min_cost = cost[i];
            min_node = i;
          }
      }

      /*
       * This can only be because ISL connectivity is broken and dest cannot
       * be reached.
       */
      if (min_cost == Integer.MAX_VALUE)
        return null;

      /*
       * Move minimum node to black list.
       */
      black[min_node] = true;
      gray[min_node] = false;
      number_of_gray--;
      if (min_node == dest)
        break;

      /*
       * If LinkstateEdge between minimum node and node has insufficient
       * resources, handle as no edge.
       */
      for (i = 0; i < graph_size; i++)
        /*
         * For each gray node adjacent to current node, see if a relaxation
         * operation can be performed, each edge costing one hop.
         */
        if (gray[i]) {
          the_edge = (LinkstateEdge) the_graph.getEdge(min_node, i);
          if ((the_edge != null) &&
              (the_edge.valid) &&
              (((LSRoutingInformation) the_edge.information).amount >= amount))
            /*
             * If relaxation, update cost.
             */
            if (min_cost + 1 < cost[i]) {
              cost[i] = min_cost + 1;
              parent[i] = min_node;
            }
        }
    }

    /*
     * Trace shortest route.
     */
    the_path = new Vector(cost[dest] + 1);
    the_path.setSize(cost[dest] + 1);
    i = dest;
    for (j = cost[dest]; j != -1; j--) {
      the_path.setElementAt(SpaceSegment.getSatellite(i), j); 
      i = parent[i];
    }

    return the_path;
  }

  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("}");
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  public Object duplicate()
  {
    return new IslRouting();
  }

  /*
   * Returns null when the source or destination satellite is unknown, invalid
   * or lacks the requested amount of resources, or when no path with enough
   * resources exists.
   */
  public ConnectionRoute computeRoute(UniConnection uni)
  {
    int amount;
    int source, dest;
    Vector path;
    LinkstateNode node;
    ConnectionRoute res;
    LSRoutingInformation info;

    // The cast fails for any other ConnectionResources class; isConnectionResourcesSupported
    // accepts only this one.
    amount =
      ((GaliLEO.Experiment.Connection.Resources) uni.requested_resources).amount;
    // Satellite identifiers index the linkstate graph directly.
    source = uni.first_hop.identifier;
    dest = uni.last_hop.identifier;

    node = (LinkstateNode) this_satellite.linkstate_manager.the_graph.
      getNode(source);
    if (node == null)
      info = null;
    else
      info = (LSRoutingInformation) node.information;
    if ((node == null) ||
        (!(node.valid)) ||
        (info.amount < amount)) {
      /*
       * No such node in the table, or it doesn't have enough resources
       * available.
       */
      return null;
    }

    node = (LinkstateNode) this_satellite.linkstate_manager.the_graph.
      getNode(dest);
    if (node != null)
      info = (LSRoutingInformation) node.information; 
    if ((node == null) ||
        (!(node.valid)) ||
        (info.amount < amount)) {
      /*
       * The destination is unknown, invalid or doesn't have enough resources
       * available.
       */
      return null;
    }

    /*
     * If 'source' and 'dest' are the same, the path from 'source' to 'dest'
     * comprises only one satellite.
     */
    if (source == dest) {
      res = new ConnectionRoute();
      res.addSatellite(uni.first_hop);
      return res;
    }

    /*
     * Compute shortest path vector.
     */
    path = shortestPath(source, dest, amount);
    if (path == null)
      return null;

    /*
     * Create the ConnectionRoute to return.
     */
    res = new ConnectionRoute();
    res.assignPath(path);

    return res;
  }

  public boolean isRoutingInformationSupported(RoutingInformation inf)
    {  return inf.getClass().getName().
                  equals("GaliLEO.Experiment.Satellite.LSRoutingInformation");
    }
    
  public boolean isConnectionResourcesSupported(ConnectionResources res)
  {  
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Connection.Resources");
  }
}
