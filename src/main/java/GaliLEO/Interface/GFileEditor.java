/*
 * Modal Swing dialog that loads a configuration file into a plain-text editor pane and lets the
 * user write it back or close without saving. The constructor builds and lays out the components,
 * then shows the dialog. Its components, the filename and the dialog itself are kept in static
 * fields so the anonymous button listeners can reach them. Each new editor overwrites those
 * fields.
 */
package GaliLEO.Interface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
  * Graphical file editor to edit configuration files.
  */

  public class GFileEditor
       extends JDialog {

    public static JScrollPane editor;

    public static JEditorPane editor_pane;

    public static JButton save;

    public static JButton cancel;

    public static JDialog myself;

    public static String filename;

   public GFileEditor(String config_filename) {

    super(GFilePanel.myself, "File editor: "+config_filename, true); // modal window

    // Save config info
    filename = config_filename;


    myself = this;

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    getContentPane().setLayout(gridbag);

    editor = new JScrollPane();
    editor_pane = new JEditorPane();
    editor.setViewportView(editor_pane);
    editor.setPreferredSize(new Dimension(600, 400));

    editor_pane.setContentType("text/plain");

    // The stream is closed automatically; if the file can't be read, the error is shown and the
    // dialog is disposed before any button is created or the dialog is shown.
    try (FileInputStream in = new FileInputStream(config_filename)) {
      editor_pane.read(in, null);
    } catch (IOException io_e) {
      JOptionPane.showMessageDialog(this, "Cannot open config file", "Alert", JOptionPane.ERROR_MESSAGE);
      dispose();
      return;
    }

    // ActionListener for the save button of the current configuration
    save = new JButton("Save");
    save.addActionListener(
    new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      // Ask for confirmation before overwriting the file
      int confirm = JOptionPane.showConfirmDialog(myself, "Overwrite file ?", "Question", JOptionPane.YES_NO_OPTION);
      // Only an explicit Yes saves; No or closing the question window skips saving.
      if (confirm != JOptionPane.YES_OPTION) {
        dispose();
        return;
      }

      // write to file
      OutputStreamWriter out = null;

      try {
        // Writes to the static filename, the file the latest editor loaded, replacing its contents
        // with the pane's text.
        out = new FileWriter(filename);
        editor_pane.write(out); // write to stream
        out.close();
      } catch (IOException io_e) {
           JOptionPane.showMessageDialog(myself, "Cannot save config file", "Alert", JOptionPane.ERROR_MESSAGE);
      }

      // The dialog closes whether or not the write succeeded.
      dispose();
    }});

    // ActionListener for the cancel button to close the editor without saving
    cancel = new JButton("Cancel");
    cancel.addActionListener(
    new ActionListener() {
    public void actionPerformed(ActionEvent event) {
      dispose();
    }});



    // The scroll pane fills its own full-width row; save and cancel share the next row, and
    // weightx 1.0 spreads them evenly.
    c.fill = GridBagConstraints.BOTH;
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(editor,c);
    getContentPane().add(editor);

    c.fill = GridBagConstraints.NONE;
    c.weightx = 1.0;
    c.gridwidth = 1;
    gridbag.setConstraints(save, c);
    getContentPane().add(save);

    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(cancel, c);
    getContentPane().add(cancel);

    pack();
    // The dialog is modal, so this call blocks until a button or the window close disposes it.
    this.setVisible(true);

  }

  }
