/*
 * Tests the signalling of connection setup, modification and release between stations 0 and 3 of
 * the example files, calling the connection methods directly rather than through the scheduler.
 * load initialises the segments and makes each satellite's link-state broadcast by hand so that
 * routes exist, then records every resource amount in before. Each check compares amounts() with
 * expected(), which starts from before and subtracts the connection's amount once for every
 * resources object on each direction's way. The tests also check hop counts, signalling delays,
 * reported states, and which forwarding tables hold each direction.
 */
package GaliLEO.Station;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Connection.UniConnectionTable;
import GaliLEO.Experiment.Connection.Resources;
import GaliLEO.Library.Satellite.UnsolicitedLinkstateManager;
import GaliLEO.Library.Station.DummyStationSatelliteSelection;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Simulation.*;
import GaliLEO.Udl.Udl;
import java.util.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Connections between Paris and Sydney of the example files, at time 0 (the scheduler is not run)
class StationCallSignallingTest {
  Station paris, sydney;
  Map<Object, Integer> before;

  @BeforeEach
  void load() throws Exception {
    Logger.init();
    CoreMeasures.registerCoreMeasures();
    assertTrue(SimulationSegment.init("examples/galileo.sim"));
    assertTrue(GroundSegment.init("examples/galileo.gro"));
    assertTrue(SpaceSegment.init("examples/galileo.spa"));
    SpaceSegment.start();
    GroundSegment.start();
    // the link-state broadcasts the run would make, so that routes can be computed
    for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++)
      ((UnsolicitedLinkstateManager) SpaceSegment.getSatellite(i).linkstate_manager).broadcastRoutingInformationPDU();
    paris = GroundSegment.getStation(0);
    sydney = GroundSegment.getStation(3);
    before = amounts();
  }

  static Connection connect(int amount) {
    // Built with no call generator.
    Connection c = new Connection(null, new Resources(amount), new Resources(amount), GroundSegment.getStation(0), GroundSegment.getStation(3));
    c.setup();
    return c;
  }

  /**
   * tables picks forwarding tables or resources objects, listed in the same order: each satellite,
   * its ISLs, then the beams of its UDLs.
   */
  static List<Object> beamsAndTables(boolean tables) {
    List<Object> all = new ArrayList<>();
    for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++) {
      Satellite s = SpaceSegment.getSatellite(i);
      all.add(tables ? s.forwarding_table : s.resources);
      for (int j = 0; j < s.isl_table.sizeOf(); j++)
        all.add(tables ? s.isl_table.getAt(j).forwarding_table : s.isl_table.getAt(j).resources);
      for (int j = 0; j < s.udl_table.sizeOf(); j++) {
        Udl udl = s.udl_table.getAt(j);
        for (int k = 0; k < udl.beam_table.sizeOf(); k++)
          all.add(tables ? udl.beam_table.get(k).forwarding_table : udl.beam_table.get(k).resources);
      }
    }
    return all;
  }

  // Every resource amount of both segments, by resources object
  static Map<Object, Integer> amounts() throws Exception {
    List<Object> all = beamsAndTables(false);
    for (int i = 0; i < GroundSegment.numberOfStations(); i++) all.add(GroundSegment.getStation(i).resources);
    Map<Object, Integer> m = new LinkedHashMap<>();
    // Reads a public int field named amount by reflection, so each resources class must expose one
    // or NoSuchFieldException propagates.
    for (Object r : all) m.put(r, r.getClass().getField("amount").getInt(r));
    return m;
  }

  // The first amounts (a beam made since: its template's 1000), less amount along each direction's way
  Map<Object, Integer> expected(int amount, UniConnection... directions) throws Exception {
    Map<Object, Integer> e = new LinkedHashMap<>();
    for (Object r : amounts().keySet()) e.put(r, before.getOrDefault(r, 1000));
    for (UniConnection u : directions)
      for (Object r : way(u, false)) e.put(r, e.get(r) - amount);
    return e;
  }

  // The resources (or the tables) a direction takes on its way: stations, satellites, Isls, beams
  static List<Object> way(UniConnection u, boolean tables) {
    List<Object> w = new ArrayList<>();
    // Both stations count for every direction, and only in resource mode.
    if (!tables) w.addAll(List.of(u.connection.source.resources, u.connection.destination.resources));
    w.add(tables ? u.source_beam.forwarding_table : u.source_beam.resources);
    w.add(tables ? u.destination_beam.forwarding_table : u.destination_beam.resources);
    for (int i = 0; i < u.route.size(); i++) {
      // At the last index, next is treated as the end of the route, which is why the ISL step is
      // guarded.
      Satellite s = u.route.getSatelliteAt(i), next = u.route.getSatelliteAt(i + 1);
      w.add(tables ? s.forwarding_table : s.resources);
      // Forwarding tables come from the satellite's own ISL table, but resources come from the
      // segment-wide ISL table.
      if (next != null) w.add(tables ? s.isl_table.getAt(s, next).forwarding_table : SpaceSegment.isl_table.getAt(s, next).resources);
    }
    return w;
  }

  static void request(Connection c, int amount) {
    c.forward.requested_resources = new Resources(amount);
    c.backward.requested_resources = new Resources(amount);
  }

  @Test
  void setupModifyRelease() throws Exception {
    Connection c = connect(100);
    UniConnection f = c.forward, b = c.backward;
    assertTrue(c.state.setupSuccessful() && f.state.setupSuccessful() && b.state.setupSuccessful());
    // The satellites on the route plus the two stations.
    int nodes = f.route.size() + 2;
    assertTrue(nodes > 3, "the route crosses Isls");
    assertEquals(nodes, f.number_of_hops);
    // A full setup costs 20 per node, while a refusal at the far end below costs 10 per node.
    assertEquals(20 * nodes, f.signalling_delay);
    assertEquals(Math.max(f.signalling_delay, b.signalling_delay), c.signalling_delay);
    assertEquals(expected(100, f, b), amounts());
    // each table on a direction's way holds it, and no other table holds anything
    Map<Object, Integer> held = new HashMap<>();
    for (UniConnection u : new UniConnection[] {f, b})
      for (Object t : way(u, true)) {
        // Counts how many directions put each table on their way; a table shared by both ends up
        // at 2.
        held.merge(t, 1, Integer::sum);
        boolean in = false;
        // Walks the table's list with firstOf and nextOf to find u.
        for (UniConnection x = ((UniConnectionTable) t).firstOf(); x != null; x = ((UniConnectionTable) t).nextOf(x)) in |= x == u;
        assertTrue(in);
      }
    // A table off both ways must be empty, and a shared one must hold exactly two entries.
    for (Object t : beamsAndTables(true)) assertEquals(held.getOrDefault(t, 0), ((UniConnectionTable) t).sizeOf());

    // Grows, then shrinks; expected is recomputed from before each time, so any leftover from 300
    // would show.
    for (int amount : new int[] {300, 50}) {
      request(c, amount);
      c.modify();
      assertTrue(c.state.modificationSuccessful() && f.state.modificationSuccessful() && b.state.modificationSuccessful());
      assertEquals(amount, ((Resources) f.allocated_resources).amount);
      assertEquals(expected(amount, f, b), amounts());
    }
    assertEquals(20 * nodes, f.signalling_delay);

    c.release();
    assertTrue(c.state.releaseSuccessful());
    // The release leaves the hop count as it was after setup.
    assertEquals(nodes, f.number_of_hops);
    assertEquals(expected(0), amounts());
    for (Object t : beamsAndTables(true)) assertEquals(0, ((UniConnectionTable) t).sizeOf());
  }

  @Test
  void failureBranches() throws Exception {
    // the source station refuses: only it has signalled
    Connection c = connect(2000);
    assertTrue(c.state.setupCacFailure() && c.forward.state.setupCacFailure());
    // Only one node signalled, at 10 per node.
    assertEquals(10, c.signalling_delay);

    // the destination refuses the forward direction at the end of its way
    GaliLEO.Experiment.Station.Resources at_sydney = (GaliLEO.Experiment.Station.Resources) sydney.resources;
    // 50 is below the requested 100, so the forward direction is refused at its last node after
    // crossing all of them: 10 * nodes.
    at_sydney.amount = 50;
    c = connect(100);
    assertTrue(c.state.setupCacFailure());
    int nodes = c.forward.route.size() + 2;
    assertEquals(10 * nodes, c.signalling_delay);
    at_sydney.amount = 1000;

    // the first satellite refuses
    Satellite first = c.forward.route.firstSatellite();
    ((GaliLEO.Experiment.Satellite.Resources) first.resources).amount = 50;
    c = connect(100);
    assertTrue(c.state.setupCacFailure());
    // Paris and the first satellite make 2 nodes, giving 2 * 10 = 20.
    assertEquals(2, c.forward.number_of_hops);
    assertEquals(20, c.signalling_delay);
    ((GaliLEO.Experiment.Satellite.Resources) first.resources).amount = 1000;
    // After the three refusals, no resource anywhere is still held.
    assertEquals(expected(0), amounts());

    // the source station refuses a modification: the allocation stays
    c = connect(100);
    request(c, 2000);
    c.modify();
    assertTrue(c.state.modificationCacFailure() && c.forward.state.modificationCacFailure());
    assertEquals(10, c.signalling_delay);
    // The backward allocation keeps its 100 after the refused request for 2000.
    assertEquals(100, ((Resources) c.backward.allocated_resources).amount);
    assertEquals(expected(100, c.forward, c.backward), amounts());
    c.release();

    // no satellite selected for the backward direction: the forward allocation is released
    sydney.satellite_selection = new DummyStationSatelliteSelection();
    c = connect(100);
    assertTrue(c.state.setupSatelliteSelectionFailure() && c.backward.state.setupSatelliteSelectionFailure());
    assertEquals(10, c.backward.signalling_delay);
    // nodes was measured on the earlier Sydney-refused connection; this assertion relies on the
    // route having the same length.
    assertEquals(30 * nodes, c.signalling_delay);
    assertEquals(expected(0), amounts());
    for (Object t : beamsAndTables(true)) assertEquals(0, ((UniConnectionTable) t).sizeOf());

    // no satellite selected for the forward direction
    paris.satellite_selection = sydney.satellite_selection;
    c = connect(100);
    assertTrue(c.state.setupSatelliteSelectionFailure() && c.forward.state.setupSatelliteSelectionFailure());
    assertEquals(10, c.signalling_delay);
  }
}
