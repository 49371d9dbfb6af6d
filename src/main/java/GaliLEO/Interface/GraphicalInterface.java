package GaliLEO.Interface;

import javax.swing.JFrame;

/**
 * The graphical front end: a main window with the menu, the toolbar and the log.
 */
public class GraphicalInterface implements GaliLEOInterface {
  public static JFrame main_frame;
  public static String initial_directory;

  public void launchInterface(String argv[]) {
    throw new UnsupportedOperationException("GraphicalInterface.launchInterface");
  }

  public void displayMessage(String text) {
    throw new UnsupportedOperationException("GraphicalInterface.displayMessage");
  }

  public void notifyStop(String reason) {
    throw new UnsupportedOperationException("GraphicalInterface.notifyStop");
  }
}
