/*
 * Tests that the source segment drives call generators through the delays they return, and that
 * handling a UDL change reroutes a watched connection. Before each test, load writes a copy of the
 * example simulation that ends at 250 and writes its output to the temporary directory, together
 * with a source file that asks for no dummy instances. It then initialises and starts the segments
 * and swaps the global interface for a stub whose notifyStop releases a latch. Scripted logs each
 * callback as "time what state", so a test compares the whole event sequence at once.
 */
package GaliLEO.Source;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Constellation.HandleUdlChange;
import GaliLEO.Constellation.IslListener;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Engine.Selector;
import GaliLEO.Experiment.Connection.Resources;
import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Isl.Isl;
import GaliLEO.Library.Satellite.BroadcastRoutingInformation;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Simulation.CoreMeasures;
import GaliLEO.Simulation.GroundSegment;
import GaliLEO.Simulation.SimulationSegment;
import GaliLEO.Simulation.SourceSegment;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Station.Station;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class SourceTest {
  @TempDir Path dir;
  /**
   * Read when the test instance is built, before load replaces it; restore puts it back because
   * galileo_interface is static and later tests would otherwise see the stub.
   */
  GaliLEOInterface saved = galileo.galileo_interface;
  /**
   * Counted down by the stub's notifyStop; the first test waits on it to learn that the run has
   * ended.
   */
  CountDownLatch stopped = new CountDownLatch(1);

  // Calls from Paris to New York (or satellite 0 to 40) at the delays set; logs "<time> <what> <state>"
  static class Scripted extends CallGenerator {
    /**
     * Delays handed back to the source; in the expected logs a -1 delay is followed by no event of
     * that kind.
     */
    double first, next = -1, created = -1, changed = -1, destroyed = -1;
    /**
     * amount is asked for in both directions, calls is how many connections createConnection still
     * hands out, and changes is the index of the next entry in requests.
     */
    int amount = 10, calls = 1, changes;
    boolean satellites;
    int[] requests = {};
    Connection last;
    List<String> log = new ArrayList<>();

    void log(String what, Connection c) {
      // The time is truncated to whole units, and the state is appended only when a connection is
      // given.
      log.add((int) Scheduler.getCurrentTime() + " " + what + (c == null ? "" : " " + c.state));
    }

    public void initFromFile(ConfigFileParser p) {}
    public double firstConnectionDelay() { return first; }
    public double nextConnectionDelay() { return next; }
    public double forcedChangeConnectionDone(Connection c) { return -1; }
    public boolean isConnectionResourcesSupported(ConnectionResources r) { return true; }

    public Connection createConnection() {
      // Post-decrement: with calls = 2, the first two calls log "create", the third logs "none"
      // and returns null once calls has dropped to -1.
      log(calls-- > 0 ? "create" : "none", null);
      if (calls < 0) return null;
      // Kept so that the test's release event can reach the released generator's connection.
      return last = satellites ? new Connection(this, new Resources(amount), new Resources(amount),
          SpaceSegment.getSatellite(0), SpaceSegment.getSatellite(40))
          : new Connection(this, new Resources(amount), new Resources(amount),
          GroundSegment.getStation(0), GroundSegment.getStation(1));
    }

    public double createConnectionDone(Connection c) { log("up", c); return created; }

    // Requests the next of the amounts in requests in both directions; closes after the last
    public void changeConnection(Connection c) {
      log("change", c);
      // With requests = {20}, the first change asks for 20 and every later one asks for nothing,
      // because a is 0 and both requests become null.
      int a = changes < requests.length ? requests[changes++] : 0;
      c.forward.requested_resources = a == 0 ? null : new Resources(a);
      c.backward.requested_resources = a == 0 ? null : new Resources(a);
    }

    public double changeConnectionDone(Connection c) {
      // Logs the amount actually allocated after the modification, e.g. "60 modified 20".
      log("modified " + ((Resources) c.forward.allocated_resources).amount, c);
      return changed;
    }

    public double destroyConnectionDone(Connection c) { log("destroyed", c); return destroyed; }
  }

  @BeforeEach
  void load() throws Exception {
    galileo.galileo_interface = new GaliLEOInterface() {
      public void launchInterface(String[] args) {}
      public void displayMessage(String text) {}
      public void notifyStop(String reason) { stopped.countDown(); }
    };
    Path sim = dir.resolve("t.sim"), sou = dir.resolve("t.sou");
    // String.replace leaves the text unchanged if a pattern is absent, so the shortened end time
    // depends on the example file holding exactly "EndOfTime 3600".
    Files.writeString(sim, Files.readString(Path.of("examples/galileo.sim"))
        .replace("EndOfTime 3600", "EndOfTime 250").replace("Output target", "Output \"" + dir + "\""));
    Files.writeString(sou, "Source { CallGenerator { Resources GaliLEO.Library.Connection.DummyConnectionResources"
        + " Component GaliLEO.Library.Source.DummyCallGenerator } Instances 0 }");
    Logger.init();
    CoreMeasures.registerCoreMeasures();
    // Every init must report success, and the segments are initialised before any of them is
    // started.
    assertTrue(SimulationSegment.init(sim.toString()));
    assertTrue(GroundSegment.init("examples/galileo.gro"));
    assertTrue(SpaceSegment.init("examples/galileo.spa"));
    assertTrue(SourceSegment.init(sou.toString()));
    SpaceSegment.start();
    GroundSegment.start();
  }

  @AfterEach
  void restore() {
    galileo.galileo_interface = saved;
  }

  @Test
  @Timeout(30)
  void generatorsAreDrivenThroughTheirDelays() throws Exception {
    // a goes through creation, a change and destruction twice; failing asks for 1001, which setup
    // refuses; periodic creates every 100 with no change; released links two satellites and is
    // released by the test.
    Scripted a = new Scripted(), failing = new Scripted(), periodic = new Scripted(), released = new Scripted();
    a.first = 10; a.created = 50; a.changed = 30; a.destroyed = 40; a.calls = 2; a.requests = new int[] {20};
    failing.first = 5; failing.amount = 1001; failing.destroyed = 30; failing.calls = 2;
    periodic.first = 2; periodic.next = 100; periodic.calls = 2;
    released.first = 2; released.created = 50; released.satellites = true;
    for (Scripted g : List.of(a, failing, periodic, released))
      SourceSegment.addCallGenerator(g);
    // Called after every generator has been added to the segment.
    Source.init();
    // The satellite-to-satellite connection of released is released at 20, before its change is due
    Scheduler.postEvent(released, new Selector("Test", "Release", 1) {
      protected void trigger(Entity e, Selector.Params p) {
        Source.releaseConnection(released.last);
      }
    }, null, 20);

    // Snapshot of live threads, so that after the stop the test joins only the non-daemon threads
    // the run started, and every log is complete before the assertions.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    Logger.startLogger();
    SimulationSegment.start();
    assertTrue(stopped.await(20, TimeUnit.SECONDS));
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (!before.contains(t) && !t.isDaemon())
        t.join();

    // Trace of a: 10 create; +50 gives 60, change to 20; +30 gives 90, no request left, destroyed;
    // +40 gives 130 create; +50 gives 180, destroyed; +40 gives 220, where calls is spent, so
    // "none".
    assertEquals(List.of("10 create", "10 up established", "60 change established",
        "60 modified 20 established", "90 change established", "90 destroyed dead", "130 create",
        "130 up established", "180 change established", "180 destroyed dead", "220 none"), a.log);
    // The refusal shows in the state passed to destroyConnectionDone; next is -1, yet the next
    // call comes 30 after each destruction.
    assertEquals(List.of("5 create", "5 destroyed setup CAC failure", "35 create",
        "35 destroyed setup CAC failure", "65 none"), failing.log);
    // next = 100 gives creations at 2, 102 and 202; created = -1 schedules no change.
    assertEquals(List.of("2 create", "2 up established", "102 create", "102 up established", "202 none"),
        periodic.log);
    // No change at 52 is logged because the connection was already released at 20.
    assertEquals(List.of("2 create", "2 up established"), released.log);
    assertTrue(released.last.state.dead());
  }

  @Test
  @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void udlChangeReroutesTheConnectionsUnderWatch() {
    List<Isl> isls = new ArrayList<>();
    // Replacement monitor that only records every ISL handed to it, ignoring the listener.
    SpaceSegment.isl_monitor = new GaliLEO.Experiment.Constellation.IslMonitor() {
      public void monitorIsl(Isl isl, IslListener listener) {
        isls.add(isl);
      }
    };
    // The first broadcasts, for the routes
    for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++)
      BroadcastRoutingInformation.selector.invoke(SpaceSegment.getSatellite(i), null);
    Station paris = GroundSegment.getStation(0), sydney = GroundSegment.getStation(3);
    Connection c = new Connection(new Scripted(), new Resources(10), new Resources(10), paris, sydney);
    Source.setupConnection(c);
    assertTrue(c.state.established());
    int hops = c.forward.route.size() - 1;
    // Each direction watches one ISL per hop, route.size() - 1 of them, so the two directions give
    // 2 * hops.
    assertEquals(2 * hops, isls.size());
    Satellite s = c.forward.route.getSatelliteAt(0);
    assertSame(s.isl_table.get(s.identifier, c.forward.route.getSatelliteAt(1).identifier), isls.get(0));

    // Paris's satellite carries the forward uplink and the backward downlink: one reroute
    Satellite first = c.forward.uplink.this_satellite;
    // The handler is invoked directly for Paris and the forward uplink instead of through an
    // event.
    HandleUdlChange.selector.invoke(SpaceSegment.udl_monitor, new HandleUdlChange.Params(paris, c.forward.uplink));
    assertEquals(1, CoreMeasures.connection_rerouting_requests.value);
    assertEquals(1, CoreMeasures.connection_rerouting_successes.value);
    assertTrue(c.state.established());
    // Set up again through the Source: under watch again, on that pair too
    assertEquals(4 * hops, isls.size());
    assertEquals(2, SpaceSegment.udl_monitor.listeners[first.identifier][0].size());

    Source.releaseConnection(c);
    // After the release, changes on Sydney's downlink and Paris's uplink start no reroute: the
    // request count stays at 1.
    HandleUdlChange.selector.invoke(SpaceSegment.udl_monitor, new HandleUdlChange.Params(sydney, c.forward.downlink));
    HandleUdlChange.selector.invoke(SpaceSegment.udl_monitor, new HandleUdlChange.Params(paris, c.forward.uplink));
    assertEquals(1, CoreMeasures.connection_rerouting_requests.value);
    assertTrue(c.state.dead());
  }
}
