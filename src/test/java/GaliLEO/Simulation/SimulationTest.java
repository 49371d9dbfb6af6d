/*
 * Runs whole simulations from copies of the example files through the static Simulation and
 * Scheduler. galileo.galileo_interface is set to a Recorder and put back after each test. examples
 * copies the four files into the temp dir, sends the measure output there and sets the four file
 * names. The tests wait on the Recorder's stop latch or on the scheduler's time. They then join
 * the threads the run started, so a run is over before the next test.
 */
package GaliLEO.Simulation;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Engine.Scheduler;
import GaliLEO.Experiment.Station.Resources;
import GaliLEO.Interface.CommandLineInterface;
import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class SimulationTest {
  @TempDir Path dir;
  /**
   * Read when the test instance is made, before the test swaps the interface; restored after each
   * test.
   */
  GaliLEOInterface saved = galileo.galileo_interface;

  // The command line front end, recording what it prints and the stop
  static class Recorder extends CommandLineInterface {
    StringBuffer text = new StringBuffer();
    /**
     * Counted down by notifyStop, so a test can wait for the end of a run.
     */
    CountDownLatch stopped = new CountDownLatch(1);
    String reason;

    public void displayMessage(String s) {
      text.append(s);
    }

    public void notifyStop(String msg) {
      reason = msg;
      stopped.countDown();
    }
  }

  @AfterEach
  void restore() {
    galileo.galileo_interface = saved;
  }

  // The example files in dir, the measures written there too; the .sou replaced when given
  String examples(String sou) throws Exception {
    for (String ext : new String[] {"sim", "spa", "gro", "sou"})
      Files.writeString(dir.resolve("galileo." + ext), Files.readString(Path.of("examples/galileo." + ext))
          .replace("MeasureOutput target", "MeasureOutput \"" + dir + "\""));
    // A given sou overwrites the copied example.
    if (sou != null)
      Files.writeString(dir.resolve("galileo.sou"), sou);
    String base = dir.resolve("galileo").toString();
    galileo.simulation_config_filename = base + ".sim";
    galileo.space_config_filename = base + ".spa";
    galileo.ground_config_filename = base + ".gro";
    galileo.source_config_filename = base + ".sou";
    // Returns the path without an extension, such as dir/galileo.
    return base;
  }

  // The threads a run started, once they have ended
  static void joinNewThreads(Set<Thread> before) throws InterruptedException {
    // Joins each thread that is not a daemon and was not alive in before; daemon threads are not
    // waited for.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (!before.contains(t) && !t.isDaemon())
        t.join();
  }

  long total(String measure) throws Exception {
    long sum = 0;
    for (String line : Files.readAllLines(dir.resolve(measure + ".out")))
      sum += Long.parseLong(line.split(" ")[1]);
    return sum;
  }

  @Test
  @Timeout(60)
  void exampleRunsToTheEndOfTime() throws Exception {
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    Recorder cli = new Recorder();
    galileo.galileo_interface = cli;
    // Started in cli mode with the base path as its argument.
    cli.launchInterface(new String[] {"cli", examples(null)});
    // Waits up to 50 s, within the 60 s timeout; on failure, the message is what was printed.
    assertTrue(cli.stopped.await(50, TimeUnit.SECONDS), cli.text.toString());
    joinNewThreads(before);

    assertEquals("end of time", cli.reason);
    assertEquals("idle", Simulation.getStateAsString());
    // The calls hand over from the satellites leaving the stations' view
    long successes = total("connection_rerouting_successes");
    // At least one success, and no more successes than requests.
    assertTrue(successes >= 1 && successes <= total("connection_rerouting_requests"));
    // Tokyo's calls (one every 120 s, each 300 s long, 20 a call at each end) are released but
    // for the last ones
    int amount = ((Resources) GroundSegment.getStation(2).resources).amount;
    assertTrue(amount < 1000 && amount >= 1000 - 3 * 20, "" + amount);
  }

  @Test
  void mismatchedComponentIsRefused() throws Exception {
    Recorder cli = new Recorder();
    galileo.galileo_interface = cli;
    // Dummy resources with 3 instances, then one deterministic generator: 4 generators in all.
    examples("Source { CallGenerator {\n"
        + " Resources GaliLEO.Library.Connection.DummyConnectionResources\n"
        + " Component GaliLEO.Library.Source.DummyCallGenerator }\n Instances 3 }\n"
        + "Source { CallGenerator {\n"
        + " Resources GaliLEO.Library.Connection.SimpleConnectionResources\n"
        + " Component GaliLEO.Library.Source.DeterministicCallGenerator\n"
        + " FirstConnectionDelay 10 InterArrivalDelay -1 ConnectionDuration 100\n"
        + " ConstellationRestricted false Source 0 Destination 3 ResourcesAmountRequired 10\n"
        + " AmountIncrement 5 NumberOfModifications 2 }\n Instances 1 }\n");

    // start refuses the run, yet the 4 generators are counted and the error names both classes.
    assertFalse(Simulation.start());
    assertEquals(4, SourceSegment.numberOfCallGenerators());
    assertTrue(cli.text.toString().endsWith("\n*** Error *** The GaliLEO.Experiment.Satellite.QoSManager of the"
        + " satellite is not able to cooperate with the GaliLEO.Library.Connection.DummyConnectionResources"
        + " of the call generator\n\n"), cli.text.toString());
    assertEquals("idle", Simulation.getStateAsString());
  }

  // A started run holds its simulated time while paused, and goes on after resume
  @Test
  @Timeout(60)
  void pauseHoldsTheTime() throws Exception {
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    galileo.galileo_interface = new Recorder();
    Path sim = Path.of(examples(null) + ".sim");
    // The end of time is raised from 3600 to 36000000, so the run is still going while paused and
    // resumed.
    Files.writeString(sim, Files.readString(sim).replace("EndOfTime 3600", "EndOfTime 36000000"));
    assertTrue(Simulation.start());
    // Waits until the time has left 0, so the run is under way.
    while (Scheduler.getCurrentTime() == 0)
      Thread.sleep(10);

    Simulation.pause();
    double paused = Scheduler.getCurrentTime();
    // 300 ms of wall time must not move the simulated time.
    Thread.sleep(300);
    assertEquals(paused, Scheduler.getCurrentTime());
    Simulation.resume();
    // Resume shows in the time moving off the paused value.
    while (Scheduler.getCurrentTime() == paused)
      Thread.sleep(10);
    // Stopped and its threads joined, so the long run does not go on past the test.
    Simulation.stop();
    joinNewThreads(before);
  }
}
