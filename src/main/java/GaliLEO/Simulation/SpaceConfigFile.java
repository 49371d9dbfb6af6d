package GaliLEO.Simulation;

import GaliLEO.Beam.Beam;
import GaliLEO.Beam.BeamManager;
import GaliLEO.Beam.BeamResources;
import GaliLEO.Constellation.ConnectionChangeMonitor;
import GaliLEO.Constellation.IslMonitor;
import GaliLEO.Constellation.TopologyManager;
import GaliLEO.Constellation.UdlMonitor;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;
import GaliLEO.Satellite.RoutingInformation;
import GaliLEO.Satellite.RoutingInformationPDU;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Satellite.SatelliteCongestionControl;
import GaliLEO.Satellite.SatelliteForwarder;
import GaliLEO.Satellite.SatelliteIslRouting;
import GaliLEO.Satellite.SatelliteLinkstateManager;
import GaliLEO.Satellite.SatelliteQoSManager;
import GaliLEO.Satellite.SatelliteQoSMonitor;
import GaliLEO.Satellite.SatelliteResources;
import GaliLEO.Satellite.SatelliteUdlSelection;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * This class provides the SimulationManager interface to the space configuration file:
 *
 * <pre>
 * Constellation {
 *   Orbits 6 SatellitesPerOrbit 11 Altitude 780 Inclination 86.4 MinimumElevation 8.2
 *   IslMonitor { Component ... }
 *   UdlMonitor { Component ... }
 *   ConnectionChangeMonitor { Component ... }
 * }
 * Satellite {
 *   Forwarder { Component ... }
 *   QoSManager { Component ... }
 *   QoSMonitor { Component ... }
 *   CongestionControl { Component ... }
 *   IslRouting { Component ... }
 *   UdlSelection { Component ... }
 *   LinkstateManager { Component ... RoutingInformation ... RoutingInformationPDU ... }
 *   Resources { Component ... }
 * }
 * Isl { Resources { Component ... } }
 * Udl {
 *   Resources { Component ... }
 *   BeamManager { Component ... }
 *   Beam { Resources { Component ... } }
 * }
 * Udl { ... }
 * </pre>
 *
 * Each component reads its own settings and the closing brace of its block. Altitude is in km,
 * angles in degrees. One satellite, one Isl and one or more Udls are the templates every
 * satellite is copied from; the Udls keep their order in each satellite's udl_table.
 */
public class SpaceConfigFile extends ConfigFileParser {

  private int orbits, satellites_per_orbit;
  private Satellite template_satellite;
  private IslResources template_isl_resources;
  private Vector template_udls = new Vector();

  public SpaceConfigFile(String filename) throws FileNotFoundException {
    super(filename);
  }

  /**
   * The blocks are required in this order; at least one Udl block.
   */
  public void parseFile() throws ConfigFileParser.Exception {
    expect("Constellation");
    parseConstellation();

    expect("Satellite");
    parseSatellite();

    expect("Isl");
    expect("{");
    expect("Resources");
    template_isl_resources = (IslResources) parseComponent(IslResources.class);
    template_isl_resources.initFromFile(this);
    expect("}");

    expect("Udl");
    do {
      parseUdl();
    } while (expectOptional("Udl"));
  }

  public void parseConstellation() throws ConfigFileParser.Exception {
    expect("{");

    expect("Orbits");
    orbits = (int) getNumberToken();
    if (orbits < 1)
      echoError("Orbits must be > 0");
    expect("SatellitesPerOrbit");
    satellites_per_orbit = (int) getNumberToken();
    if (satellites_per_orbit < 1)
      echoError("SatellitesPerOrbit must be > 0");
    expect("Altitude");
    double altitude = getNumberToken();
    expect("Inclination");
    double inclination = getNumberToken();
    expect("MinimumElevation");
    double minimum_elevation = getNumberToken();

    SpaceSegment.topology_manager = new TopologyManager(orbits, satellites_per_orbit, altitude,
        inclination, minimum_elevation);

    expect("IslMonitor");
    SpaceSegment.isl_monitor = (IslMonitor) parseComponent(IslMonitor.class);
    SpaceSegment.isl_monitor.initFromFile(this);

    expect("UdlMonitor");
    SpaceSegment.udl_monitor = (UdlMonitor) parseComponent(UdlMonitor.class);
    SpaceSegment.udl_monitor.initFromFile(this);

    expect("ConnectionChangeMonitor");
    SpaceSegment.connection_change_monitor =
        (ConnectionChangeMonitor) parseComponent(ConnectionChangeMonitor.class);
    SpaceSegment.connection_change_monitor.initFromFile(this);

    expect("}");
  }

  public void parseSatellite() throws ConfigFileParser.Exception {
    Satellite s = new Satellite();

    expect("{");

    expect("Forwarder");
    s.forwarder = (SatelliteForwarder) parseComponent(SatelliteForwarder.class);
    s.forwarder.initFromFile(this);

    expect("QoSManager");
    s.qos_manager = (SatelliteQoSManager) parseComponent(SatelliteQoSManager.class);
    s.qos_manager.initFromFile(this);

    expect("QoSMonitor");
    s.qos_monitor = (SatelliteQoSMonitor) parseComponent(SatelliteQoSMonitor.class);
    s.qos_monitor.initFromFile(this);

    expect("CongestionControl");
    s.congestion_control = (SatelliteCongestionControl) parseComponent(SatelliteCongestionControl.class);
    s.congestion_control.initFromFile(this);

    expect("IslRouting");
    s.isl_routing = (SatelliteIslRouting) parseComponent(SatelliteIslRouting.class);
    s.isl_routing.initFromFile(this);

    expect("UdlSelection");
    s.udl_selection = (SatelliteUdlSelection) parseComponent(SatelliteUdlSelection.class);
    s.udl_selection.initFromFile(this);

    // The samples are named before the manager's own settings, which it reads itself.
    expect("LinkstateManager");
    s.linkstate_manager = (SatelliteLinkstateManager) parseComponent(SatelliteLinkstateManager.class);
    expect("RoutingInformation");
    s.linkstate_manager.sample_routing_information =
        (RoutingInformation) newComponent(RoutingInformation.class);
    expect("RoutingInformationPDU");
    s.linkstate_manager.sample_routing_information_pdu =
        (RoutingInformationPDU) newComponent(RoutingInformationPDU.class);
    s.linkstate_manager.initFromFile(this);

    // A full satellite starts with all its resources available.
    expect("Resources");
    s.resources = (SatelliteResources) parseComponent(SatelliteResources.class);
    s.resources.initFromFile(this);
    s.total_resources = (SatelliteResources) s.resources.duplicate();

    expect("}");
    template_satellite = s;
  }

  public void parseUdl() throws ConfigFileParser.Exception {
    Udl udl = new Udl();

    expect("{");

    expect("Resources");
    udl.resources = (UdlResources) parseComponent(UdlResources.class);
    udl.resources.initFromFile(this);

    expect("BeamManager");
    udl.beam_manager = (BeamManager) parseComponent(BeamManager.class);
    udl.beam_manager.initFromFile(this);

    expect("Beam");
    expect("{");
    expect("Resources");
    udl.template_beam = new Beam();
    udl.template_beam.this_udl = udl;
    udl.template_beam.resources = (BeamResources) parseComponent(BeamResources.class);
    udl.template_beam.resources.initFromFile(this);
    udl.template_beam.total_resources = (BeamResources) udl.template_beam.resources.duplicate();
    expect("}");

    expect("}");
    template_udls.addElement(udl);
  }

  /**
   * Builds the satellites from the templates: each joined by an Isl to its predecessor and
   * successor in its orbit (slots wrap around) and to the satellite in the same slot of each
   * neighbouring orbit (the first and the last orbit have one), with copies of the Udls. Then post-initialises the
   * satellites, the beam managers (each with its Udl) and the monitors (with the numbers of
   * satellites and stations).
   */
  public void performInitialisation() {
    int n = SpaceSegment.topology_manager.numberOfSatellites();
    int per_orbit = satellites_per_orbit;

    for (int i = 0; i < n; i++) {
      Satellite satellite = (Satellite) template_satellite.duplicate();
      // Set now for the Isl lookups below; postInitialisation sets it again
      satellite.identifier = i;
      SpaceSegment.satellites.addElement(satellite);
    }

    for (int i = 0; i < n; i++) {
      Satellite satellite = SpaceSegment.getSatellite(i);
      int orbit = i / per_orbit;
      int slot = i % per_orbit;
      // The first and the last orbit move in opposite directions: no Isl across that seam
      int neighbours[] = {
        orbit * per_orbit + (slot + per_orbit - 1) % per_orbit,
        orbit * per_orbit + (slot + 1) % per_orbit,
        orbit > 0 ? (orbit - 1) * per_orbit + slot : i,
        orbit < orbits - 1 ? (orbit + 1) * per_orbit + slot : i
      };

      // A small constellation makes a satellite its own neighbour, or the same one twice.
      for (int j = 0; j < neighbours.length; j++)
        if (neighbours[j] != i && satellite.isl_table.get(i, neighbours[j]) == null) {
          Isl isl = new Isl(satellite, SpaceSegment.getSatellite(neighbours[j]),
              (IslResources) template_isl_resources.duplicate());
          satellite.isl_table.add(isl);
          SpaceSegment.isl_table.add(isl);
        }

      for (int j = 0; j < template_udls.size(); j++)
        satellite.udl_table.add(((Udl) template_udls.elementAt(j)).duplicate(satellite));
    }

    Object arg[] = new Object[1];
    for (int i = 0; i < n; i++) {
      Satellite satellite = SpaceSegment.getSatellite(i);
      arg[0] = new Integer(i);
      satellite.postInitialisation(arg);
      for (int j = 0; j < satellite.udl_table.sizeOf(); j++) {
        arg[0] = satellite.udl_table.getAt(j);
        satellite.udl_table.getAt(j).beam_manager.postInitialisation(arg);
      }
    }

    // Ground is read before space, so the stations are known.
    Object sizes[] = new Object[2];
    sizes[0] = new Integer(n);
    sizes[1] = new Integer(GroundSegment.numberOfStations());
    SpaceSegment.isl_monitor.postInitialisation(sizes);
    SpaceSegment.udl_monitor.postInitialisation(sizes);
    SpaceSegment.connection_change_monitor.postInitialisation(sizes);
  }
}
