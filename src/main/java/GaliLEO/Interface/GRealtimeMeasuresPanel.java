/*
 * Shows the current simulation time and a text list of every logged measure as name=value lines,
 * filled by doRefresh when the panel is built and each time Refresh is pressed. The text area and
 * the button are enabled only while the simulation is running.
 */
package GaliLEO.Interface;

import GaliLEO.Engine.Scheduler;
import GaliLEO.Logger.LoggedMeasure;
import GaliLEO.Logger.Logger;
import GaliLEO.Logger.MeasureGroup;
import GaliLEO.Simulation.Simulation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GRealtimeMeasuresPanel extends JPanel {
  public static JButton refresh;
  public static JLabel time;
  public static JScrollPane measures;
  public static JTextArea measures_area;

  public GRealtimeMeasuresPanel() {
    super(false);
    Container options = new JPanel(false);
    setLayout(new BorderLayout());
    time = new JLabel();
    options.add(time);
    refresh = new JButton("Refresh");
    refresh.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doRefresh();
      }
    });
    options.add(refresh);
    measures_area = new JTextArea(25, 40);
    measures_area.setEditable(false);
    measures = new JScrollPane();
    measures.setViewportView(measures_area);
    add(options, BorderLayout.NORTH);
    add(measures, BorderLayout.CENTER);
    // Fills the panel right away so it opens with current values.
    doRefresh();
    // so that it shows the name and values of the currently logged measures
  }

  /**
   * Without a scheduler there is no time to show, so it shows N/A and disables the controls.
   */
  private void doRefresh() {
    if (Scheduler.the_scheduler == null) {
      time.setText("Current time: N/A");
      time.setHorizontalAlignment(JLabel.CENTER);
      measures_area.setEnabled(false);
      refresh.setEnabled(false);
      return;
    }
    time.setText("Current time: " + Scheduler.getCurrentTime());
    time.setHorizontalAlignment(JLabel.CENTER);
    if (Logger.the_logger != null) {
      // Cleared before appending so values from earlier refreshes do not pile up; if there is no
      // logger, the earlier text is left as it was.
      measures_area.setText(null);
      // iterate on the logged measures and append the name and value to the text area
      MeasureGroup current_group = Logger.logged_measures;
      // Walks the linked list of measure groups and, inside each group, its linked list of
      // measures until nextOf returns null.
      while (current_group != null) {
        LoggedMeasure current_measure = current_group.first_measure;
        while (current_measure != null) {
          measures_area.append(current_measure.measure.name);
          measures_area.append("=");
          measures_area.append(current_measure.measure.valueAsString());
          measures_area.append("\n");
          current_measure = (LoggedMeasure) current_measure.nextOf();
        }
        current_group = (MeasureGroup) current_group.nextOf();
      }
    }
    // Once the simulation is not running, the text stays visible but greyed out and Refresh is
    // turned off.
    if (Simulation.getState() == Simulation.State.RUNNING) {
      measures_area.setEnabled(true);
      refresh.setEnabled(true);
    } else {
      measures_area.setEnabled(false);
      refresh.setEnabled(false);
    }
  }
}
