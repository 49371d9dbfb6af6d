package GaliLEO.Interface;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The graphical front end: a main window with the menu, the toolbar and the log.
 */
public class GraphicalInterface implements GaliLEOInterface {
  public static JFrame main_frame;
  public static String initial_directory;
  public static GLogPanel log_panel;

  /**
   * The command line is not read: the files are chosen from the toolbar.
   */
  public void launchInterface(String argv[]) {
    initial_directory = System.getProperty("user.dir");
    main_frame = new JFrame("GaliLEO");
    main_frame.setJMenuBar(new GMenu());
    log_panel = new GLogPanel();
    main_frame.getContentPane().setLayout(new BorderLayout());
    main_frame.getContentPane().add(new GToolBar(), BorderLayout.NORTH);
    main_frame.getContentPane().add(log_panel, BorderLayout.CENTER);
    main_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    main_frame.pack();
    main_frame.setVisible(true);
  }

  /**
   * Messages also come from the simulation's thread, so the text is appended on the Swing thread.
   */
  public void displayMessage(final String text) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        log_panel.append(text);
      }
    });
  }

  /**
   * The run may have stopped by itself (end of time), so the toolbar is put back here too.
   */
  public void notifyStop(final String reason) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        log_panel.append("Simulation stopped: " + reason + "\n");
        GToolBar.start.setEnabled(true);
        GToolBar.stop.setEnabled(false);
      }
    });
  }
}
