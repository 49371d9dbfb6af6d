/*
 * Builds a modal dialog where the user picks four configuration files (sim, source, ground and
 * space) and stores their absolute paths in the matching galileo filename fields. Each row shows a
 * read-only path field, a Browse button that opens a file chooser, and an Edit button that opens a
 * GFileEditor on the shown path. A chosen file goes through processFileSelection, which also fills
 * any still-empty slots from sibling files that share its base name. Once all four paths are
 * shown, GToolBar.start is enabled. The static remembered_dir is shared by all four choosers and
 * survives between openings of the dialog.
 */
package GaliLEO.Interface;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Only the latest instance is tracked, because the constructor overwrites the static myself and
 * files fields each time it runs.
 */
public class GFilePanel extends JDialog {

	/**
	 * Inner panel holding the four label/field/Browse/Edit rows; it reads the galileo filename
	 * fields when built and writes them back on each selection.
	 */
	public static class Files extends JPanel {

		private final GFilePanel panel;

		public JLabel sim_label;
		public JLabel space_label;
		public JLabel ground_label;
		public JLabel source_label;
		public JTextField sim_name;
		public JTextField space_name;
		public JTextField ground_name;
		public JTextField source_name;
		public JButton sim_file;
		public JButton space_file;
		public JButton ground_file;
		public JButton source_file;
		public JButton sim_edit;
		public JButton space_edit;
		public JButton ground_edit;
		public JButton source_edit;
		/**
		 * The galileo filename fields are read only once, here. A path that is already set is
		 * shown and its Edit button enabled; otherwise the field stays empty and Edit stays
		 * disabled.
		 */
		public Files(GFilePanel p) {
			super(false);
			panel = p;
			GridBagLayout gridbag = new GridBagLayout();
			setLayout(gridbag);
			GridBagConstraints constraints = new GridBagConstraints();
			sim_label = new JLabel("Sim filename");
			source_label = new JLabel("Source filename");
			ground_label = new JLabel("Ground filename");
			space_label = new JLabel("Space filename");
			sim_name = new JTextField(30);
			sim_name.setEditable(false);
			sim_edit = new JButton("Edit");
			// The listener reads the field text at click time, so it opens whatever path is shown
			// then, including one filled in later by processFileSelection.
			sim_edit.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					new GFileEditor(sim_name.getText());
				}
			});
			if (galileo.simulation_config_filename != null) {
				sim_name.setText(galileo.simulation_config_filename);
				sim_edit.setEnabled(true);
			} else {
				sim_edit.setEnabled(false);
			}

			source_name = new JTextField(30);
			source_name.setEditable(false);
			source_edit = new JButton("Edit");
			source_edit.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					new GFileEditor(source_name.getText());
				}
			});
			if (galileo.source_config_filename != null) {
				source_name.setText(galileo.source_config_filename);
				source_edit.setEnabled(true);
			} else {
				source_edit.setEnabled(false);
			}

			ground_name = new JTextField(30);
			ground_name.setEditable(false);
			ground_edit = new JButton("Edit");
			ground_edit.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					new GFileEditor(ground_name.getText());
				}
			});
			if (galileo.ground_config_filename != null) {
				ground_name.setText(galileo.ground_config_filename);
				ground_edit.setEnabled(true);
			} else {
				ground_edit.setEnabled(false);
			}

			space_name = new JTextField(30);
			space_name.setEditable(false);
			space_edit = new JButton("Edit");
			space_edit.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					new GFileEditor(space_name.getText());
				}
			});
			if (galileo.space_config_filename != null) {
				space_name.setText(galileo.space_config_filename);
				space_edit.setEnabled(true);
			} else {
				space_edit.setEnabled(false);
			}
			// Each Browse handler starts in the last directory approved in any of the four
			// choosers, and falls back to GraphicalInterface.initial_directory on first use. The
			// chooser's parent is the static GFilePanel.files, which the outer constructor has
			// assigned before any click can happen.
			sim_file = new JButton("Browse");
			sim_file.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					JFileChooser fc = new JFileChooser();
					fc.setDialogTitle("Select sim file");
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setMultiSelectionEnabled(false);
					if (remembered_dir != null)
						fc.setCurrentDirectory(remembered_dir);
					else
						fc.setCurrentDirectory(new File
								(GraphicalInterface.initial_directory));
					// Nothing is taken unless Select was pressed; remembered_dir is then left as it
					// was.
					if (fc.showDialog(GFilePanel.files, "Select") != JFileChooser.APPROVE_OPTION)
						return;
					// The guard stays even after approval: only a non-null selection moves
					// remembered_dir and reaches processFileSelection, which checks again.
					if (fc.getSelectedFile() != null)
						remembered_dir = fc.getCurrentDirectory();
					processFileSelection(fc, sim_name, sim_edit);
				}
			});
			// Same flow as the sim handler, but the selection lands in the source row.
			source_file = new JButton("Browse");
			source_file.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					JFileChooser fc = new JFileChooser();
					fc.setDialogTitle("Select source file");
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setMultiSelectionEnabled(false);
					if (remembered_dir != null)
						fc.setCurrentDirectory(remembered_dir);
					else
						fc.setCurrentDirectory(new File
								(GraphicalInterface.initial_directory));
					if (fc.showDialog(GFilePanel.files, "Select") != JFileChooser.APPROVE_OPTION)
						return;
					if (fc.getSelectedFile() != null)
						remembered_dir = fc.getCurrentDirectory();
					processFileSelection(fc, source_name, source_edit);
				}
			});
			// Same flow again, for the ground row.
			ground_file = new JButton("Browse");
			ground_file.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					JFileChooser fc = new JFileChooser();
					fc.setDialogTitle("Select ground file");
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setMultiSelectionEnabled(false);
					if (remembered_dir != null)
						fc.setCurrentDirectory(remembered_dir);
					else
						fc.setCurrentDirectory(new File
								(GraphicalInterface.initial_directory));
					if (fc.showDialog(GFilePanel.files, "Select") != JFileChooser.APPROVE_OPTION)
						return;
					if (fc.getSelectedFile() != null)
						remembered_dir = fc.getCurrentDirectory();
					processFileSelection(fc, ground_name, ground_edit);
				}
			});
			// Same flow again, for the space row.
			space_file = new JButton("Browse");
			space_file.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent ae) {
					JFileChooser fc = new JFileChooser();
					fc.setDialogTitle("Select space file");
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setMultiSelectionEnabled(false);
					if (remembered_dir != null)
						fc.setCurrentDirectory(remembered_dir);
					else
						fc.setCurrentDirectory(new File
								(GraphicalInterface.initial_directory));
					if (fc.showDialog(GFilePanel.files, "Select") != JFileChooser.APPROVE_OPTION)
						return;
					if (fc.getSelectedFile() != null)
						remembered_dir = fc.getCurrentDirectory();
					processFileSelection(fc, space_name, space_edit);
				}
			});

			// In each row the first three cells use gridwidth 1, and the Edit button's REMAINDER
			// ends the row. The shared constraints object must be reset to 1 before the next row;
			// otherwise every later component would take a whole row of its own.
			constraints.fill = GridBagConstraints.NONE;
			constraints.gridwidth = 1;
			gridbag.setConstraints(sim_label, constraints);
			add(sim_label);
			gridbag.setConstraints(sim_name, constraints);
			add(sim_name);
			gridbag.setConstraints(sim_file, constraints);
			add(sim_file);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(sim_edit, constraints);
			add(sim_edit);

			constraints.gridwidth = 1;
			gridbag.setConstraints(source_label, constraints);
			add(source_label);
			gridbag.setConstraints(source_name, constraints);
			add(source_name);
			gridbag.setConstraints(source_file, constraints);
			add(source_file);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(source_edit, constraints);
			add(source_edit);

			constraints.gridwidth = 1;
			gridbag.setConstraints(ground_label, constraints);
			add(ground_label);
			gridbag.setConstraints(ground_name, constraints);
			add(ground_name);
			gridbag.setConstraints(ground_file, constraints);
			add(ground_file);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(ground_edit, constraints);
			add(ground_edit);

			constraints.gridwidth = 1;
			gridbag.setConstraints(space_label, constraints);
			add(space_label);
			gridbag.setConstraints(space_name, constraints);
			add(space_name);
			gridbag.setConstraints(space_file, constraints);
			add(space_file);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(space_edit, constraints);
			add(space_edit);

			setVisible(true);
		}

		/**
		 * Stores the chosen file's absolute path in the slot picked by which Edit button was
		 * passed, compared by reference rather than by text, then shows it and enables that Edit
		 * button. A null selection changes nothing. A button other than the four updates no
		 * galileo field and skips the sibling search.
		 */
		final void processFileSelection
		(JFileChooser fc, JTextField name, JButton edit) {
			if (fc.getSelectedFile() == null)
				return;
			String filename = fc.getSelectedFile().getAbsolutePath();
			name.setText(filename);
			edit.setEnabled(true);
			// ext becomes true only when the chosen name ends with its own slot's extension, using
			// a case-sensitive endsWith. For example, a .txt file picked in the sim row is stored
			// but starts no sibling search.
			boolean ext = false;
			if (edit == sim_edit) {
				galileo.simulation_config_filename = filename;
				if (filename.endsWith(".sim"))
					ext = true;
			} else if (edit == source_edit) {
				galileo.source_config_filename = filename;
				if (filename.endsWith(".sou"))
					ext = true;
			} else if (edit == ground_edit) {
				galileo.ground_config_filename = filename;
				if (filename.endsWith(".gro"))
					ext = true;
			} else if (edit == space_edit) {
				galileo.space_config_filename = filename;
				if (filename.endsWith(".spa"))
					ext = true;
			}

			// Cuts the name at its last dot and tries the other extensions on that base. For
			// example, picking /data/run1.sim gives the base /data/run1, so /data/run1.sou, .gro
			// and .spa are checked. A slot is filled only when its galileo field is still null and
			// the file exists and is readable, so a path the user already chose is never replaced.
			// The slot just chosen is already set, so it is skipped.
			if (ext) {
				filename = filename.substring
					(0, filename.lastIndexOf("."));
				File f1 = new File(filename + ".sim");
				File f2 = new File(filename + ".sou");
				File f3 = new File(filename + ".gro");
				File f4 = new File(filename + ".spa");
				if (galileo.simulation_config_filename == null) {
					if (f1.exists() && f1.canRead()) {
						sim_name.setText(filename + ".sim");
						sim_edit.setEnabled(true);
						galileo.simulation_config_filename = filename + ".sim";
					}
				}
				if (galileo.source_config_filename == null) {
					if (f2.exists() && f2.canRead()) {
						source_name.setText(filename + ".sou");
						source_edit.setEnabled(true);
						galileo.source_config_filename = filename + ".sou";
					}
				}
				if (galileo.ground_config_filename == null) {
					if (f3.exists() && f3.canRead()) {
						ground_name.setText(filename + ".gro");
						ground_edit.setEnabled(true);
						galileo.ground_config_filename = filename + ".gro";
					}
				}
				if (galileo.space_config_filename == null) {
					if (f4.exists() && f4.canRead()) {
						space_name.setText(filename + ".spa");
						space_edit.setEnabled(true);
						galileo.space_config_filename = filename + ".spa";
					}
				}
			}

			// The test looks at the shown text, not the galileo fields. Start is enabled here and
			// is never disabled by this class.
			if (!sim_name.getText().equals("") &&
					!source_name.getText().equals("") &&
					!ground_name.getText().equals("") &&
					!space_name.getText().equals("")) {
				GToolBar.start.setEnabled(true);
			}
		}
	}

	/**
	 * These static handles are overwritten by each new dialog, while remembered_dir keeps its
	 * value across dialogs.
	 */
	public static JButton close;
	public static JDialog myself;
	public static File remembered_dir;
	public static Files files;

	/**
	 * The dialog is modal over GraphicalInterface.main_frame, so setVisible(true) at the end
	 * blocks until the dialog is disposed. For that reason myself and files are assigned first, so
	 * they are set while the dialog runs.
	 */
	public GFilePanel() {
		super(GraphicalInterface.main_frame, "Configuration Files", true);
		myself = this;
		getContentPane().setLayout(new BorderLayout());
		files = new Files(this);
		getContentPane().add(files, BorderLayout.CENTER);
		JPanel button_pane = new JPanel(false);
		close = new JButton("Close");
		button_pane.add(close);
		// Close only disposes the dialog. Chosen paths were already written to galileo at each
		// selection, so there is nothing left to apply here.
		close.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent ae) {
				GFilePanel.this.dispose();
			}
		});
		getContentPane().add(button_pane, BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}
}
