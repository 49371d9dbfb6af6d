/*
 * Static front end of logging: routes messages to the user interface or a message file, and writes
 * registered measure groups to one file per measure. After groups are registered, startLogger
 * opens the files and schedules each group's first dump one period ahead; each dump event hands
 * the group to LoggerThread and reposts itself while the logger runs. stopLogger stops the thread
 * and closes the files.
 */
package GaliLEO.Logger;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Interface.galileo;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Logger extends Entity
                    implements CustomisableCodeComponent {
  public final static int INTERFACE = 0, FILE = 1;

  public static Logger      the_logger;
  public static int         message_output_mode = INTERFACE;
  public static String      measure_output_dir;
  public static MeasureGroup logged_measures = null;
  public static PrintStream message_file;
  public static String      message_filename;
  public static LoggerThread logger_thread;
  public static boolean     logger_running;

  public Logger() {
    super("Logger");
  }

  /**
   * Must run before startLogger, because starting, stopping and dumping use the logger and thread
   * created here.
   */
  public static void init() {
    the_logger    = new Logger();
    logger_thread = new LoggerThread();
    logged_measures = null;
  }

  public void postInitialisation(Object[] o) { }

  public static boolean startLogger() {
    logger_running = true;

    // Returns false when any log file cannot be created; startComponent has then already closed
    // the files it opened.
    try {
      the_logger.startComponent();
    } catch(IOException e) {
      return(false);
    }

    return(true);
  }

  public static void stopLogger() {
    logger_thread.stop();

    if(message_output_mode == FILE) message_file.close();

    for(MeasureGroup group = logged_measures; group != null;
        group = (MeasureGroup)group.nextOf()) {
      for(LoggedMeasure lm = group.first_measure; lm != null;
          lm = (LoggedMeasure)lm.nextOf())
        if(lm.measure_file != System.out) lm.measure_file.close();
    }

    logger_running = false;
  }

  public void startComponent() throws IOException {
    String filename = "";

    try {
      // Kept in filename so the error message names whichever file failed to open.
      filename = message_filename;
      if(message_output_mode == FILE)
        message_file = new PrintStream(new FileOutputStream(filename));

      for(MeasureGroup group = logged_measures; group != null;
          group = (MeasureGroup)group.nextOf()) {
        for(LoggedMeasure lm = group.first_measure; lm != null;
            lm = (LoggedMeasure)lm.nextOf()) {
          // For example measure delay with directory out writes to out/delay.out.
          filename = measure_output_dir + "/" + lm.measure.name + ".out";

          // Buffered, so values reach the file in blocks; the close in stopLogger flushes what
          // remains.
          lm.measure_file = new PrintStream(
                              new BufferedOutputStream(
                                new FileOutputStream(filename)));
        }

        // A period of 0 posts no first dump event, so the group is never dumped by the periodic
        // cycle.
        if(group.logging_period != 0)
          Scheduler.postEvent(Logger.theLogger(), DumpMeasureGroup.selector,
                              new DumpMeasureGroup.Params(group),
                              group.logging_period);
      }
    } catch(FileNotFoundException e) {
      // Reports the failure through displayMessage, then closes whatever was opened so far before
      // rethrowing with the same text.
      String msg = "Problems creating log file " + filename + "\n";
      Logger.displayMessage(msg);

      // The files opened before the failure are closed again.
      if(message_output_mode == FILE && message_file != null) message_file.close();
      for(MeasureGroup group = logged_measures; group != null;
          group = (MeasureGroup)group.nextOf()) {
        for(LoggedMeasure lm = group.first_measure; lm != null;
            lm = (LoggedMeasure)lm.nextOf())
          if(lm.measure_file != null) lm.measure_file.close();
      }

      throw new FileNotFoundException(msg);
    }
  }

  public void initFromFile(ConfigFileParser cfg)
       throws ConfigFileParser.Exception { }

  public Object duplicate() {
    return null;
  }

  public static Logger theLogger() {
    return the_logger;
  }

  /**
   * Falls back to the interface while FILE mode is set but the message file is not yet open.
   */
  public static void displayMessage(String msg) {
    if(message_output_mode == FILE && message_file != null)
      message_file.print(msg);
    else galileo.galileo_interface.displayMessage(msg);
  }

  public static void displayMessageOnConsole(String msg) {
    System.out.print(msg);
  }

  public static void setMessageOutputMode(int mode) {
    message_output_mode = mode;
  }

  public static void setMessageOutputFile(String filename) {
    if(galileo.isInteractive() == false)
      displayMessage(
        "Writing messages in " + filename + "\n");

    message_filename = filename;
  }

  public static void setMeasureOutputDir(String dir) {
    displayMessage(
      "Writing results in " + dir + "/*\n");

    measure_output_dir = dir;
  }

  /**
   * Prepends, so groups are opened and scheduled in reverse order of registration.
   */
  public static void registerMeasureGroup(MeasureGroup ml) {
    ml.attach(logged_measures);
    logged_measures = ml;
  }

  /**
   * Each dump reposts the same event one period later, making dumps periodic; once logger_running
   * is false the chain stops.
   */
  public static void dumpMeasureGroup(MeasureGroup g) {
    if(logger_running) {
      logger_thread.wakeup(g);
      Scheduler.postEvent(Logger.theLogger(), DumpMeasureGroup.selector,
                          new DumpMeasureGroup.Params(g),
                          g.logging_period);
    }
  }
}
