/*
 * Checks the measure files the logger writes. Scheduler.the_scheduler is replaced by a dynamic
 * proxy: getCurrentTime returns the static now, and every other call has its argument array stored
 * in posted. dumpAt then acts as the scheduler, setting now and invoking the last posted event by
 * hand, so each periodic dump happens at a time the test picks.
 */
package GaliLEO.Logger;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Engine.Selector;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MeasuresTest {
  static double now;
  /**
   * Argument arrays of the scheduled calls, read by dumpAt as entity, selector, parameters and
   * delay.
   */
  static final Vector<Object[]> posted = new Vector<>();

  @TempDir Path dir;

  // Runs the last event posted on the scheduler double at its time
  static void dumpAt(double t) {
    now = t;
    Object[] e = posted.lastElement();
    // The delay of each posted event must be the group's period of 600.
    assertEquals(600.0, e[3]);
    ((Selector) e[1]).invoke((Entity) e[0], (Selector.Params) e[2]);
  }

  List<String> lines(String name) throws Exception {
    return Files.readAllLines(dir.resolve(name + ".out"));
  }

  @Test
  void dumpedMeasures() throws Exception {
    posted.clear();
    Scheduler.the_scheduler = (Scheduler.Interface) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {Scheduler.Interface.class}, (p, m, a) -> {
          if (m.getName().equals("getCurrentTime")) return now;
          posted.add(a);
          return 0;
        });
    Logger.init();
    Logger.setMessageOutputMode(Logger.INTERFACE);
    Logger.measure_output_dir = dir.toString();
    Counter tries = new Counter("h2_tries"), successes = new Counter("h2_successes");
    Gauge gauge = new Gauge("h2_gauge");
    AveragedValue average = new AveragedValue("h2_average");
    MeasureGroup group = new MeasureGroup(600);
    for (Measure m : new Measure[] {tries, gauge, average, new BlockingProbability("h2_blocking", successes, tries)}) {
      // Only tries and average are flagged true; the expected lines show both back at 0 in the
      // second period, while the gauge carries on from -2.
      LoggedMeasure lm = new LoggedMeasure(m, m == average || m == tries, "label");
      // Each new LoggedMeasure is linked in front of the former head.
      lm.attach(group.first_measure);
      group.first_measure = lm;
    }
    Logger.registerMeasureGroup(group);
    Logger.registerMeasureGroup(new MeasureGroup(0));
    assertTrue(Logger.startLogger());
    // Only one event is posted at start, though a second group of period 0 was registered.
    assertEquals(1, posted.size());

    // Tries 4, successes 1+2=3, gauge 3-5=-2, average (2+4+9)/3=5.0, blocking 1-3/4=0.25.
    tries.inc(4);
    successes.inc();
    successes.inc(2);
    gauge.inc(3);
    gauge.dec(5);
    average.addSample(2);
    average.addSample(4);
    average.addSample(9);
    dumpAt(600);
    // dec(-1) raises the gauge from -2 to -1.
    gauge.dec(-1);
    dumpAt(1200);
    // The first dump and the second each posted the next one: 1+2=3.
    assertEquals(3, posted.size());
    Logger.stopLogger();
    // After stopLogger, the dump at 1800 writes no line and posts nothing.
    dumpAt(1800);
    assertEquals(3, posted.size());

    assertEquals(List.of("600.0 4", "1200.0 0"), lines("h2_tries"));
    assertEquals(List.of("600.0 -2", "1200.0 -1"), lines("h2_gauge"));
    assertEquals(List.of("600.0 5.0", "1200.0 0.0"), lines("h2_average"));
    assertEquals(List.of("600.0 0.25", "1200.0 0"), lines("h2_blocking"));
  }
}
