/*
 * Toolbar with Open, Start, Stop and Measures buttons, kept in static fields so other code can
 * enable or disable them. Start and Stop begin disabled, and their handlers swap which of the two
 * is enabled to match the simulation state.
 */
package GaliLEO.Interface;

import GaliLEO.Simulation.Simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class GToolBar extends JToolBar {
  public static JButton open;
  public static JButton start;
  public static JButton stop;
  public static JButton measures;

  public GToolBar() {
    super();
    this.setFloatable(false);
    // Icons are loaded from the classpath through the system class loader.
    open = new JButton(new ImageIcon(ClassLoader.getSystemResource("GaliLEO/Interface/open.gif")));
    open.setToolTipText("Load config file");
    add(open);
    open.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        new GFilePanel();
      }
    });
    add(new Separator());
    // the start button
    start = new JButton(new ImageIcon(ClassLoader.getSystemResource("GaliLEO/Interface/start.gif")));
    start.setEnabled(false);
    start.setToolTipText("Start simulation");
    add(start);
    start.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // The buttons are switched only when the start call succeeds and the simulation reports it
        // is running.
        if (Simulation.start()) {
          if (Simulation.getState() == Simulation.State.RUNNING) {
            start.setEnabled(false);
            stop.setEnabled(true);
          }
        }
      }
    });
    // the stop button
    stop = new JButton(new ImageIcon(ClassLoader.getSystemResource("GaliLEO/Interface/stop.gif")));
    stop.setEnabled(false);
    stop.setToolTipText("Stop simulation");
    add(stop);
    stop.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        Simulation.stop();
        start.setEnabled(true);
        stop.setEnabled(false);
        // After stopping, the interface is told why through notifyStop.
        galileo.galileo_interface.notifyStop("user pressed stop");
      }
    });
    add(new Separator());
    // the view measures button
    measures = new JButton(new ImageIcon(ClassLoader.getSystemResource("GaliLEO/Interface/measures.gif")));
    measures.setToolTipText("Inspect measures");
    add(measures);
    measures.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        // The dialog shows itself modally in its constructor, so this call blocks until it is
        // closed.
        new GMeasuresPanel();
      }
    });
  }
}
