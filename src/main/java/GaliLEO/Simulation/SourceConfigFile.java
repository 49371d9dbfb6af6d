/*
 * Reads the source configuration: one or more Source blocks, each naming a ConnectionResources
 * class, a CallGenerator class and an instance count. Each block creates one generator, gives it a
 * fresh resources object as its sample, and hands it to SourceSegment as many times as requested.
 * performInitialisation then initialises every registered generator by index, and finally the
 * Source class.
 */
package GaliLEO.Simulation;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Source.CallGenerator;
import GaliLEO.Source.Source;

import java.io.FileNotFoundException;

/**
 * This class provides the SimulationManager interface to the source
 * configuration file.
 */
public class SourceConfigFile extends ConfigFileParser {
  public SourceConfigFile(String filename) throws FileNotFoundException {
    super(filename);
  }

  /**
   * At least one Source block is required; further blocks are read while the next token is
   * "Source".
   */
  public void parseFile() throws ConfigFileParser.Exception {
    expect("Source");

    do {
      parseSource();
    } while (expectOptional("Source"));

  }

  public void parseSource() throws ConfigFileParser.Exception {
    expect("{");
    expect("CallGenerator");
    expect("{");

    expect("Resources");
    String classname = getWordToken();
    Class component_class = null;
    try {
      component_class = Class.forName(classname);
    } catch (ClassNotFoundException e) {
      echoError("component class not found");
    }

    ConnectionResources resources_instance = null;
    try {
      resources_instance = (ConnectionResources) component_class.newInstance();
    } catch (InstantiationException e) {
      echoError("instantiation exception for ConnectionResources");
    } catch (IllegalAccessException e) {
      echoError("IllegalAccess exception for ConnectionResources");
    } catch (ClassCastException e) {
      echoError("the component provided is not derived from ConnectionResources");
    }

    expect("Component");
    classname = getWordToken();
    component_class = null;
    try {
      component_class = Class.forName(classname);
    } catch (ClassNotFoundException e) {
      echoError("component class not found");
    }

    CallGenerator call_generator_instance = null;
    try {
      call_generator_instance = (CallGenerator) component_class.newInstance();
    } catch (InstantiationException e) {
      echoError("instantiation exception for CallGenerator");
    } catch (IllegalAccessException e) {
      echoError("IllegalAccess exception for CallGenerator");
    } catch (ClassCastException e) {
      echoError("the component provided is not derived from CallGenerator");
    }
    call_generator_instance.initFromFile(this);

    expect("Instances");
    // The count is truncated to an int; zero or a negative count registers nothing for this block.
    int number_of_instances = (int) getNumberToken();

    /* register */
    call_generator_instance.sample_connection_resources = resources_instance;
    // The sample resources are attached before registration, and the same generator object is
    // passed to addCallGenerator on every iteration.
    for (int i = 0; i < number_of_instances; i++)
      SourceSegment.addCallGenerator(call_generator_instance);

    expect("}");
  }

  public void performInitialisation() {

    Object arg[] = new Object[1];

    for (int i = 0; i < SourceSegment.numberOfCallGenerators(); i++) {
      // Each generator receives its index as its single argument, 0 for the first, 1 for the
      // second and so on; the one-element array is reused across calls.
      arg[0] = new Integer(i);
      SourceSegment.getCallGenerator(i).postInitialisation(arg);
    }

    // Runs only after every registered generator has been initialised.
    Source.init();
  }
}
