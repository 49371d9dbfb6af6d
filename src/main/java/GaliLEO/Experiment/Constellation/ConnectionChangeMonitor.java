package GaliLEO.Experiment.Constellation;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.Isl;
import GaliLEO.Simulation.CoreMeasures;
import GaliLEO.Source.Source;
import GaliLEO.Tools.Debug;
import GaliLEO.Udl.Udl;

/**
 * ConnectionChangeMonitor for the example scenario with connection resources:
 * ISL changes are ignored, while a connection affected by a UDL change is
 * rerouted by releasing it and setting it up again with the resources it had
 * allocated.
 */
public class ConnectionChangeMonitor
       extends GaliLEO.Constellation.ConnectionChangeMonitor {

  /**
   * The block takes no parameters; only its closing brace is consumed.
   */
  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("}");
  }

  public Object duplicate()
  {
    return new ConnectionChangeMonitor();
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  /**
   * ISL changes leave the connection as it is.
   */
  public void handleIslUniConnectionChange(UniConnection uni, Isl l, int peak)
  {
  }

  /*
   * Reroutes the connection that the given UniConnection pertains to:
   *
   *  1. save the forward and backward UniConnection objects of the Connection
   *     and their allocated resources, then release the connection (by using
   *     Source.releaseConnection()).
   *
   *  2. put the saved UniConnection objects back into the Connection and
   *     reinitialise it.
   *
   *  3. set their requested_resources to the saved allocated resources.
   *
   *  4. call Source.setupConnection to set the connection up again.
   */
  public void handleUdlUniConnectionChange(UniConnection uni, Udl l, int peak)
  {
    Connection c;
    UniConnection forward, backward;
    ConnectionResources allocated_forward, allocated_backward;

    Debug.assert_(!uni.state.dead(),
      "Unexpected dead connection in UDL handover management");

    // Every attempt is counted here. Successes are counted only when the new setup ends
    // established, so the two counters can be compared.
    CoreMeasures.connection_rerouting_requests.inc();

    /*
     * Save the information from the forward and backward UniConnection objects
     * that make up the Connection.
     */
    c = uni.connection;

    // Read before the release so the same UniConnection objects can be linked back into c
    // afterwards.
    forward = c.forward;
    backward = c.backward;

    // These allocated objects later become the requested resources, so the new setup asks for
    // exactly what the connection held.
    allocated_forward = forward.allocated_resources;
    allocated_backward = backward.allocated_resources;

    /*
     * Suppress the connection.
     */
    Source.releaseConnection(c);

    /*
     * Put the two saved UniConnection objects back into the Connection.
     */
    c.forward = forward;
    c.backward = backward;
    // Each UniConnection must point back to c again before c.clean() and setupConnection run.
    forward.connection = c;
    backward.connection = c;

    /*
     * Do whatever is required to re-initialise the connection.
     */
    c.clean();

    /*
     * Request the amounts that were allocated before the release.
     */
    forward.requested_resources = allocated_forward;
    backward.requested_resources = allocated_backward;

    /*
     * Set up a new connection between source and destination in the Connection.
     */
    Source.setupConnection(c);

    /*
     * If the connection has been established, this rerouting
     * has succeeded.
     */
    if (c.state.established())
      CoreMeasures.connection_rerouting_successes.inc();
  }
}
