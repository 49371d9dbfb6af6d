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
    expect("{");
    expect("Component");
    template_isl_resources = (IslResources) newComponent(IslResources.class);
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
    expect("{");
    expect("Component");
    SpaceSegment.isl_monitor = (IslMonitor) newComponent(IslMonitor.class);
    SpaceSegment.isl_monitor.initFromFile(this);

    expect("UdlMonitor");
    expect("{");
    expect("Component");
    SpaceSegment.udl_monitor = (UdlMonitor) newComponent(UdlMonitor.class);
    SpaceSegment.udl_monitor.initFromFile(this);

    expect("ConnectionChangeMonitor");
    expect("{");
    expect("Component");
    SpaceSegment.connection_change_monitor =
        (ConnectionChangeMonitor) newComponent(ConnectionChangeMonitor.class);
    SpaceSegment.connection_change_monitor.initFromFile(this);

    expect("}");
  }

  public void parseSatellite() throws ConfigFileParser.Exception {
    Satellite s = new Satellite();

    expect("{");

    expect("Forwarder");
    expect("{");
    expect("Component");
    s.forwarder = (SatelliteForwarder) newComponent(SatelliteForwarder.class);
    s.forwarder.initFromFile(this);

    expect("QoSManager");
    expect("{");
    expect("Component");
    s.qos_manager = (SatelliteQoSManager) newComponent(SatelliteQoSManager.class);
    s.qos_manager.initFromFile(this);

    expect("QoSMonitor");
    expect("{");
    expect("Component");
    s.qos_monitor = (SatelliteQoSMonitor) newComponent(SatelliteQoSMonitor.class);
    s.qos_monitor.initFromFile(this);

    expect("CongestionControl");
    expect("{");
    expect("Component");
    s.congestion_control = (SatelliteCongestionControl) newComponent(SatelliteCongestionControl.class);
    s.congestion_control.initFromFile(this);

    expect("IslRouting");
    expect("{");
    expect("Component");
    s.isl_routing = (SatelliteIslRouting) newComponent(SatelliteIslRouting.class);
    s.isl_routing.initFromFile(this);

    expect("UdlSelection");
    expect("{");
    expect("Component");
    s.udl_selection = (SatelliteUdlSelection) newComponent(SatelliteUdlSelection.class);
    s.udl_selection.initFromFile(this);

    // The samples are named before the manager's own settings, which it reads itself.
    expect("LinkstateManager");
    expect("{");
    expect("Component");
    s.linkstate_manager = (SatelliteLinkstateManager) newComponent(SatelliteLinkstateManager.class);
    expect("RoutingInformation");
    s.linkstate_manager.sample_routing_information =
        (RoutingInformation) newComponent(RoutingInformation.class);
    expect("RoutingInformationPDU");
    s.linkstate_manager.sample_routing_information_pdu =
        (RoutingInformationPDU) newComponent(RoutingInformationPDU.class);
    s.linkstate_manager.initFromFile(this);

    // A full satellite starts with all its resources available.
    expect("Resources");
    expect("{");
    expect("Component");
    s.resources = (SatelliteResources) newComponent(SatelliteResources.class);
    s.resources.initFromFile(this);
    s.total_resources = (SatelliteResources) s.resources.duplicate();

    expect("}");
    template_satellite = s;
  }

  public void parseUdl() throws ConfigFileParser.Exception {
    Udl udl = new Udl();

    expect("{");

    expect("Resources");
    expect("{");
    expect("Component");
    udl.resources = (UdlResources) newComponent(UdlResources.class);
    udl.resources.initFromFile(this);

    expect("BeamManager");
    expect("{");
    expect("Component");
    udl.beam_manager = (BeamManager) newComponent(BeamManager.class);
    udl.beam_manager.initFromFile(this);

    expect("Beam");
    expect("{");
    expect("Resources");
    expect("{");
    expect("Component");
    udl.template_beam = new Beam();
    udl.template_beam.this_udl = udl;
    udl.template_beam.resources = (BeamResources) newComponent(BeamResources.class);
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
