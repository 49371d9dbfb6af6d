/*
 * Feeds broken simulation files to SimulationSegment.init. It checks both the false result and the
 * message shown, which is collected in shown through a replacement galileo_interface put back
 * afterwards.
 */
package GaliLEO.Simulation;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Logger.Logger;
import GaliLEO.Tools.Debug;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimulationConfigFileTest {
  static final StringBuilder shown = new StringBuilder();

  @TempDir Path dir;

  void fails(String file, String msg) {
    // Emptied first, so the message checked comes from this init only.
    shown.setLength(0);
    assertFalse(SimulationSegment.init(file));
    assertTrue(shown.toString().contains(msg), shown.toString());
  }

  // Each file stops before a scheduler class is needed; init reports it and returns false
  @Test
  void errorsBeforeTheScheduler() throws Exception {
    GaliLEOInterface saved = galileo.galileo_interface;
    galileo.galileo_interface = new GaliLEOInterface() {
      public void launchInterface(String[] a) {}
      public void displayMessage(String s) { shown.append(s); }
      public void notifyStop(String r) {}
    };
    Logger.setMessageOutputMode(Logger.INTERFACE);
    try {
      fails(null, "No simulation configuration file provided");
      fails(dir + "/none.sim", "Error opening " + dir + "/none.sim");
      // A valid debugging block, read before the engine block in the last four cases.
      String debug = "DebuggingSupport { DebuggingType 2.7 DebuggingLevel 3 }\n";
      String engine = debug + "SimulationEngine { Scheduler { Component ";
      // Each case pairs file text with its message, prefixed by its line: 1 for a single-line
      // file, 2 when the engine block follows the debugging line.
      String[][] cases = {
        {"DebuggingSupport { DebuggingType -1", "1 DebuggingType must be >= 0"},
        {"DebuggingSupport { DebuggingType 0 DebuggingLevel -1", "1 DebuggingLevel must be >= 0"},
        {engine + "No.Such.Scheduler }", "2 component class not found"},
        {engine + "java.lang.Number }", "2 instantiation exception for Scheduler.Interface"},
        {engine + "java.lang.Math }", "2 IllegalAccess exception for Scheduler.Interface"},
        {engine + "java.lang.Object }", "2 the provided component does not implement Scheduler.Interface"}};
      for (String[] c : cases) {
        Path f = dir.resolve("t.sim");
        Files.writeString(f, c[0]);
        // The message is expected as "path: line message".
        fails(f.toString(), f + ": " + c[1]);
      }
      // The valid debugging block set these: a type read as 2.7 is kept as 2, and the level is 3.
      assertEquals(2, Debug.debug_type);
      assertEquals(3, Debug.debug_level);
    } finally {
      galileo.galileo_interface = saved;
    }
  }
}
