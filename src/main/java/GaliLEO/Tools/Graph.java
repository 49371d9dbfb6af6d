package GaliLEO.Tools;

////////////////////////////////////////////////////////////////////////
//
// Graph.java: A directed graph of a fixed number of nodes, indexed from
//	0 to cardinalOf() - 1, with at most one edge from a node to another
//
////////////////////////////////////////////////////////////////////////

public class Graph {
	GraphNode nodes[];
	GraphEdge edges[][];

	public Graph(int size) {
		this.nodes = new GraphNode[size];
		this.edges = new GraphEdge[size][size];
	}

	// Return the number of node slots

	public int cardinalOf() {
		return this.nodes.length;
	}

	// Put a node at an index, replacing the former one

	public void addNode(GraphNode node, int index) {
		this.nodes[index] = node;
	}

	// Return the node at an index, or null if none

	public GraphNode getNode(int index) {
		return this.nodes[index];
	}

	// Put the edge from a node to another, replacing the former one

	public void addEdge(GraphEdge edge, int from, int to) {
		this.edges[from][to] = edge;
	}

	// Return the edge from a node to another, or null if none

	public GraphEdge getEdge(int from, int to) {
		return this.edges[from][to];
	}
}
