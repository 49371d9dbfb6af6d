/*
 * Menu bar whose File menu holds a separator and a Quit item; Quit stops a running simulation
 * before ending the program.
 */
package GaliLEO.Interface;

import GaliLEO.Simulation.Simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class GMenu extends javax.swing.JMenuBar {
  public GMenu() {
    super();
    // set the file menu items
    JMenu file_menu = add(new JMenu("File"));
    file_menu.add(new JSeparator());
    JMenuItem quit_item = file_menu.add(new JMenuItem("Quit"));
    quit_item.setMnemonic('Q');
    quit_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Simulation.getState() == Simulation.State.RUNNING) Simulation.stop();
        // Exits with status -1, whether or not a simulation was running.
        System.exit(-1);
      }
    });
  }
}
