/*
 * Tests the discrete-event engine: DefaultScheduler over SortedAgenda, its selector invocation
 * thread, its end conditions and the periodic measure files. Rec selectors append "<name>@<time>"
 * to a shared log, and some of them stop, pause or post events. Scheduler and interface state is
 * static, so each test resets log and stops and installs an interface that records stop reasons,
 * then restores the former one; the whole class times out after 30 seconds.
 */
package GaliLEO.Engine;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Logger.Logger;
import GaliLEO.Simulation.CoreMeasures;
import GaliLEO.Simulation.SimulationSegment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

@Timeout(30)
class SchedulerTest {
  /**
   * Triggers run on the engine's threads while the test thread reads the log, hence a concurrent
   * list.
   */
  static final List<String> log = new CopyOnWriteArrayList<>();
  /**
   * A blocking queue lets the test wait for a stop reason with a time limit.
   */
  static final BlockingQueue<String> stops = new LinkedBlockingQueue<>();
  static final Entity a = new Entity("A") {}, b = new Entity("B") {};

  // Logs "<name>@<time>"; "stop", "pause", "post" and "count" also act
  static class Rec extends Selector {
    Rec(String name, int priority) { super("Test", name, priority); }

    protected void trigger(Entity e, Selector.Params p) {
      log.add(selector_id + "@" + Scheduler.getCurrentTime());
      switch (selector_id) {
        case "stop": Scheduler.stopScheduler(); break;
        case "pause": Scheduler.pauseScheduler(); break;
        case "count": CoreMeasures.connection_rerouting_requests.inc(); break;
        case "post":
          Scheduler.postEvent(e, new Rec("posted", 1), null, 0);
          Scheduler.postEvent(e, new Rec("later", 1), null, 1);
      }
    }
  }

  static void post(Entity e, String name, int priority, double delay) {
    Scheduler.postEvent(e, new Rec(name, priority), null, delay);
  }

  @TempDir Path dir;
  GaliLEOInterface saved;

  @BeforeEach
  void quietInterface() {
    log.clear();
    stops.clear();
    saved = galileo.galileo_interface;
    galileo.galileo_interface = new GaliLEOInterface() {
      public void launchInterface(String[] args) {}
      public void displayMessage(String text) {}
      public void notifyStop(String reason) { stops.add(reason); }
    };
  }

  @AfterEach
  void restoreInterface() {
    galileo.galileo_interface = saved;
  }

  // As Simulation.start does, with this .sim's Stop block and measure groups
  void load(String stop, String groups) throws Exception {
    Path sim = dir.resolve("t.sim");
    Files.writeString(sim, "DebuggingSupport { DebuggingType 0 DebuggingLevel 0 }\n"
        + "SimulationEngine {\n Scheduler { Component GaliLEO.Engine.DefaultScheduler }\n"
        + " Agenda { Component GaliLEO.Engine.SortedAgenda }\n"
        + " Logger { MessageOutput interface MeasureOutput \"" + dir + "\" }\n " + stop + "\n}\n"
        + "PeriodicalMeasures { " + groups + " }\n");
    Logger.init();
    CoreMeasures.registerCoreMeasures();
    assertTrue(SimulationSegment.init(sim.toString()));
  }

  static void assertEnded(Scheduler.Interface s) throws InterruptedException {
    DefaultScheduler d = (DefaultScheduler) s;
    // Both the scheduler thread and the invocation thread must end within 10 seconds each.
    d.scheduler_thread.join(10000);
    d.invocation.join(10000);
    assertFalse(d.scheduler_thread.isAlive() || d.invocation.isAlive());
  }

  @Test
  void runsASimFileToTheEndOfTime() throws Exception {
    load("Stop { EndOfTime 3600 }", "MeasureGroup { LoggingPeriod 600 "
        + "connection_rerouting_requests requests true connection_rerouting_successes successes false }");
    post(a, "a", 1, 30);
    post(b, "b", 1, 10);
    // Posted after the end of time, so it never appears in the log.
    post(a, "late", 1, 4000);
    // at 1000, 2000 and 3000; the dump at 3000 (priority 2) comes first
    Scheduler.postEvent(b, new Rec("count", 1), null, 1000, 3);
    assertTrue(Logger.startLogger());
    Scheduler.startScheduler();

    assertEquals("end of time", stops.poll(20, TimeUnit.SECONDS));
    assertEnded(Scheduler.the_scheduler);
    assertEquals(List.of("b@10.0", "a@30.0", "count@1000.0", "count@2000.0", "count@3000.0"), log);
    // With a 600-second period there are six lines. The counts at 1000 and 2000 show in the 1200
    // and 2400 lines, and the count at 3000 comes after that dump, so it shows at 3600; each other
    // line reads 0.
    assertEquals(List.of("600.0 0", "1200.0 1", "1800.0 0", "2400.0 1", "3000.0 0", "3600.0 1"),
        Files.readAllLines(dir.resolve("connection_rerouting_requests.out")));
    assertEquals(6, Files.readAllLines(dir.resolve("connection_rerouting_successes.out")).size());

    // A second run is fresh: time 0, no end of time left over; its empty agenda ends it
    load("", "");
    Scheduler.startScheduler();
    assertEquals("no event left", stops.poll(20, TimeUnit.SECONDS));
    assertEnded(Scheduler.the_scheduler);
    assertEquals(0.0, Scheduler.getCurrentTime());
  }

  @Test
  void engineRules() throws Exception {
    // Built by hand with its agenda, without a .sim file.
    DefaultScheduler s = new DefaultScheduler();
    s.postInitialisation(new Object[] {new SortedAgenda()});
    Scheduler.the_scheduler = s;
    post(a, "low", 1, 5);
    post(b, "high", 2, 5);
    post(a, "post", 1, 5);
    post(b, "pause", 1, 6.5);
    post(b, "stop", 1, 7);
    post(a, "never", 3, 8);
    // Zero repetitions: no "zero" entry ever appears in the log.
    Scheduler.postEvent(a, new Rec("zero", 1), null, 1, 0);
    s.startScheduler();

    while (!log.contains("pause@6.5"))
      Thread.sleep(5);
    // Waiting after the pause shows that nothing else runs while paused.
    Thread.sleep(200);
    // At time 5, priority 2 runs before priority 1, and equal priorities run in posting order:
    // low, then post, then posted.
    assertEquals(List.of("high@5.0", "low@5.0", "post@5.0", "posted@5.0", "later@6.0", "pause@6.5"), log);
    s.resumeScheduler();
    assertEnded(s);
    assertEquals("stop@7.0", log.get(6));
    assertEquals(7, log.size());
    // stopScheduler ends the run without reporting a reason to the interface.
    assertTrue(stops.isEmpty());
  }

  // A launch right after the invocation is built, or right after its selector has ended, runs
  @Test
  void everyLaunchRuns() throws Exception {
    DefaultScheduler s = new DefaultScheduler();
    Scheduler.the_scheduler = s;
    SelectorInvocation invocation = new SelectorInvocation(s);
    // The loop waits on the scheduler's monitor until the invocation is no longer running, so each
    // launch finishes before the next one.
    synchronized (s) {
      for (int i = 0; i < 100; i++) {
        invocation.launchSelectorInvocation(new Event(a, new Rec("run", 1), null, 0, 1));
        while (invocation.isRunning())
          s.wait();
      }
    }
    // One hundred entries mean no launch was lost.
    assertEquals(100, log.size());
    // After untilSuspended and resume, the invocation thread is expected to end within 10 seconds.
    invocation.untilSuspended();
    invocation.resume();
    invocation.join(10000);
    assertFalse(invocation.isAlive());
  }
}
