package GaliLEO.Interface;

/**
 * Contract for a front end: launch it, show messages, and be told when the simulation stops.
 */
public interface GaliLEOInterface {
  /**
   * Launch the selected graphical interface with the command line parameters
   */
  public void launchInterface(String[] args);
  
  /**
   * Send a message to an interface, to be displayed in a way defined by the implementing class.
   * @param text text to be displayed
   */
  public void displayMessage(String text);
  
  /**
   * Notify an interested party that the simulation stopped.
   */
  public void notifyStop(String reason);
}
