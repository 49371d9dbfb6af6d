/*
 * Drives the graphical front end as a user would. The launch before all tests installs a
 * GraphicalInterface as galileo.galileo_interface and opens it. The teardown disposes every
 * window, puts back a CommandLineInterface and clears the configuration file names. Clicks are
 * queued on the Swing event thread, so a modal dialog can open without blocking the test thread,
 * which then polls with find and until for the dialog or state it waits on. The tests share the
 * static file names in galileo and the static toolbar and panel components, so each test sets what
 * it needs first.
 */
package GaliLEO.Interface;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The window as a user drives it; the modal dialogs are opened on the Swing thread and driven
 * from here.
 */
class GraphicalInterfaceTest {
  @BeforeAll
  static void launch() {
    galileo.galileo_interface = new GraphicalInterface();
    galileo.galileo_interface.launchInterface(new String[] {"gui"});
  }

  @AfterAll
  static void close() {
    for (Window w : Window.getWindows())
      w.dispose();
    galileo.galileo_interface = new CommandLineInterface();
    // Clears the names, so no configuration file is left set for tests that run later.
    setFiles(null, null, null, null);
  }

  /**
   * Sets the four file names in the order simulation, space, ground, source; a null clears that
   * name.
   */
  static void setFiles(String sim, String spa, String gro, String sou) {
    galileo.simulation_config_filename = sim;
    galileo.space_config_filename = spa;
    galileo.ground_config_filename = gro;
    galileo.source_config_filename = sou;
  }

  /**
   * Queued with invokeLater rather than clicked in place, since a click whose action opens a modal
   * dialog would hold the caller until the dialog closes.
   */
  static void click(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  static void until(BooleanSupplier c) throws InterruptedException {
    while (!c.getAsBoolean())
      Thread.sleep(20);
  }

  /**
   * Depth-first search from c: c itself when it is a k, else the first match found among its
   * children in order, or null when there is none.
   */
  static <T> T search(Component c, Class<T> k) {
    if (k.isInstance(c))
      return k.cast(c);
    if (c instanceof Container)
      for (Component d : ((Container) c).getComponents()) {
        T t = search(d, k);
        if (t != null)
          return t;
      }
    return null;
  }

  /** The component of class k in a window shown (a dialog opens apart from the main window). */
  static <T> T find(Class<T> k) throws InterruptedException {
    while (true) {
      for (Window w : Window.getWindows()) {
        // Windows not showing are skipped, so a disposed dialog still listed by Window.getWindows
        // is never matched.
        T t = w.isShowing() ? search(w, k) : null;
        if (t != null)
          return t;
      }
      Thread.sleep(20);
    }
  }

  // f highlighted in the chooser shown, then Select (approve) or Cancel pressed
  static void choose(File f, boolean approve) throws Exception {
    JFileChooser fc = find(JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      fc.setSelectedFile(f);
      if (approve)
        fc.approveSelection();
      else
        fc.cancelSelection();
    });
    // An empty task run after the chooser's, so the events that approving or cancelling queued
    // have been handled before the caller asserts.
    SwingUtilities.invokeAndWait(() -> { });
  }

  static void write(File f, String s) throws Exception {
    // The writer is closed before returning, so the whole text is in the file when the panel reads
    // it.
    try (FileWriter w = new FileWriter(f)) {
      w.write(s);
    }
  }

  @Test
  @Timeout(30)
  void choosingOneFileFillsTheOthersAndEnablesStart(@TempDir File dir) throws Exception {
    // Four empty files sharing the base name run, the ones that choosing a single one of them must
    // fill in.
    for (String e : new String[] {"sim", "spa", "gro", "sou"})
      new File(dir, "run." + e).createNewFile();
    // Starting from no names and a disabled Start button, so enabling Start below can only come
    // from the chooser.
    setFiles(null, null, null, null);
    GToolBar.start.setEnabled(false);
    click(GToolBar.open);
    GFilePanel.Files files = find(GFilePanel.Files.class);
    click(files.sim_file);
    // Cancelling leaves both the shown name and the simulation file name empty.
    choose(new File(dir, "run.sim"), false);
    assertEquals("", files.sim_name.getText());
    assertNull(galileo.simulation_config_filename);
    click(files.ground_file);
    choose(new File(dir, "run.gro"), true);
    // The names below are checked only once Start is enabled, the sign that the ground choice was
    // handled.
    until(() -> GToolBar.start.isEnabled());
    // For example dir/run, so the expected names are dir/run.sim, dir/run.spa, dir/run.gro and
    // dir/run.sou.
    String base = new File(dir, "run").getAbsolutePath();
    assertEquals(base + ".sim", galileo.simulation_config_filename);
    assertEquals(base + ".spa", galileo.space_config_filename);
    assertEquals(base + ".sou", galileo.source_config_filename);
    assertEquals(base + ".gro", files.ground_name.getText());
    assertEquals(base + ".sim", files.sim_name.getText());
    assertTrue(files.source_edit.isEnabled());
    click(GFilePanel.close);
    // Waits until the panel is hidden, so a later find cannot match this Files panel.
    until(() -> !files.isShowing());
  }

  /**
   * Paints the graph on the event thread into an off-screen RGB image of the graph's current size.
   */
  static BufferedImage graph() throws Exception {
    BufferedImage img = new BufferedImage(GFiledMeasuresPanel.graph.getWidth(),
                                          GFiledMeasuresPanel.graph.getHeight(),
                                          BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> GFiledMeasuresPanel.graph.paint(img.getGraphics()));
    return img;
  }

  /** The curves of one file are red: is the point (x, y) of the measure drawn? */
  static boolean red(double x, double y) throws Exception {
    // xDisplay and yDisplay turn the measure point into pixel coordinates; only a pixel exactly
    // red counts as drawn.
    return graph().getRGB(GMeasureGrapher.xDisplay(x), GMeasureGrapher.yDisplay(y))
        == Color.red.getRGB();
  }

  @Test
  @Timeout(30)
  void theFiledTabPlotsAMeasureFile(@TempDir File dir) throws Exception {
    File out = new File(dir, "m.out");
    // One "time value" pair per line: the points (0, 3), (600, 1) and (1200, 2).
    write(out, "0 3\n600 1\n1200 2\n");
    click(GToolBar.measures);
    find(GFiledMeasuresPanel.class);
    // Selects index 1 of the measures tabs, the filed measures tab this test drives.
    SwingUtilities.invokeAndWait(() -> GMeasuresPanel.measures.setSelectedIndex(1));
    click(GFiledMeasuresPanel.file);
    choose(out, false);
    // Cancelling the chooser loads nothing, so Refresh stays disabled.
    assertFalse(GFiledMeasuresPanel.refresh.isEnabled());
    click(GFiledMeasuresPanel.file);
    choose(out, true);
    until(() -> GFiledMeasuresPanel.refresh.isEnabled());
    // (600, 3) must stay unpainted, since the curve passes through (600, 1) at that time.
    assertTrue(red(0, 3) && red(600, 1) && !red(600, 3));

    // The values at 0 and 600 are swapped in the file, so Refresh must redraw from the new text.
    write(out, "0 1\n600 3\n1200 2\n");
    click(GFiledMeasuresPanel.refresh);
    // red throws checked exceptions, which a BooleanSupplier cannot, so a failure counts as not
    // yet drawn.
    until(() -> { try { return red(600, 3); } catch (Exception e) { return false; } });
    assertTrue(red(0, 1) && !red(0, 3));

    // a blank line adds no point at (0, 0)
    write(out, "-600 -1\n0 1\n600 3\n\n");
    click(GFiledMeasuresPanel.refresh);
    until(() -> { try { return red(-600, -1); } catch (Exception e) { return false; } });
    assertTrue(red(600, 3) && !red(0, 0));

    // Once Clear has disabled itself, every pixel of the graph must be white, with no curve left.
    click(GFiledMeasuresPanel.clear);
    until(() -> !GFiledMeasuresPanel.clear.isEnabled());
    BufferedImage img = graph();
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        assertEquals(Color.white.getRGB(), img.getRGB(x, y));
    click(GMeasuresPanel.close);
    until(() -> !GMeasuresPanel.myself.isShowing());
  }

  @Test
  @Timeout(60)
  void aRunStartedFromTheToolbarEndsByItself() throws Exception {
    // The example files, given relative to the working directory.
    setFiles("examples/galileo.sim", "examples/galileo.spa", "examples/galileo.gro",
             "examples/galileo.sou");
    // Threads alive before the run, so the ones the run starts can be told apart at the end.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    // Start is enabled by hand, and the log is emptied, so the text checked below comes from this
    // run only.
    SwingUtilities.invokeAndWait(() -> {
      GraphicalInterface.log_panel.text_area.setText("");
      GToolBar.start.setEnabled(true);
      GToolBar.start.doClick();
    });
    until(() -> GraphicalInterface.log_panel.text_area.getText().contains("Simulation stopped"));
    // Lets the updates queued on the event thread, such as the button states, run before they are
    // read.
    SwingUtilities.invokeAndWait(() -> { });
    String log = GraphicalInterface.log_panel.text_area.getText();
    // Both lines must be adjacent and in this order; the whole log is the failure message.
    assertTrue(log.contains("Starting simulation segment\nSimulation stopped: end of time\n"), log);
    assertTrue(GToolBar.start.isEnabled());
    assertFalse(GToolBar.stop.isEnabled());
    // the scheduler's threads end with the run
    until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Thread-")));
  }
}
