package GaliLEO.Simulation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.Station;
import GaliLEO.Station.StationCongestionControl;
import GaliLEO.Station.StationForwarder;
import GaliLEO.Station.StationQoSManager;
import GaliLEO.Station.StationResources;
import GaliLEO.Station.StationSatelliteSelection;

import java.io.FileNotFoundException;

/**
 * This class provides the SimulationManager interface to the ground
 * configuration file: one Station block per station, in identifier order.
 */
public class GroundConfigFile extends ConfigFileParser {
  public GroundConfigFile(String filename) throws FileNotFoundException {
    super(filename);
  }

  public void parseFile() throws ConfigFileParser.Exception {
    expect("Station");

    // At least one Station block is required.
    do {
      parseStation();
    } while (expectOptional("Station"));
  }

  /**
   * The blocks must appear in exactly this order. Each component block reads its own settings
   * and closing brace in initFromFile.
   */
  public void parseStation() throws ConfigFileParser.Exception {
    Station station = new Station();

    expect("{");
    expect("Position");
    expect("{");
    expect("Latitude");
    station.latitude = getNumberToken();
    if ((station.latitude < -90) || (station.latitude > 90))
      echoError("Latitude must be between -90 and 90");
    expect("Longitude");
    station.longitude = getNumberToken();
    if ((station.longitude < -180) || (station.longitude > 180))
      echoError("Longitude must be between -180 and 180");
    expect("}");

    expect("Resources");
    station.resources = (StationResources) parseComponent(StationResources.class);
    station.resources.initFromFile(this);

    expect("QoSManager");
    station.qos_manager = (StationQoSManager) parseComponent(StationQoSManager.class);
    station.qos_manager.initFromFile(this);

    expect("SatelliteSelection");
    station.satellite_selection = (StationSatelliteSelection) parseComponent(StationSatelliteSelection.class);
    station.satellite_selection.initFromFile(this);

    expect("Forwarder");
    station.forwarder = (StationForwarder) parseComponent(StationForwarder.class);
    station.forwarder.initFromFile(this);

    expect("CongestionControl");
    station.congestion_control = (StationCongestionControl) parseComponent(StationCongestionControl.class);
    station.congestion_control.initFromFile(this);

    expect("}");

    GroundSegment.stations.addElement(station);
  }

  /**
   * Each station is post-initialised with its index, which becomes its identifier.
   */
  public void performInitialisation() {

    Object arg[] = new Object[1];

    for (int i = 0; i < GroundSegment.numberOfStations(); i++) {
      arg[0] = new Integer(i);
      GroundSegment.getStation(i).postInitialisation(arg);
    }
  }
}
