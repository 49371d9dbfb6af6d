/*
 * Builds the space segment from the example .spa file and from variants of it, and checks its
 * satellites, Isls, Udls, visibility and routing. broadcast runs a short simulation, with an end
 * of time of 2, to fill each satellite's linkstate graph. The routing tests then cut nodes off in
 * that graph and count the hops of computed routes. A Recorder stands in for
 * galileo.galileo_interface during runs and failed inits, and the former interface is put back in
 * finally. The segments are static, so each test loads the files it needs first.
 */
package GaliLEO.Simulation;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.ConnectionRoute;
import GaliLEO.Experiment.Connection.Resources;
import GaliLEO.Experiment.Satellite.StaticIslRouting;
import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Isl.Isl;
import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.LinkstateEdge;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Satellite.SatelliteIslRouting;
import GaliLEO.Tools.Graph;
import GaliLEO.Udl.Udl;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class SpaceSegmentTest {
  static final String EXAMPLE = "examples/galileo.spa";

  @TempDir
  Path dir;

  // Records the messages and the stop of a run
  static class Recorder implements GaliLEOInterface {
    StringBuffer text = new StringBuffer();
    CountDownLatch stopped = new CountDownLatch(1);

    public void launchInterface(String[] args) {}

    public void displayMessage(String t) {
      text.append(t);
    }

    public void notifyStop(String reason) {
      stopped.countDown();
    }
  }

  static Satellite sat(int i) {
    return SpaceSegment.getSatellite(i);
  }

  /**
   * Identifiers of the destinations of s's Isls, in the order of its own Isl table.
   */
  static List<Integer> destinations(Satellite s) {
    List<Integer> d = new ArrayList<>();
    for (int i = 0; i < s.isl_table.sizeOf(); i++)
      d.add(s.isl_table.getAt(i).destination.identifier);
    return d;
  }

  @Test
  void exampleSegmentIsBuilt() {
    assertTrue(GroundSegment.init("examples/galileo.gro"));
    assertTrue(SpaceSegment.init(EXAMPLE));
    // A second init must succeed as well; the checks below hold after it.
    assertTrue(SpaceSegment.init(EXAMPLE));
    assertEquals(88, SpaceSegment.numberOfSatellites());
    // 88 satellites each linked to their predecessor and successor, plus 7 pairs of adjacent
    // orbits times 11 slots times 2 directions.
    assertEquals(88 * 2 + 7 * 11 * 2, SpaceSegment.isl_table.sizeOf());
    // predecessor and successor in the orbit, same slot in the orbits before and after; none
    // across the seam between the last orbit and the first
    assertEquals(List.of(10, 1, 11), destinations(sat(0)));
    // Satellite 25 (orbit 2, slot 3): 24 and 26 in its orbit, 14 in orbit 1 and 36 in orbit 3.
    assertEquals(List.of(24, 26, 14, 36), destinations(sat(25)));
    // Satellite 77 (orbit 7, slot 0): 87 and 78 in its orbit, and only 66 in orbit 6.
    assertEquals(List.of(87, 78, 66), destinations(sat(77)));
    // The third Isl of satellite 0 goes to 11, and the segment-wide table returns that same
    // object.
    assertSame(sat(0).isl_table.getAt(2), SpaceSegment.isl_table.getAt(sat(0), sat(11)));
    // every Isl clears the Earth at every minute of an orbit
    for (int t = 0; t < 101 * 60; t += 60)
      for (int j = 0; j < SpaceSegment.isl_table.sizeOf(); j++) {
        Isl isl = SpaceSegment.isl_table.getAt(j);
        assertTrue(SpaceSegment.topology_manager.isIslEnabled(isl.source, isl.destination, t));
      }
    // every station of the example sees a satellite at every 5 s of two days
    for (int t = 0; t < 2 * 86400; t += 5)
      for (int j = 0; j < GroundSegment.numberOfStations(); j++) {
        // Finds the first satellite visible from station j at time t; i reaching 88 means none is.
        int i = 0;
        while (i < 88 && !SpaceSegment.topology_manager.isSatelliteVisible(sat(i), GroundSegment.getStation(j), t))
          i++;
        assertTrue(i < 88, "station " + j + " at " + t);
      }
    assertEquals(2, sat(25).orbit_number);
    assertEquals(3, sat(25).slot_number);
    // Each satellite's graph has one node per satellite; the Udl monitor has one row of listeners
    // per satellite, each as long as the number of stations.
    assertEquals(88, sat(25).linkstate_manager.the_graph.cardinalOf());
    assertEquals(88, SpaceSegment.udl_monitor.listeners.length);
    assertEquals(GroundSegment.numberOfStations(), SpaceSegment.udl_monitor.listeners[0].length);

    for (int i = 0; i < 88; i++)
      for (int j = 0; j < 2; j++) {
        // Two Udls per satellite, each linked to its satellite, beam manager and template beam,
        // with no beams yet and a template amount of 1000.
        Udl udl = sat(i).udl_table.getAt(j);
        assertSame(sat(i), udl.this_satellite);
        assertSame(udl, udl.beam_manager.this_udl);
        assertSame(udl, udl.template_beam.this_udl);
        assertEquals(0, udl.beam_table.sizeOf());
        assertEquals(1000, ((GaliLEO.Experiment.Beam.Resources) udl.template_beam.resources).amount);
      }
    assertEquals(2, sat(0).udl_table.sizeOf());
    Udl a = sat(0).udl_table.getAt(0), b = sat(1).udl_table.getAt(0);
    // Resource objects are distinct for each Udl, template beam and Isl, not one shared instance.
    assertNotSame(a.resources, b.resources);
    assertNotSame(a.template_beam.resources, b.template_beam.resources);
    assertNotSame(sat(0).isl_table.getAt(0).resources, sat(0).isl_table.getAt(1).resources);
  }

  // Builds the segment from spa and runs its first broadcasts through the scheduler, to the Stop
  void broadcast(String spa) throws Exception {
    Path sim = dir.resolve("t.sim");
    // The example .sim with an end of time of 2 and its output sent to the temp dir.
    Files.writeString(sim, Files.readString(Path.of("examples/galileo.sim"))
        .replace("EndOfTime 3600", "EndOfTime 2").replace("Output target", "Output \"" + dir + "\""));
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    Recorder recorder = new Recorder();
    GaliLEOInterface former = galileo.galileo_interface;
    galileo.galileo_interface = recorder;
    try {
      // Logger reset and core measures registered, both segments loaded and the logger started,
      // then the space segment is started before the simulation segment.
      Logger.init();
      CoreMeasures.registerCoreMeasures();
      assertTrue(SimulationSegment.init(sim.toString()));
      assertTrue(SpaceSegment.init(spa));
      assertTrue(Logger.startLogger());
      SpaceSegment.start();
      SimulationSegment.start();
      // Waits up to 10 s for the stop, within the test's timeout.
      assertTrue(recorder.stopped.await(10, TimeUnit.SECONDS));
      // the run's threads end
      for (Thread t : Thread.getAllStackTraces().keySet())
        if (!before.contains(t) && !t.isDaemon())
          t.join();
    } finally {
      galileo.galileo_interface = former;
    }

    // every satellite's graph holds every satellite and Isl
    for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++) {
      Graph g = sat(i).linkstate_manager.the_graph;
      for (int j = 0; j < SpaceSegment.numberOfSatellites(); j++)
        assertNotNull(g.getNode(j));
      for (int j = 0; j < SpaceSegment.isl_table.sizeOf(); j++) {
        Isl isl = SpaceSegment.isl_table.getAt(j);
        assertNotNull(g.getEdge(isl.source.identifier, isl.destination.identifier));
      }
    }
  }

  // The number of hops of the route from a to b, each along an Isl; -1 when there is none
  static int hops(SatelliteIslRouting routing, int a, int b, ConnectionResources r) {
    // The forward direction of a connection from a to b, with the same resources both ways.
    ConnectionRoute route =
        routing.computeRoute(new Connection(null, r, r, sat(a), sat(b)).forward);
    if (route == null)
      return -1;
    // The route must start at a and end at b, with each consecutive pair joined by an Isl of the
    // table.
    assertSame(sat(a), route.firstSatellite());
    assertSame(sat(b), route.lastSatellite());
    for (int i = 1; i < route.size(); i++)
      assertNotNull(SpaceSegment.isl_table.getAt(route.getSatelliteAt(i - 1), route.getSatelliteAt(i)));
    // One hop fewer than satellites on the route: 9 satellites give 8.
    return route.size() - 1;
  }

  // No edge of g leads to node any more
  static void cutOff(Graph g, int node) {
    // Marks invalid each edge from any node into node, leaving the edges out of it as they were.
    for (int j = 0; j < g.cardinalOf(); j++)
      if (g.getEdge(j, node) != null)
        ((LinkstateEdge) g.getEdge(j, node)).valid = false;
  }

  @Test
  @Timeout(30)
  void experimentBroadcastAndRouting() throws Exception {
    broadcast(EXAMPLE);
    StaticIslRouting fixed = new StaticIslRouting();
    // A StaticIslRouting set up by hand with satellite 7 and 88, checked alongside satellite 7's
    // own routing.
    fixed.postInitialisation(new Object[] {sat(7), Integer.valueOf(88)});
    fixed.startComponent();
    // 60 = orbit 5 slot 5, which no route below needs, cannot be reached any more
    cutOff(sat(7).linkstate_manager.the_graph, 60);

    // 0 = orbit 0 slot 0, 38 = orbit 3 slot 5: 3 orbits and 5 slots away; 77 = orbit 7 slot 0
    for (SatelliteIslRouting r : List.of(sat(7).isl_routing, fixed)) {
      // 3 orbits plus 5 slots give 8 hops.
      assertEquals(8, hops(r, 0, 38, new Resources(10)));
      // 77 is in the same slot 7 orbits away, so 7 hops, since no Isl crosses the seam from orbit
      // 0 to orbit 7.
      assertEquals(7, hops(r, 0, 77, new Resources(1000)));
      // With 1001 no route is found, while 1000 above was routed.
      assertEquals(-1, hops(r, 0, 49, new Resources(1001)));
    }
  }

  @Test
  @Timeout(30)
  void libraryComponentsBroadcastAndRoute() throws Exception {
    // Two orbits of six at 4000 km, with the Experiment satellite, Isl and Udl components replaced
    // by Library classes.
    String spa = Files.readString(Path.of(EXAMPLE))
        .replace("Orbits 8 SatellitesPerOrbit 11 Altitude 780", "Orbits 2 SatellitesPerOrbit 6 Altitude 4000")
        .replace("Experiment.Satellite.IslRouting", "Library.Satellite.SimpleIslRouting")
        .replace("Experiment.Satellite.UdlSelection", "Library.Satellite.SimpleSatelliteUdlSelection")
        .replace("Experiment.Satellite.LinkstateManager", "Library.Satellite.UnrealisticPeriodicalLsManager")
        .replace("Experiment.Satellite.LSRoutingInformation", "Library.Satellite.SimpleRoutingInformation")
        .replace("Experiment.Satellite.Resources", "Library.Satellite.SimpleSatelliteResources")
        .replace("Experiment.Isl.Resources", "Library.Isl.SimpleIslResources")
        .replace("Experiment.Udl.Resources", "Library.Udl.SimpleUdlResources");
    Path file = dir.resolve("library.spa");
    Files.writeString(file, spa);
    broadcast(file.toString());

    // Two orbits of 6 at 4000 km: 3 Isls each, all clearing the Earth; 9 = orbit 1 slot 3
    assertEquals(12 * 3, SpaceSegment.isl_table.sizeOf());
    // 1 cannot be reached any more; the way by 5, 4 and 3 is as short
    cutOff(sat(5).linkstate_manager.the_graph, 1);
    // 0 to 9 (orbit 1, slot 3) takes 4 hops even with node 1 cut off.
    assertEquals(4, hops(sat(5).isl_routing, 0, 9, new SimpleConnectionResources(10)));
    // With 1001 no route is found.
    assertEquals(-1, hops(sat(5).isl_routing, 0, 9, new SimpleConnectionResources(1001)));
  }

  @Test
  void parseErrorsFailTheInit() throws Exception {
    String example = Files.readString(Path.of(EXAMPLE));
    // Zero satellites per orbit must be refused, with the message at that line.
    failsWith(example.replace("SatellitesPerOrbit 11", "SatellitesPerOrbit 0"), "SatellitesPerOrbit",
        "SatellitesPerOrbit must be > 0");
  }

  // The file made of text fails to load, with the message at the line where marker is
  void failsWith(String text, String marker, String message) throws Exception {
    Path file = dir.resolve("bad.spa");
    Files.writeString(file, text);
    // Counts the lines up to the marker: a marker on the third line leaves a prefix "a\nb\n",
    // which splits into 3 pieces.
    int line = text.substring(0, text.indexOf(marker)).split("\n", -1).length;
    Recorder recorder = new Recorder();
    GaliLEOInterface former = galileo.galileo_interface;
    galileo.galileo_interface = recorder;
    try {
      assertFalse(SpaceSegment.init(file.toString()));
    } finally {
      galileo.galileo_interface = former;
    }
    assertTrue(recorder.text.toString().contains(file + ": " + line + " " + message), recorder.text.toString());
    // A failed init leaves no satellites.
    assertEquals(0, SpaceSegment.numberOfSatellites());
  }
}
