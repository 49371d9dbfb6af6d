package GaliLEO.Tools;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GraphTest {
  // Edges are directed, at most one from a node to another; adding replaces
  @Test
  void directedEdges() {
    Graph g = new Graph(3);
    GraphEdge e = new GraphEdge(), f = new GraphEdge();
    GraphNode n = new GraphNode();
    assertEquals(3, g.cardinalOf());
    g.addNode(n, 2);
    g.addEdge(e, 0, 2);
    assertSame(e, g.getEdge(0, 2));
    assertNull(g.getEdge(2, 0));
    g.addEdge(f, 0, 2);
    assertSame(f, g.getEdge(0, 2));
    assertSame(n, g.getNode(2));
    assertNull(g.getNode(0));
  }
}
