/*
 * Loads ground segment files with GroundSegment.init. It checks the example file's stations and
 * their components, and the messages for positions out of range. On a two-station file with
 * Library components, it checks satellite selection and how the station QoS manager accounts for
 * resources. Tests that expect errors swap galileo.galileo_interface for one that collects the
 * shown messages. The former interface is put back in finally, since it is shared static state.
 */
package GaliLEO.Simulation;

import static org.junit.jupiter.api.Assertions.*;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Interface.GaliLEOInterface;
import GaliLEO.Interface.galileo;
import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Library.Station.SimpleStationResources;
import GaliLEO.Logger.Logger;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Station.Station;
import GaliLEO.Station.StationQoSManager;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GroundSegmentTest {
  @TempDir Path dir;

  /**
   * One station block; tests derive variants by replacing parts of its text, such as the latitude
   * 48.85 or a component class.
   */
  static final String STATION = "Station { Position { Latitude 48.85 Longitude 2.35 }\n"
      + " Resources { Component GaliLEO.Experiment.Station.Resources InitialResourcesAmount 1000 }\n"
      + " QoSManager { Component GaliLEO.Experiment.Station.QoSManager }\n"
      + " SatelliteSelection { Component GaliLEO.Experiment.Station.SatelliteSelection }\n"
      + " Forwarder { Component GaliLEO.Library.Station.DummyStationForwarder }\n"
      + " CongestionControl { Component GaliLEO.Library.Station.DummyStationCongestionControl } }\n";

  String write(String text) throws Exception {
    // A fresh name for each call, so two files written in one test do not overwrite each other.
    Path file = Files.createTempFile(dir, "ground", ".gro");
    Files.writeString(file, text);
    return file.toString();
  }

  @Test
  void exampleLoads() {
    assertTrue(GroundSegment.init("examples/galileo.gro"));
    // A second init on the same file must succeed too.
    assertTrue(GroundSegment.init("examples/galileo.gro"));
    assertEquals(5, GroundSegment.numberOfStations());
    Station s = GroundSegment.getStation(1);
    assertEquals(1, s.identifier);
    assertEquals(40.71, s.latitude);
    assertEquals(-74.01, s.longitude);
    assertEquals(1000, ((GaliLEO.Experiment.Station.Resources) s.resources).amount);
    // Each component holds a reference back to the station it belongs to.
    assertSame(s, s.qos_manager.this_station);
    assertSame(s, s.satellite_selection.this_station);
    assertSame(s, s.forwarder.this_station);
    assertSame(s, s.congestion_control.this_station);
    assertSame(s, s.call_signalling.this_station);
  }

  @Test
  void parserErrorPaths() throws Exception {
    StringBuilder messages = new StringBuilder();
    GaliLEOInterface former = galileo.galileo_interface;
    // INTERFACE mode is set, so the errors are expected at the collecting interface below.
    Logger.setMessageOutputMode(Logger.INTERFACE);
    galileo.galileo_interface = new GaliLEOInterface() {
      public void launchInterface(String[] args) {}
      public void displayMessage(String text) { messages.append(text); }
      public void notifyStop(String reason) {}
    };
    try {
      // A null name and a missing file both fail.
      assertFalse(GroundSegment.init(null));
      assertFalse(GroundSegment.init(dir.resolve("none.gro").toString()));
      String[][] cases = {
        {STATION.replace("48.85", "90.5"), "Latitude must be between -90 and 90"},
        {STATION.replace("2.35", "-180.5"), "Longitude must be between -180 and 180"},
      };
      for (String[] c : cases) {
        messages.setLength(0);
        // The bad station follows a valid one; 90.5 is just above 90 and -180.5 just below -180.
        assertFalse(GroundSegment.init(write(STATION + c[0])), c[1]);
        assertTrue(messages.toString().contains(c[1]), messages.toString());
      }
    } finally {
      galileo.galileo_interface = former;
    }
  }

  // The Library's station components, on two stations (Paris, Tokyo) of a .gro that names them
  @Test
  void libraryStationComponents() throws Exception {
    // The Experiment components are swapped for Library ones, with an amount of 10 instead of
    // 1000.
    String station = STATION.replace("Experiment.Station.Resources InitialResourcesAmount 1000", "Library.Station.SimpleStationResources InitialResourcesAmount 10")
        .replace("Experiment.Station.QoSManager", "Library.Station.StationSimpleQoSManager")
        .replace("Experiment.Station.SatelliteSelection", "Library.Station.SimpleSatelliteSelection");
    Logger.init();
    CoreMeasures.registerCoreMeasures();
    assertTrue(SimulationSegment.init("examples/galileo.sim"));
    // Two stations: the first as in STATION, the second at 35.68, 139.69.
    assertTrue(GroundSegment.init(write(station + station.replace("48.85", "35.68").replace("2.35", "139.69"))));
    assertTrue(SpaceSegment.init("examples/galileo.spa"));
    Station paris = GroundSegment.getStation(0), tokyo = GroundSegment.getStation(1);
    // A connection from paris to tokyo with 6 units of resources in each direction.
    Connection c = new Connection(null, new SimpleConnectionResources(6), new SimpleConnectionResources(6), paris, tokyo);

    // each end takes the lowest-indexed satellite visible from its station (time 0: not run)
    assertNotSame(lowestVisible(paris), lowestVisible(tokyo));
    // Forward runs from paris to tokyo, backward the other way; tokyo's selector is asked for both
    // ends of each.
    for (UniConnection u : new UniConnection[] {c.forward, c.backward}) {
      assertSame(lowestVisible(u.forward ? paris : tokyo), tokyo.satellite_selection.firstSatellite(u));
      assertSame(lowestVisible(u.forward ? tokyo : paris), tokyo.satellite_selection.lastSatellite(u));
    }

    // admission, allocation, modification and release against the station's amount of 10
    StationQoSManager qos = tokyo.qos_manager;
    SimpleStationResources amount = (SimpleStationResources) tokyo.resources;
    UniConnection u = c.forward;
    u.state.setupInProgress(true);
    u.granted_resources = new SimpleConnectionResources(6);
    qos.callAdmissionControl(u);
    qos.allocateResource(u);
    u.allocated_resources = u.granted_resources;
    // A setup of 6 out of 10 leaves 4.
    assertEquals(4, amount.amount);
    u.state.modificationInProgress(true);
    u.requested_resources = new SimpleConnectionResources(12);
    // 12 is more than the 10 the station holds in all, so nothing is granted.
    qos.callAdmissionControl(u);
    assertNull(u.granted_resources);
    u.requested_resources = u.granted_resources = new SimpleConnectionResources(9);
    qos.callAdmissionControl(u);
    assertNotNull(u.granted_resources);
    qos.modifyResource(u);
    u.allocated_resources = u.granted_resources;
    // 9 fits in the 4 free plus the 6 already held; after the modification, 10-9=1 is left.
    assertEquals(1, amount.amount);
    qos.deallocateResource(u);
    // Release gives back all 10.
    assertEquals(10, amount.amount);
    u.state.setupInProgress(true);
    u.requested_resources = new SimpleConnectionResources(11);
    // A new setup of 11 is refused, being more than the whole amount of 10.
    qos.callAdmissionControl(u);
    assertNull(u.granted_resources);
  }

  /**
   * Scans identifiers from 0 at time 0 with no upper bound, so at least one satellite must be
   * visible from the station.
   */
  static Satellite lowestVisible(Station station) {
    int i = 0;
    while (!SpaceSegment.topology_manager.isSatelliteVisible(SpaceSegment.getSatellite(i), station, 0)) i++;
    return SpaceSegment.getSatellite(i);
  }
}
