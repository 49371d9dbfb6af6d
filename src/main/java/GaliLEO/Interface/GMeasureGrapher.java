/*
 * Plots measure files as coloured line graphs: each file holds whitespace-separated x/y number
 * pairs, which readData parses into parallel arrays kept in static vectors alongside the file
 * name, widening one shared min/max range across all loaded files. Drawing goes to an off-screen
 * image (backingstore) through context, and that image is copied onto GFiledMeasuresPanel.graph,
 * so repainting does not recompute anything. init must run first because it creates the vectors,
 * font and strokes. plotGraph builds the image on its first call, adds one file, rescales, redraws
 * axes, legend, every curve and the titles, then shows the result. clearGraph empties everything,
 * and refreshGraph re-reads every loaded file with fresh bounds.
 */
package GaliLEO.Interface;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitorInputStream;

public class GMeasureGrapher {

  // per writing on the screen
  private static final Color[] colors = { Color.red, Color.green, Color.blue,
                                          Color.orange, Color.pink, Color.gray };
  /**
   * Left gap in pixels reserved for the y labels; xDisplay adds it to every x pixel.
   */
  private static final int x_margin = 80;
  /**
   * Bottom gap in pixels reserved for the x labels and the axis legend; yDisplay subtracts it.
   */
  private static final int y_margin = 40;
  /**
   * Size of the backing image, captured once by initBackingstore and used for all later scaling
   * and clearing.
   */
  private static int panel_width;
  private static int panel_height;
  /**
   * True while no graph is shown; repaint then draws nothing, and plotGraph uses it to enable the
   * clear and refresh buttons once.
   */
  private static boolean cleared;

  // contains the data for the graph
  private static Vector x_data; // each element is an array of double
  /**
   * Parallel to x_data and filenames: index i of all three vectors describes the same file, which
   * also picks colors[i % 6].
   */
  private static Vector y_data; // each element is an array of double
  /**
   * Data bounds over all loaded files; reset to the opposite extremes so the first value read
   * replaces both min and max.
   */
  private static double x_max;
  private static double y_max;
  private static double x_min;
  private static double y_min;
  /**
   * Top end of each axis: the data maximum, or start + 1 when every value is equal.
   */
  private static double x_max_axis;
  private static double y_max_axis;
  /**
   * Lowest value on each axis (the data minimum), mapped to the axis origin.
   */
  private static double x_start;
  private static double y_start;
  /**
   * Pixels per data unit, set by plotGraph and refreshGraph before any drawing.
   */
  private static double x_factor;
  private static double y_factor;
  private static Vector filenames;

  // contains the graph so we do not need to redraw every time
  private static Image backingstore;
  private static Graphics2D context;
  /**
   * Makes the next plotGraph call build the backing image first; only init sets it back to true.
   */
  private static boolean first_time = true;

  private static Font font;

  // strokes
  private static BasicStroke dashed_stroke;
  private static BasicStroke normal_stroke;

  public GMeasureGrapher() {
    super();
  }

  /**
   * Resets every piece of static state and disables the clear and refresh buttons; it must run
   * before the other methods, which use the vectors and strokes created here.
   */
  public static void init()
  {
    cleared = true;
    GFiledMeasuresPanel.clear.setEnabled(false);
    GFiledMeasuresPanel.refresh.setEnabled(false);
    first_time = true;
    font = new Font("Dialog", Font.PLAIN, 8);
    x_data = new Vector();
    y_data = new Vector();
    filenames = new Vector();
    x_max = - Double.MAX_VALUE;
    y_max = - Double.MAX_VALUE;
    x_min = Double.MAX_VALUE;
    y_min = Double.MAX_VALUE;
    x_start = Double.MAX_VALUE;
    y_start = Double.MAX_VALUE;

    float[] dashes = new float[2];
    dashes[0] = 1;
    dashes[1] = 13;
    // A dash pattern of 1 on and 13 off gives the dotted grid lines; drawing code restores
    // normal_stroke after each grid line.
    dashed_stroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL, 0.0f, dashes, 0.0f);
    normal_stroke = new BasicStroke();
  }

  /**
   * Sizes the image to the graph panel as it is at this call; later panel resizes leave the image
   * at that size until init sets first_time again.
   */
  public static void initBackingstore() {
    // compute some geometrical parameters
    panel_width = GFiledMeasuresPanel.graph.getWidth();
    panel_height = GFiledMeasuresPanel.graph.getHeight();

    // create the backingstore and the context
    backingstore = GFiledMeasuresPanel.graph.createImage(panel_width, panel_height);
    // A separate Graphics2D copy, so the colour, font and stroke changes made by the drawing
    // methods persist between calls without touching the image's own graphics.
    context = (Graphics2D) backingstore.getGraphics().create();
    context.setColor(Color.white);
    context.fillRect(0, 0, panel_width, panel_height);
    first_time = false;
  }

  /**
   * translate an X coordinate from process space to graph space
   */
  public static int xDisplay(double x) {
    // Example: x_start 0, panel width 490 and x values 0 to 100 give x_factor (490 - 90) / 100 =
    // 4, so x = 50 maps to 50 * 4 + 80 = 280 and x = 100 to 480, ten pixels from the right edge.
    return (int) Math.round((x - x_start) * x_factor + x_margin);
  }

  /**
   * translate an Y coordinate from process space to graph space
   */
  public static int yDisplay(double y) {
    // Screen y grows downward, so the scaled value is subtracted from the bottom; with height 340
    // and y from 0 to 10, y_factor is 29, y = 10 maps to 10 and y = 0 maps to 300.
    double actual_y = ((y - y_start) * y_factor);
    return (int) Math.round(panel_height - actual_y - y_margin);
  }

  /**
   * return a rectangular bounds of the string rendered with the used font using a graphics context
   * @param s java.lang.String
   */
  public static java.awt.geom.Rectangle2D sizeOf(String s) {
    // create render context
    FontRenderContext frc = ((Graphics2D) GFiledMeasuresPanel.graph.getGraphics()).getFontRenderContext();
    // Measured with the same 8-point font that context draws with, so the widths and heights match
    // the rendered labels.
    return font.getStringBounds(s, 0, s.length(), frc);
  }

  /**
   * The white image is copied to the panel once here because repaint skips drawing while cleared
   * is set.
   */
  public static void clearGraph() {
    cleared = true;
    GFiledMeasuresPanel.clear.setEnabled(false);
    GFiledMeasuresPanel.refresh.setEnabled(false);
    context.setColor(Color.white);
    context.fillRect(0, 0, panel_width, panel_height);
    GFiledMeasuresPanel.graph.getGraphics().drawImage(backingstore, 0, 0, GFiledMeasuresPanel.graph);
    x_data.clear();
    y_data.clear();
    filenames.clear();
    x_max = - Double.MAX_VALUE;
    y_max = - Double.MAX_VALUE;
    x_min = Double.MAX_VALUE;
    y_min = Double.MAX_VALUE;
    x_start = Double.MAX_VALUE;
    y_start = Double.MAX_VALUE;
  }

  /**
   * redraw the memorized image in the graph panel
   */
  public static void repaint(Graphics g) {
    // Skips drawing while cleared is set, so no stale curves come back after a clear.
    if (cleared) return;
    g.drawImage(backingstore, 0, 0, GFiledMeasuresPanel.graph);
  }

  /**
   * read the data from the passed file and set the variables for graphing
   */
  public static boolean readData(String filename) {

    // First pass: reads tokens only to learn how many lines the file has, which sizes the arrays.
    BufferedInputStream in1;
    try {
      in1 = new BufferedInputStream(new ProgressMonitorInputStream(GMeasuresPanel.myself,
                                                                   "Counting the number of lines",
                                                                   new FileInputStream(filename)));
    } catch (FileNotFoundException e) {
      JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                    "Cannot open measure file",
                                    "Alert",
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    StreamTokenizer st = new StreamTokenizer(in1);
    int n_tok = 0;
    boolean end = false;
    while (!end) {
      try {
        n_tok = st.nextToken();
        if (n_tok == StreamTokenizer.TT_EOF) end = true;
      } catch (IOException e) {
        JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                      "Error reading file",
                                      "Alert",
                                      JOptionPane.ERROR_MESSAGE);
        try { in1.close(); } catch (IOException io_e) { }
        return false;
      }
    }
    // lineno starts at 1 and grows with each line break, so a file of three newline-terminated
    // lines gives 4 - 1 = 3.
    int length = st.lineno() - 1;
    if (length == 0) {
      JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                    "File contains no data",
                                    "Alert",
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    double[] x = new double[length];
    double[] y = new double[length];
    // Scanning starts from the current global bounds so the result covers every loaded file; the
    // globals change only if the whole file parses.
    double tmp_max_x = x_max;
    double tmp_min_x = x_min;
    double tmp_max_y = y_max;
    double tmp_min_y = y_min;
    BufferedInputStream in2;
    try {
      in1.close();
      in2 = new BufferedInputStream(new ProgressMonitorInputStream(GMeasuresPanel.myself,
                                                                   "Analysing data",
                                                                   new FileInputStream(filename)));
    } catch (IOException e) {
      JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                    "Cannot reopen file",
                                    "Alert",
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    st = new StreamTokenizer(in2);
    // Makes every character from 33 to 255 a word character, so each number arrives whole in sval
    // and only whitespace separates tokens.
    st.ordinaryChars(33, 255);
    st.wordChars(33, 255);
    // Line ends count as plain whitespace, so pair boundaries depend only on token order: token
    // one is x, token two is y.
    st.eolIsSignificant(false);
    int pos = 0;
      try {
        st.nextToken();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                      "Error reading file",
                                      "Alert",
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // Reading is capped at the counted length, which keeps pos inside the arrays.
      while ((pos < length) && (st.ttype != StreamTokenizer.TT_EOF)) {
        try {
          // Double parsing accepts forms such as 1e3 and -0.5; any other word stops the load with
          // an error.
          x[pos] = (new Double(st.sval)).doubleValue();
        } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                        "Unexpected data " + st.sval + "line " + st.lineno(),
                                        "Alert",
                                        JOptionPane.ERROR_MESSAGE);
          try { in2.close(); } catch (IOException io_e) { }
          return false;
        }
        if (x[pos] > tmp_max_x) tmp_max_x = x[pos];
        if (x[pos] < tmp_min_x) tmp_min_x = x[pos];
        try {
          st.nextToken();
          // An x value with no y after it ends the file mid-pair and is rejected.
          if (st.ttype == StreamTokenizer.TT_EOF) {
            JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                          "unexpected end of file line " + st.lineno(),
                                          "Alert",
                                          JOptionPane.ERROR_MESSAGE);
            try { in2.close(); } catch (IOException io_e) { }
            return false;
          }
        } catch (IOException e) {
          JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                        "Error reading file",
                                        "Alert",
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        try {
          y[pos] = (new Double(st.sval)).doubleValue();
        } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                        "Unexpected data " + st.sval + "line " + st.lineno(),
                                        "Alert",
                                        JOptionPane.ERROR_MESSAGE);
          try { in2.close(); } catch (IOException io_e) { }
          return false;
        }
        if (y[pos] > tmp_max_y) tmp_max_y = y[pos];
        if (y[pos] < tmp_min_y) tmp_min_y = y[pos];
        try {
          st.nextToken();
        } catch (IOException e) {
          JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                        "Error reading file",
                                        "Alert",
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        pos++;
      }
      // Blank lines are counted above but hold no pair, so the arrays keep only the pairs read.
      if (pos < length) {
        x = java.util.Arrays.copyOf(x, pos);
        y = java.util.Arrays.copyOf(y, pos);
      }
      if (pos == 0) {
        JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                      "File contains no data",
                                      "Alert",
                                      JOptionPane.ERROR_MESSAGE);
        try { in2.close(); } catch (IOException io_e) { }
        return false;
      }
      // These assignments run only after every pair parsed, so a failed file leaves the bounds,
      // vectors and display as they were.
      x_start = tmp_min_x;
      y_start = tmp_min_y;
      x_max = tmp_max_x;
      x_min = tmp_min_x;
      y_max = tmp_max_y;
      y_min = tmp_min_y;
      x_data.addElement(x);
      y_data.addElement(y);
      filenames.addElement(filename);
      try {
        in2.close();
      } catch (IOException e) {
        JOptionPane.showMessageDialog(GMeasuresPanel.myself,
                                      "Error closing file",
                                      "Alert",
                                      JOptionPane.ERROR_MESSAGE);
      }
      return true;
  }

  /**
   * draw the axes and the grid in the context
   */
  public static void drawAxesAndGrid() { 
    // clean the canvas
    context.setColor(Color.white);
    context.fillRect(0, 0, panel_width, panel_height);

    context.setColor(Color.black);
    context.setFont(font);
    // draw the axes
    context.drawLine(xDisplay(x_start), yDisplay(y_start), 
                     xDisplay(x_max_axis), yDisplay(y_start));
    context.drawLine(xDisplay(x_start), yDisplay(y_start),
                     xDisplay(x_start), yDisplay(y_max_axis));
    // draw the grid
    // find the parameters for writing
    double x_t = x_start; // don't modify the original X parameter
    double x_increment = (x_max_axis - x_start) / 10;
    double y_t = y_start; // don't modify the original Y parameter
    double y_increment = (y_max_axis - y_start) / 10;
    // write the label
    for (int i = 0; i < 10; i++) {
      // first the x coordinate
      String x_label = Double.toString(Math.floor(x_t)
                                       + (Math.floor((x_t - Math.floor(x_t)) * 1000) / 1000));
      java.awt.geom.Rectangle2D caption_bounds = sizeOf(x_label);
      // The label is centred under its tick, and odd ticks are pushed one text height lower so
      // neighbouring labels do not overlap.
      context.drawString(x_label, xDisplay(x_t) - ((int) caption_bounds.getWidth() >> 1),
                         yDisplay(y_start) + 7 + (int) caption_bounds.getHeight()
                         + ((i % 2) * (int) caption_bounds.getHeight()));
      context.drawLine(xDisplay(x_t), yDisplay(y_start), xDisplay(x_t), yDisplay(y_start) + 5);
      context.setStroke(dashed_stroke);
      context.drawLine(xDisplay(x_t), yDisplay(y_start), xDisplay(x_t), yDisplay(y_max_axis));
      context.setStroke(normal_stroke);
      x_t += x_increment;
      // then the y coordinate
      double Y_value = Math.floor(y_t) + Math.floor((y_t - Math.floor(y_t)) * 1000) / 1000;
      caption_bounds = sizeOf(Double.toString(Y_value) + " ");
      // Right-aligned seven pixels left of the y axis and vertically centred on the tick.
      context.drawString(Double.toString(Y_value) + " ",
                         xDisplay(x_start) - 7 - (int) caption_bounds.getWidth(),
                         yDisplay(y_t) + ((int) caption_bounds.getHeight() >> 1));
      context.drawLine(xDisplay(x_start), yDisplay(y_t), xDisplay(x_start) - 5, yDisplay(y_t));
      context.setStroke(dashed_stroke);
      context.drawLine(xDisplay(x_start), yDisplay(y_t), xDisplay(x_max_axis), yDisplay(y_t));
      context.setStroke(normal_stroke);
      y_t += y_increment;
    }
  }

  /**
   * Lists each file's name in its curve colour at the top right, one row per file; a white box is
   * painted first so the names stay readable over grid lines and curves.
   */
  public static void drawTitle() {
    // write the title of the graph
    for (int i = 0; i < filenames.size(); i++) {
      String t = (new File((String) filenames.get(i))).getName();
      java.awt.geom.Rectangle2D caption_bounds = sizeOf(t);
      context.setColor(Color.white);
      context.fillRect((int) (panel_width - caption_bounds.getWidth() - 5),
                       (int) (1 + ((caption_bounds.getHeight() + 4) * i)),
                       (int) caption_bounds.getWidth(),
                       (int) caption_bounds.getHeight());
      context.setColor(colors[i % colors.length]);
      context.setFont(font);
      context.drawString(t,
                         (int) (panel_width - caption_bounds.getWidth() - 5),
                         (int) (1 + ((caption_bounds.getHeight() + 4) * i)
                                + caption_bounds.getHeight()));
    }
  }

  /**
   * draw the legend in the context
   */
  public static void drawLegend() {
    // write the label of the axes
    String t = "TIME (s)";
    java.awt.geom.Rectangle2D caption_bounds = sizeOf(t);
    context.setColor(Color.black);
    context.setFont(font);
    context.drawString(t,
                       (int) ((panel_width - caption_bounds.getWidth()) / 2),
                       (int) (panel_height - (caption_bounds.getHeight() / 2)));
  }

  /**
   * Draws each file as a polyline in colors[i % 6]; with more than six files, colours repeat.
   */
  public static void drawData() {
    for (int i = 0; i < filenames.size(); i++) {
      double[] x = ((double[]) x_data.elementAt(i));
      double[] y = ((double[]) y_data.elementAt(i));
      context.setColor(colors[i % colors.length]);
      // Safe: readData rejects files with no pair, so every array has an element 0.
      int prevX = xDisplay(x[0]);
      int prevY = yDisplay(y[0]);
      // The loop starts at 0, so the first segment runs from the first point to itself.
      for (int pos = 0; pos < x.length; pos++) {
        int X = xDisplay(x[pos]);
        int Y = yDisplay(y[pos]);
        context.drawLine(prevX, prevY, X, Y);
        prevX = X;
        prevY = Y;
      }
    }
  }

  /**
   * plot the graph in the context and repaint it
   */
  public static void plotGraph(String filename) {
    if (first_time) initBackingstore();
    // A failed read returns with the previous graph untouched.
    if (!readData(filename)) return;
    double scale_x = x_max - x_start;
    double scale_y = y_max - y_start;
    // A zero range would make the factor infinite, so the scale is forced to 1 and the axis end is
    // set one unit above the start.
    if (scale_x == 0) {
      scale_x = 1;
      x_max_axis = x_start + 1;
    } else {
      x_max_axis = x_max;
    }
    scale_y = y_max - y_start;
    if (scale_y == 0) {
      scale_y = 1;
      y_max_axis = y_start + 1;
    } else {
      y_max_axis = y_max;
    }
    
    // The usable width is the panel minus the left margin and a 10-pixel right gap; the same holds
    // vertically with the bottom margin.
    x_factor = (panel_width - (x_margin + 10)) / scale_x;
    y_factor = (panel_height - (y_margin + 10)) / scale_y;
    drawAxesAndGrid();
    drawLegend();
    drawData();
    drawTitle();
    // Enables the clear and refresh buttons only on the first plot after a clear.
    if (cleared) {
      cleared = false;
      GFiledMeasuresPanel.clear.setEnabled(true);
      GFiledMeasuresPanel.refresh.setEnabled(true);
    }
    repaint(GFiledMeasuresPanel.graph.getGraphics());
  }

  /**
   * reload all the displayed files and redraw the graph
   */
  public static void refreshGraph() {
    Vector filenames_backup = filenames;
    x_data.clear();
    y_data.clear();
    filenames = new Vector();
    x_max = - Double.MAX_VALUE;
    y_max = - Double.MAX_VALUE;
    x_min = Double.MAX_VALUE;
    y_min = Double.MAX_VALUE;
    x_start = Double.MAX_VALUE;
    y_start = Double.MAX_VALUE;
    context.setColor(Color.white);
    context.fillRect(0, 0, panel_width, panel_height);
    // Files are re-read in their original order, so each keeps its colour and title row.
    for (int i = 0; i < filenames_backup.size(); i++) {
      if (!readData((String) filenames_backup.elementAt(i))) {
        clearGraph();
        return;
      }
    }
    double scale_x = x_max - x_start;
    double scale_y = y_max - y_start;
    if (scale_x == 0) {
      scale_x = 1;
      x_max_axis = x_start + 1;
    } else {
      x_max_axis = x_max;
    }
    scale_y = y_max - y_start;
    if (scale_y == 0) {
      scale_y = 1;
      y_max_axis = y_start + 1;
    } else {
      y_max_axis = y_max;
    }
    
    x_factor = (panel_width - (x_margin + 10)) / scale_x;
    y_factor = (panel_height - (y_margin + 10)) / scale_y;
    drawAxesAndGrid();
    drawLegend();
    drawData();
    drawTitle();
    repaint(GFiledMeasuresPanel.graph.getGraphics());
  }
}
