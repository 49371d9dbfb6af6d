/*
 * Tests ConfigFileParser's tokenizer and its error reports through P, a subclass whose parseFile
 * and performInitialisation do nothing, so tokens can be read directly. Each case writes its text
 * to a temporary file and reads it token by token. Error messages are caught by replacing
 * galileo.galileo_interface with one that appends to shown, with Logger set to interface output;
 * the former interface is put back in finally.
 */
package GaliLEO.Engine;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Logger.Logger;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileParserTest {
  static final StringBuilder shown = new StringBuilder();

  static class P extends ConfigFileParser {
    P(String f) throws java.io.FileNotFoundException { super(f); }
    public void parseFile() {}
    public void performInitialisation() {}
  }

  @TempDir Path dir;

  P parser(String text) throws Exception {
    Path f = dir.resolve("f.cfg");
    Files.writeString(f, text);
    return new P(f.toString());
  }

  // The error is displayed as "<file>: <line> <message>" and thrown
  void fails(Executable e, String msg) {
    // Cleared first so only the message from this call is checked; it must begin with the file
    // path.
    shown.setLength(0);
    assertThrows(ConfigFileParser.Exception.class, e);
    assertTrue(shown.toString().contains(dir.resolve("f.cfg") + ": " + msg), shown.toString());
  }

  @Test
  void tokensAndErrors() throws Exception {
    GaliLEOInterface saved = galileo.galileo_interface;
    galileo.galileo_interface = new GaliLEOInterface() {
      public void launchInterface(String[] a) {}
      public void displayMessage(String s) { shown.append(s); }
      public void notifyStop(String r) {}
    };
    Logger.setMessageOutputMode(Logger.INTERFACE);
    try {
      // Double and single quotes both give one word without the quotes, "//" skips to the end of
      // the line, and numbers may have a sign and a fraction.
      P p = parser("Name1 \"Jtoto\" 'two words' { // a remark\n"
                   + "some_name GaliLEO.Engine.DefaultScheduler\n56 -2.5 }\nStop");
      p.expect("Name1");
      p.expect("Jtoto");
      assertEquals("two words", p.getWordToken());
      p.expect("{");
      assertEquals("some_name", p.getWordToken());
      assertEquals("GaliLEO.Engine.DefaultScheduler", p.getWordToken());
      assertEquals(56, p.getNumberToken());
      assertEquals(-2.5, p.getNumberToken());
      // A non-matching expectOptional consumes nothing, as "}" is still read next; at the end of
      // the file it returns false.
      assertFalse(p.expectOptional("Stop"));
      assertEquals("}", p.getWordToken());
      assertTrue(p.expectOptional("Stop"));
      assertFalse(p.expectOptional("Stop"));
      fails(() -> p.getNumberToken(), "4 Unexpected end of file");

      P q = parser("a\n\nb 1 c");
      q.expect("a");
      fails(() -> q.expect("x"), "3 unexpected token, expecting `x`");
      fails(() -> q.getWordToken(), "3 unexpected token, expecting a word");
      fails(() -> q.getNumberToken(), "3 unexpected token, expecting a number");

      // Each newComponent reads one class name: the first is not found, Object is not an Agenda,
      // and Number is abstract so it cannot be instantiated.
      P c = parser("No.Such java.lang.Object java.lang.Number");
      fails(() -> c.newComponent(Agenda.class), "1 component class not found");
      fails(() -> c.newComponent(Agenda.class), "1 the component provided is not derived from Agenda");
      fails(() -> c.newComponent(Agenda.class), "1 instantiation exception for Agenda");
    } finally {
      galileo.galileo_interface = saved;
    }
  }
}
