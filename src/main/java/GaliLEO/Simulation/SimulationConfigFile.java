/*
 * Reads the simulation configuration file, which must hold three blocks in fixed order:
 * DebuggingSupport, SimulationEngine and PeriodicalMeasures. Parsing sets the global debug
 * settings, creates the scheduler and the agenda from class names, configures the logger outputs
 * and optional end time, and registers the periodic measure groups with the logger. The agenda is
 * kept in a field so that performInitialisation, called after parseFile, can hand it to the
 * scheduler.
 */
package GaliLEO.Simulation;

import GaliLEO.Engine.Agenda;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Logger.LoggedMeasure;
import GaliLEO.Logger.Logger;
import GaliLEO.Logger.Measure;
import GaliLEO.Logger.MeasureGroup;
import GaliLEO.Logger.MeasureRepository;
import GaliLEO.Tools.Debug;

import java.io.FileNotFoundException;

/**
 * This class provides the SimulationManager interface to the simulation
 * configuration file.
 */
public class SimulationConfigFile extends ConfigFileParser {

  /**
   * Set by parseSimulationEngine; performInitialisation dereferences it, so it may only run after
   * a successful parse.
   */
  private Agenda agenda_instance;

  public SimulationConfigFile(String filename) throws FileNotFoundException {
    super(filename);
  }

  public void parseFile() throws ConfigFileParser.Exception {

    expect("DebuggingSupport");
    parseDebuggingSupport();

    expect("SimulationEngine");
    parseSimulationEngine();

    expect("PeriodicalMeasures");
    parsePeriodicalMeasures();
  }

  /**
   * Both values must be non-negative; the int cast truncates fractions, so 2.7 becomes 2.
   */
  public void parseDebuggingSupport() throws ConfigFileParser.Exception {

    expect("{");

    expect("DebuggingType");
    int value = (int) getNumberToken();
    if (value < 0)
      echoError("DebuggingType must be >= 0");
    Debug.debug_type = value;

    expect("DebuggingLevel");
    value = (int) getNumberToken();
    if (value < 0)
      echoError("DebuggingLevel must be >= 0");
    Debug.debug_level = value;

    expect("}");
  }

  /**
   * Expects "{ Scheduler { Component <class> … Agenda { Component <class> … Logger { MessageOutput
   * <word> MeasureOutput <word> } [Stop { [EndOfTime <number>] }] }". Whatever follows each
   * Component class name is read by that component's own initFromFile, which receives this parser.
   */
  public void parseSimulationEngine() throws ConfigFileParser.Exception {

    expect("{");
    expect("Scheduler");
    expect("{");

    expect("Component");
    String classname = getWordToken();
    Class component_class = null;
    try {
      // The name must be a fully qualified class on the classpath; newInstance then needs an
      // accessible no-argument constructor.
      component_class = Class.forName(classname);
    } catch (ClassNotFoundException e) {
      echoError("component class not found");
    }

    Scheduler.Interface scheduler_instance = null;
    try {
      // The cast is what raises ClassCastException when the loaded class does not implement
      // Scheduler.Interface.
      scheduler_instance = (Scheduler.Interface) component_class.newInstance();
    } catch (InstantiationException e) {
      echoError("instantiation exception for Scheduler.Interface");
    } catch (IllegalAccessException e) {
      echoError("IllegalAccess exception for Scheduler.Interface");
    } catch (ClassCastException e) {
      echoError("the provided component does not implement Scheduler.Interface");
    }
    scheduler_instance.initFromFile(this);

    expect("Agenda");
    expect("{");

    expect("Component");
    classname = getWordToken();
    component_class = null;
    try {
      component_class = Class.forName(classname);
    } catch (ClassNotFoundException e) {
      echoError("component class not found");
    }

    agenda_instance = null;
    try {
      agenda_instance = (Agenda) component_class.newInstance();
    } catch (InstantiationException e) {
      echoError("instantiation exception for Agenda");
    } catch (IllegalAccessException e) {
      echoError("IllegalAccess exception for Agenda");
    } catch (ClassCastException e) {
      echoError("the provided component does not implement Agenda");
    }
    agenda_instance.initFromFile(this);

    expect("Logger");
    expect("{");

    expect("MessageOutput");
    String outputMessage = getWordToken();

    expect("MeasureOutput");
    String measureoutput = getWordToken();

    expect("}");

    // The Stop block and its EndOfTime entry are both optional; when absent, the end time keeps
    // the value set before parsing began.
    if (expectOptional("Stop")) {
      expect("{");
      if (expectOptional("EndOfTime"))
        Stop.setEndOfTime(getNumberToken());
      expect("}");
    }

    // The global scheduler and logger settings are applied only after the Logger and Stop sections
    // have been read.
    Scheduler.the_scheduler = scheduler_instance;
    // The exact word "interface" selects interface output; any other word is taken as the name of
    // the message output file.
    if (outputMessage.equals("interface"))
      Logger.setMessageOutputMode(Logger.INTERFACE);
    else {
      Logger.setMessageOutputMode(Logger.FILE);
      Logger.setMessageOutputFile(outputMessage);
    }
    Logger.setMeasureOutputDir(measureoutput);

    expect("}");
  }

  public void parsePeriodicalMeasures() throws ConfigFileParser.Exception {
    expect("{");
    while (parseMeasureGroup())
      ;
    expect("}");
  }

  /**
   * Returns false once no further MeasureGroup keyword is found, which ends the loop in
   * parsePeriodicalMeasures. After LoggingPeriod, each entry is a triple of registered measure
   * name, label and a true/false reset flag, and a "}" in the name position closes the group.
   */
  public boolean parseMeasureGroup() throws ConfigFileParser.Exception {

    if (!expectOptional("MeasureGroup"))
      return false;

    expect("{");
    expect("LoggingPeriod");
    double logging_period = getNumberToken();
    // Zero is accepted; only negative periods are rejected.
    if (logging_period < 0)
      echoError("logging period must be greater or equal to 0");

    MeasureGroup new_measure_group = new MeasureGroup(logging_period);

    String in_token = getWordToken();
    while (!in_token.equals("}")) {
      Measure measure_instance = MeasureRepository.findMeasure(in_token);
      if (measure_instance == null)
        echoError(in_token + " is not a registered measure");
      in_token = getWordToken();

      String label = in_token;
      in_token = getWordToken();
      boolean need_reset = false;
      if (in_token.equals("true"))
        need_reset = true;
      else if (!in_token.equals("false"))
        echoError("measure reset flag must be either true or false");

      /* put measure in the logger */
      LoggedMeasure logged_measure = new LoggedMeasure(measure_instance,
          need_reset, label);
      // Each new LoggedMeasure is attached in front of the current head, so a group listing A then
      // B ends up with B first and A after it.
      logged_measure.attach(new_measure_group.first_measure);
      new_measure_group.first_measure = logged_measure;

      in_token = getWordToken();
    }

    /* put new_measure_group in the logger */
    if (new_measure_group.first_measure != null) /* at least one measure */
      Logger.registerMeasureGroup(new_measure_group);
    // Also returns true for a group with no measures, which is simply not registered with the
    // logger.
    return true;
  }

  /**
   * Order matters: the agenda is initialised first, then the scheduler receives that agenda as its
   * single argument, then the stopper.
   */
  public void performInitialisation() {
    agenda_instance.postInitialisation(null);

    Object arg[] = new Object[1];

    arg[0] = agenda_instance;
    Scheduler.the_scheduler.postInitialisation(arg);
    Stop.stopper.postInitialisation(null);
  }
}
