/*
 * Picks the satellite a connection uses at each ground end: firstSatellite serves the end traffic
 * leaves from and lastSatellite the end it reaches, with the forward flag swapping source and
 * destination. Both scan every satellite in SpaceSegment and keep those visible from the station
 * at the current scheduler time. They return the one with the greatest elevation, or null if none
 * qualifies.
 */
package GaliLEO.Experiment.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Station.Station;
import GaliLEO.Station.StationSatelliteSelection;
import GaliLEO.Tools.Debug;

/**
  * Station Satellite Selection.
  */

public class SatelliteSelection
     extends StationSatelliteSelection {

public void postInitialisation(Object input[]) {

 super.postInitialisation(input);
}

public void initFromFile(ConfigFileParser simulation_config_file)
     throws ConfigFileParser.Exception{
 simulation_config_file.expect("}");
}

public Object duplicate() {
  return new SatelliteSelection();
}

public Satellite firstSatellite(UniConnection uc) {

 Station station;

 // Forward traffic enters the space segment at the source, reverse traffic at the destination.
 if (uc.forward)
  station =  uc.connection.source;
 else
  station =  uc.connection.destination;

/**
  * Returns the highest visible satellite from the given
  * station. Returns null if no satellite is visible.
  */

  double height = 0.0;
  // Height starts at 0.0 and the test is strict, so a visible satellite at elevation 0 or below is
  // never chosen, and among equal elevations the lowest index wins.
  Satellite result = null;

  for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++) {

   Satellite satellite = SpaceSegment.getSatellite(i);
   if (SpaceSegment.topology_manager.isSatelliteVisible(satellite , station, Scheduler.getCurrentTime())) {
      double this_height =
        SpaceSegment.topology_manager.satelliteElevation(satellite, station, Scheduler.getCurrentTime());
     if (this_height > height) {
       height = this_height;
       result = satellite;
    }
   }
  }

   // Checks that the delay before the chosen satellite leaves view exceeds 1, reporting that delay
   // and the station otherwise.
   if (result != null)
      Debug.assert_(SpaceSegment.topology_manager.delayBeforeSatelliteNotVisible(result, station, Scheduler.getCurrentTime()) > 1, "Satellite will shortly leave (" + SpaceSegment.topology_manager.delayBeforeSatelliteNotVisible(result, station, Scheduler.getCurrentTime()) + ") the view of " + station);

 return result;

}

public Satellite lastSatellite(UniConnection uc) {

 Station station;

 // Mirror of firstSatellite: forward traffic leaves the space segment at the destination.
 if (uc.forward)
   station =  uc.connection.destination;
 else
   station =  uc.connection.source;


/**
  * Returns the highest visible satellite from the given
  * station. Returns null if no satellite is visible.
  */

  double height = 0.0;
  Satellite result = null;

  for (int i = 0; i < SpaceSegment.numberOfSatellites(); i++) {

   Satellite satellite = SpaceSegment.getSatellite(i);
   if (SpaceSegment.topology_manager.isSatelliteVisible(satellite , station, Scheduler.getCurrentTime())) {
      double this_height =
        SpaceSegment.topology_manager.satelliteElevation(satellite, station, Scheduler.getCurrentTime());
     if (this_height > height) {
       height = this_height;
       result = satellite;
    }
   }
  }

  if (result != null)
      Debug.assert_(SpaceSegment.topology_manager.delayBeforeSatelliteNotVisible(result, station, Scheduler.getCurrentTime()) > 1, "Satellite will shortly leave (" + SpaceSegment.topology_manager.delayBeforeSatelliteNotVisible(result, station, Scheduler.getCurrentTime()) +") the view of " + station );

 return result;


 }


public boolean isConnectionResourcesSupported(ConnectionResources cr) {
  // Matched by exact class name, so subclasses of the experiment connection Resources are not
  // accepted.
  return cr.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
}


}
