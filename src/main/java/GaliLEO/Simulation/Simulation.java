/*
 * Drives the whole simulation life cycle through static state shared by every caller. start reads
 * the simulation, ground, space and source configuration files into their segments. It then
 * cross-checks that each component accepts the concrete resource, routing and connection objects
 * of the elements it will meet, starts the logger and finally starts each segment, with the
 * scheduler started last. pause and resume only toggle the scheduler, while stop tears the
 * segments down; the state field records which of these ran last and is what getStateAsString
 * reports.
 */
package GaliLEO.Simulation;

import GaliLEO.Engine.Scheduler;
import GaliLEO.Interface.galileo;
import GaliLEO.Isl.Isl;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Source.CallGenerator;
import GaliLEO.Station.Station;
import GaliLEO.Udl.Udl;

/**
 * Simulation objects provide the control of the simulation execution
 * (start, pause, resume and stop)
 */


public
class Simulation {

  /**
   * Plain int constants rather than an enum; the state field holds one of these.
   */
  public static final class State {
    public static final int IDLE    = 0;
    public static final int RUNNING = 1;
    public static final int PAUSED  = 2;
  }

  /**
   * One process-wide state; it starts IDLE and start moves it to RUNNING only at the very end of a
   * successful run.
   */
  private static int state = State.IDLE;

  /**
   * Stores any int as given; nothing restricts it to the three State constants.
   */
  public static void setState(int state) { Simulation.state = state; }

  public static int getState() { return state; }

  /**
   * Any value outside the three constants falls through the switch and also reads as "idle".
   */
  public static String getStateAsString() {

    switch (state) {
      case State.IDLE:
        return "idle";
      case State.RUNNING:
        return "running";
      case State.PAUSED:
        return "paused";
    }

    return "idle";
  }

  /**
   * Runs the set-up phases in a fixed order and returns false at the first one that fails, without
   * touching the state, so a failed start leaves the state as it was. Configuration must come
   * before the integrity check, because that check walks the satellites, stations and call
   * generators the configuration created.
   */
  public static boolean start() {
    Logger.init();
    if (!configureAndInit())
      return false;
    if (!checkIntegrity())
      return false;
    if (!Logger.startLogger())
      return false;

    if (galileo.isInteractive()) {
      Logger.displayMessage("\n");
      Logger.displayMessage("############################\n");
      Logger.displayMessage("                            \n");
      Logger.displayMessage("Starting the simulation ... \n");
      Logger.displayMessage("                            \n");
      Logger.displayMessage("############################\n");
      Logger.displayMessage("                            \n");
    }

    // Segments are started in the order space, ground, source, then simulation; the simulation
    // segment starts the scheduler, so events only begin once every other segment has been
    // started.
    Logger.displayMessage("Starting space segment: ");
    SpaceSegment.start();

    Logger.displayMessage("\n");
    Logger.displayMessage("Starting ground segment: ");
    GroundSegment.start();

    Logger.displayMessage("\n");
    Logger.displayMessage("Starting source segment: ");
    SourceSegment.start();

    Logger.displayMessage("\n");
    Logger.displayMessage("Starting simulation segment\n");
    SimulationSegment.start();

    // Set only after all four segments have started, so start itself never marks a half-started
    // simulation as RUNNING.
    setState(State.RUNNING);
    return true;
  }

  /**
   * Initialises the segments in the order simulation, ground, space, source and returns false at
   * the first whose init fails. In interactive runs each segment label is followed by " done" only
   * on success, so the last label printed without " done" names the segment that failed.
   */
  private static boolean configureAndInit() {
    if (galileo.isInteractive()) {
      Logger.displayMessage("Configuring ....\n");
      Logger.displayMessage("\t"
          + "simulation segment ...");
    }
    // Registered before the simulation configuration is read, because its measure groups reject
    // any measure name the measure repository cannot find.
    CoreMeasures.registerCoreMeasures();

    if (!SimulationSegment.init(galileo.simulation_config_filename))
      return false;

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "ground segment ...");
    }

    if (!GroundSegment.init(galileo.ground_config_filename))
      return false;

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "space segment ...");
    }

    if (!SpaceSegment.init(galileo.space_config_filename))
      return false;

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "source segment ...");
    }

    if (!SourceSegment.init(galileo.source_config_filename))
      return false;

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("done\n");
    }

    return true;
  }

  /**
   * Asks each component whether it supports the concrete objects it will be handed, and on the
   * first refusal prints which pair failed and returns false, skipping all later checks. Many
   * checks pair every satellite component with every call generator's sample connection resources,
   * so with 3 satellites and 2 generators the qos_manager connection check alone runs 6 times.
   */
  private static boolean checkIntegrity() {
    if (galileo.isInteractive()) {
      Logger.displayMessage("Verifying ....\n");
      Logger.displayMessage("\t"
          + "simulation segment ...");
    }

    // Space segment checks

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "space segment ...");
    }

    // isl
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // ISLs of every satellite are checked against the one segment-wide isl_monitor, not against
      // a per-satellite component.
      Satellite satellite = SpaceSegment.getSatellite(h);

      for (int i = 0; i < satellite.isl_table.sizeOf(); ++i) {
        Isl isl = satellite.isl_table.getAt(i);
        if (!SpaceSegment.isl_monitor.isIslResourcesSupported(isl.resources)) {
          echoIntegrityError("space segment", SpaceSegment.isl_monitor, "Isl",
              isl.resources);
          return false;
        }
      }
    }

    // udl
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // Same pattern as for ISLs: every UDL of every satellite must be accepted by the single
      // segment-wide udl_monitor.
      Satellite satellite = SpaceSegment.getSatellite(h);

      for (int i = 0; i < satellite.udl_table.sizeOf(); ++i) {
        Udl udl = satellite.udl_table.getAt(i);
        if (!SpaceSegment.udl_monitor.isUdlResourcesSupported(udl.resources)) {
          echoIntegrityError("space segment", SpaceSegment.udl_monitor, "Udl",
              udl.resources);
          return false;
        }
      }
    }

    // satellite = qos_manager
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // Each satellite's qos_manager is checked against the satellite's own resources, then each
      // of its ISLs, then every call generator's sample connection resources.
      Satellite satellite = SpaceSegment.getSatellite(h);

      // Satellite=qos_manager
      if (!satellite.qos_manager.isSatelliteResourcesSupported(satellite.resources)) {
        echoIntegrityError("satellite", satellite.qos_manager, "satellite",
            satellite.resources);
        return false;
      }

      // isl
      for (int i = 0; i < satellite.isl_table.sizeOf(); ++i) {
        if (!satellite.qos_manager.isIslResourcesSupported(satellite.isl_table.getAt(
            i).resources)) {
          echoIntegrityError("satellite", satellite.qos_manager, "isl",
              satellite.isl_table.getAt(i).resources);
          return false;
        }
      }

      // call generator
      for (int i = 0; i < SourceSegment.numberOfCallGenerators(); ++i) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(i);
        if (!satellite.qos_manager.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("satellite", satellite.qos_manager,
              "call generator", callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // satellite = qos_monitor
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // The qos_monitor covers the same elements as the qos_manager, plus the satellite's UDLs.
      Satellite satellite = SpaceSegment.getSatellite(h);

      // Satellite=qos_monitor
      if (!satellite.qos_monitor.isSatelliteResourcesSupported(satellite.resources)) {
        echoIntegrityError("satellite", satellite.qos_monitor, "satellite",
            satellite.resources);
        return false;
      }

      // isl
      for (int i = 0; i < satellite.isl_table.sizeOf(); ++i) {
        Isl isl = satellite.isl_table.getAt(i);
        if (!satellite.qos_monitor.isIslResourcesSupported(isl.resources)) {
          echoIntegrityError("satellite", satellite.qos_monitor, "Isl",
              isl.resources);
          return false;
        }
      }

      // udl
      for (int i = 0; i < satellite.udl_table.sizeOf(); ++i) {
        Udl udl = satellite.udl_table.getAt(i);
        if (!satellite.qos_monitor.isUdlResourcesSupported(udl.resources)) {
          echoIntegrityError("satellite", satellite.qos_monitor, "Udl",
              udl.resources);
          return false;
        }
      }

      // call generator
      for (int i = 0; i < SourceSegment.numberOfCallGenerators(); ++i) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(i);
        if (!satellite.qos_monitor.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("satellite", satellite.qos_monitor,
              "call generator", callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // satellite = isl_routing
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // isl_routing is checked against routing information sampled from the same satellite's
      // linkstate_manager, so these two components must agree on the routing information type.
      Satellite satellite = SpaceSegment.getSatellite(h);

      // Isl_routing
      if (!satellite.isl_routing.isRoutingInformationSupported(satellite.linkstate_manager.sample_routing_information)) {
        echoIntegrityError("satellite", satellite.isl_routing, "satellite",
            satellite.linkstate_manager.sample_routing_information);
        return false;
      }

      // Callgenerator=source
      for (int sz = 0; sz < SourceSegment.numberOfCallGenerators(); ++sz) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(sz);
        if (!satellite.isl_routing.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("satellite", satellite.isl_routing,
              "call generator", callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // satellite = udl_selection
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      Satellite satellite = SpaceSegment.getSatellite(h);

      // udl (in udl_table)
      for (int i = 0; i < satellite.udl_table.sizeOf(); ++i) {
        Udl udl = satellite.udl_table.getAt(i);
        if (!satellite.udl_selection.isUdlResourcesSupported(udl.resources)) {
          echoIntegrityError("satellite", satellite.udl_selection, "Udl",
              udl.resources);
          return false;
        }
      }
      // Callgenerator=source
      for (int sz = 0; sz < SourceSegment.numberOfCallGenerators(); ++sz) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(sz);
        if (!satellite.udl_selection.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("satellite", satellite.udl_selection,
              "call generator", callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // satellite = linkstate_manager
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // The linkstate_manager must accept its own sample routing information and sample PDU as
      // well as the satellite, ISL and UDL resources, so a manager whose samples it cannot itself
      // handle is rejected here.
      Satellite satellite = SpaceSegment.getSatellite(h);

      // Satellite=linkstate_manager
      if (!satellite.linkstate_manager.isSatelliteResourcesSupported(satellite.resources)) {
        echoIntegrityError("satellite", satellite.linkstate_manager,
            "satellite", satellite.resources);
        return false;
      }

      // RoutingInformation=sample_routing_information

      if (!satellite.linkstate_manager.isRoutingInformationSupported(satellite.linkstate_manager.sample_routing_information)) {
        echoIntegrityError("satellite", satellite.linkstate_manager,
            "satellite", satellite.linkstate_manager.sample_routing_information);
        return false;
      }

      // check sample_routing_information_pdu
      if (!satellite.linkstate_manager.isRoutingInformationPDUSupported(satellite.linkstate_manager.sample_routing_information_pdu)) {
        echoIntegrityError("satellite", satellite.linkstate_manager,
            "satellite",
            satellite.linkstate_manager.sample_routing_information_pdu);
        return false;
      }

      // isl
      for (int i = 0; i < satellite.isl_table.sizeOf(); ++i) {
        Isl isl = satellite.isl_table.getAt(i);
        if (!satellite.linkstate_manager.isIslResourcesSupported(isl.resources)) {
          echoIntegrityError("satellite", satellite.linkstate_manager, "Isl",
              isl.resources);
          return false;
        }
      }

      // udl
      for (int i = 0; i < satellite.udl_table.sizeOf(); ++i) {
        Udl udl = satellite.udl_table.getAt(i);
        if (!satellite.linkstate_manager.isUdlResourcesSupported(udl.resources)) {
          echoIntegrityError("satellite", satellite.linkstate_manager, "Udl",
              udl.resources);
          return false;
        }
      }
    }

    // udl = beam_manager
    for (int h = 0; h < SpaceSegment.numberOfSatellites(); ++h) {
      // Beam managers belong to individual UDLs, so this walks every UDL of every satellite: first
      // the UDL's resources, then its template beam's resources, then every call generator's
      // connection resources.
      Satellite satellite = SpaceSegment.getSatellite(h);

      for (int i = 0; i < satellite.udl_table.sizeOf(); ++i) {
        Udl udl = satellite.udl_table.getAt(i);
        if (!udl.beam_manager.isUdlResourcesSupported(udl.resources)) {
          echoIntegrityError("udl", udl.beam_manager, "Udl", udl.resources);
          return false;
        }
        if (!udl.beam_manager.isBeamResourcesSupported(udl.template_beam.resources)) {
          echoIntegrityError("Beam manager", udl.beam_manager, "Beam", udl.template_beam.resources);
          return false;
        }

        for (int sz = 0; sz < SourceSegment.numberOfCallGenerators(); ++sz) {
          CallGenerator callgenerator = SourceSegment.getCallGenerator(sz);
          if (!udl.beam_manager.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
            echoIntegrityError("udl", udl.beam_manager, "call generator",
                callgenerator.sample_connection_resources);
            return false;
          }
        }
      }
    }

    // Ground segment checks

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "ground segment ...");
    }

    // station = qos_manager
    for (int i = 0; i < GroundSegment.numberOfStations(); ++i) {
      // Each station's qos_manager must accept the station's resources and every call generator's
      // connection resources.
      Station station = GroundSegment.getStation(i);

      // Station=qos_manager
      if (!station.qos_manager.isStationResourcesSupported(station.resources)) {
        echoIntegrityError("station", station.qos_manager, "station",
            station.resources);
        return false;
      }

      // call generator
      for (int sz = 0; sz < SourceSegment.numberOfCallGenerators(); ++sz) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(sz);

        if (!station.qos_manager.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("station", station.qos_manager, "call generator",
              callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // station = satellite_selection
    for (int i = 0; i < GroundSegment.numberOfStations(); ++i) {
      // Satellite selection is checked only against connection resources, not against station
      // resources.
      Station station = GroundSegment.getStation(i);

      // call generator
      for (int sz = 0; sz < SourceSegment.numberOfCallGenerators(); ++sz) {
        CallGenerator callgenerator = SourceSegment.getCallGenerator(sz);
        if (!station.satellite_selection.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
          echoIntegrityError("station", station.satellite_selection,
              "call generator", callgenerator.sample_connection_resources);
          return false;
        }
      }
    }

    // Source segment checks

    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("\t"
          + "source segment ...");
    }

    // callgenerators = callgenerator
    for (int i = 0; i < SourceSegment.numberOfCallGenerators(); ++i) {
      // Each call generator must accept the connection resources object the source configuration
      // attached to it as its sample.
      CallGenerator callgenerator = SourceSegment.getCallGenerator(i);

      if (!callgenerator.isConnectionResourcesSupported(callgenerator.sample_connection_resources)) {
        echoIntegrityError("Source", callgenerator, "Source",
            callgenerator.sample_connection_resources);
        return false;
      }
    }

    // Reached only when every check above passed.
    if (galileo.isInteractive()) {
      Logger.displayMessage(" done\n");
      Logger.displayMessage("done\n");
    }

    return true;
  }

  /**
   * Uses the runtime class names of both objects, so for a satellite QoS manager of class A
   * refusing Isl resources of class B it prints "The A of the satellite is not able to cooperate
   * with the B of the Isl". Both objects must be non-null, since getClass is called on each.
   */
  private static void echoIntegrityError(String component, Object the_component,
      String element, Object the_element) {
    Logger.displayMessage("\n"
        + "*** Error *** The "
        + the_component.getClass().getName()
        + " of the "
        + component
        + " is not able to cooperate with the "
        + the_element.getClass().getName()
        + " of the "
        + element
        + "\n\n");
  }

  /**
   * The scheduler holds before its next event; the segments are not called.
   */
  public static boolean pause() {
    setState(State.PAUSED);
    Scheduler.pauseScheduler();
    return true;
  }

  /**
   * Sets RUNNING and resumes the scheduler whatever the current state is.
   */
  public static boolean resume() {
    setState(State.RUNNING);
    Scheduler.resumeScheduler();
    return true;
  }

  /**
   * Returns to IDLE first, then stops the simulation segment, which stops the logger and the
   * scheduler, before stopping the space, ground and source segments.
   */
  public static boolean stop() {
    setState(State.IDLE);
    SimulationSegment.stop();
    SpaceSegment.stop();
    GroundSegment.stop();
    SourceSegment.stop();
    return true;
  }

  public static boolean quit() {
    return true;
  }

} /* Simulation */
