/*
 * Builds a modal dialog with a "Realtime" tab and a "Filed" tab, plus a Close button that disposes
 * it. It publishes itself and its parts in static fields, which the grapher uses as the parent of
 * its dialogs and progress monitors.
 */
package GaliLEO.Interface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GMeasuresPanel extends JDialog {
  public static JButton close;

  public static JDialog myself;
  public static GRealtimeMeasuresPanel realtime;
  public static GFiledMeasuresPanel filed;
  public static JTabbedPane measures;

  /**
   * Builds and shows the modal measures dialog.
   */
  public GMeasuresPanel() {
    super(GraphicalInterface.main_frame, "Measures", true);
    // Set before the tabs are built, so code they run can already use this dialog as a parent.
    myself = this;
    getContentPane().setLayout(new BorderLayout());
    filed = new GFiledMeasuresPanel();
    realtime = new GRealtimeMeasuresPanel();
    measures = new JTabbedPane();
    measures.addTab("Realtime", null, realtime, "Measures in realtime");
    measures.addTab("Filed", null, filed, "Measures filed to disk");
    measures.setSelectedIndex(0);
    JPanel button_panel = new JPanel(false);
    close = new JButton("Close");
    button_panel.add(close);
    // register close button closing dialog
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    // add components
    getContentPane().add(measures, BorderLayout.CENTER);
    getContentPane().add(button_panel, BorderLayout.SOUTH);
    // pack the window and show it
    pack();
    // The dialog is modal, so this call returns only after the dialog is closed.
    setVisible(true);
  }
}
