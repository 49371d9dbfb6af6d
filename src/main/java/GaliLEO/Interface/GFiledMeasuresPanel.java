/*
 * Shows a measure graph: a toolbar with Browse, Clear and Refresh sits over a white 500x400
 * drawing area whose painting is handed to GMeasureGrapher.repaint. Browse opens a file chooser
 * and passes the chosen file's absolute path to GMeasureGrapher.plotGraph, while Clear and Refresh
 * call clearGraph and refreshGraph. The static graph field and remembered_dir are shared by every
 * instance.
 */
package GaliLEO.Interface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class GFiledMeasuresPanel extends JPanel {

	public static class GGraphPanel extends JPanel {
		private final GFiledMeasuresPanel panel;
		public GGraphPanel(GFiledMeasuresPanel p) {
			super(false);
			panel = p;
		}

		/**
		 * super.paintComponent fills the white background first, so GMeasureGrapher draws on a
		 * cleared surface at each repaint.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			GMeasureGrapher.repaint(g);
		}
	}

	public static JButton file;
	public static JButton clear;
	public static JButton refresh;
	public static GGraphPanel graph;
	public static File remembered_dir = null;

	public GFiledMeasuresPanel() {
		super(false);
		JPanel top_pane = new JPanel(false);
		setLayout(new BorderLayout());
		file = new JButton("Browse");
		file.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fc = new JFileChooser();
				fc.setDialogTitle("Select measure file");
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fc.setMultiSelectionEnabled(false);
				// This remembered_dir is separate from GFilePanel's, so measure browsing keeps its
				// own last directory and starts from GraphicalInterface.initial_directory.
				if (remembered_dir != null)
					fc.setCurrentDirectory(remembered_dir);
				else
					fc.setCurrentDirectory(new File
							(GraphicalInterface.initial_directory));
				if (fc.showDialog(GMeasuresPanel.myself, "Select") != JFileChooser.APPROVE_OPTION)
					return;
				if (fc.getSelectedFile() != null) {
					remembered_dir = fc.getCurrentDirectory();
					GMeasureGrapher.plotGraph
						(fc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		clear = new JButton("Clear");
		clear.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent ae) {
				GMeasureGrapher.clearGraph();
				/* clear graph*/
			}
		});

		refresh = new JButton("Refresh");
		refresh.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent ae) {
				GMeasureGrapher.refreshGraph();
				/* refresh graph*/
			}
		});
		top_pane.add(file);
		top_pane.add(clear);
		top_pane.add(refresh);
		graph = new GGraphPanel(this);
		graph.setPreferredSize(new Dimension(500, 400));
		graph.setBackground(Color.white);
		add(top_pane, BorderLayout.NORTH);
		add(graph, BorderLayout.CENTER);
		// init runs last, after the static graph field points at the new drawing area.
		GMeasureGrapher.init();
	}
}
