/*
 * Wraps a read-only text area of 25 rows by 50 columns in a scroll pane; append adds text at its
 * end.
 */
package GaliLEO.Interface;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GLogPanel extends JScrollPane {

	JTextArea text_area;

	public GLogPanel() {
		super();
		text_area = new JTextArea(25, 50);
		text_area.setEditable(false);
		setViewportView(text_area);
	}

	public void append(String s) {
		text_area.append(s);
	}
}
