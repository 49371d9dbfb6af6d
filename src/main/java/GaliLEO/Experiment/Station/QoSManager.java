/*
 * Station admission control and bookkeeping for one integer resource pool. callAdmissionControl
 * refuses a connection by nulling granted_resources when the station's remaining amount can't
 * cover it. allocateResource, modifyResource and deallocateResource then move granted or allocated
 * amounts out of or back into the pool. The casts match the types that the two isSupported checks
 * accept by exact class name.
 */
package GaliLEO.Experiment.Station;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationQoSManager;
import GaliLEO.Station.StationResources;

/**
 *
  * Station QoS Manager.
  */

public class QoSManager
     extends StationQoSManager {

public void postInitialisation(Object input[]) {

  super.postInitialisation(input);

}

public Object duplicate() {
  return new QoSManager();
}

public void initFromFile(ConfigFileParser simulation_config_file)
     throws ConfigFileParser.Exception{
 simulation_config_file.expect("}");
}

public void callAdmissionControl(UniConnection uc) {

  // A connection setup or a resources modification is refused
  // (granted resources set to null) when the station lacks resources.

 if (uc.state.setupInProgress()) {

   // A new setup must fit whole: station 3 and request 5 refuses, while station 5 and request 5
   // admits, since only a strictly smaller pool refuses.
   GaliLEO.Experiment.Connection.Resources uniconnection_resources =
                  (GaliLEO.Experiment.Connection.Resources)uc.requested_resources;
   Resources station_resources = (Resources)this_station.resources;

   if ( station_resources.amount < uniconnection_resources.amount)
       uc.granted_resources = null;

 } else {

   GaliLEO.Experiment.Connection.Resources uniconnection_resources =
                (GaliLEO.Experiment.Connection.Resources)uc.requested_resources;
   Resources station_resources = (Resources)this_station.resources;
   // A modification is checked only for its increase: requested 8 and allocated 5 leave 3 missing,
   // so a pool of 2 refuses and a pool of 3 admits.
   int missing_resources =
        uniconnection_resources.amount
           - ((GaliLEO.Experiment.Connection.Resources)uc.allocated_resources).amount ;

   // Shrinking or unchanged requests need nothing from the pool and keep their grant.
   if (missing_resources <= 0)
     return;

     // The requested resources are less than the allocated one.

  if (station_resources.amount < missing_resources)
    uc.granted_resources = null;

 }

}

public void allocateResource(UniConnection uc) {

 GaliLEO.Experiment.Connection.Resources uniconnection_resources =
      (GaliLEO.Experiment.Connection.Resources) uc.granted_resources;
 Resources station_resources = (Resources)this_station.resources;

 station_resources.amount =
             station_resources.amount
               - uniconnection_resources.amount;


}



public void deallocateResource(UniConnection uc) {

 GaliLEO.Experiment.Connection.Resources uniconnection_resources = (GaliLEO.Experiment.Connection.Resources) uc.allocated_resources;
 Resources station_resources = (Resources)this_station.resources;

 station_resources.amount = station_resources.amount + uniconnection_resources.amount;

}


public void modifyResource(UniConnection uc) {

 GaliLEO.Experiment.Connection.Resources uniconnection_resources = (GaliLEO.Experiment.Connection.Resources) uc.granted_resources;
 Resources station_resources = (Resources)this_station.resources;

 // Applies the change between the old allocation and the new grant: allocated 5, granted 8 and
 // pool 10 give 10 + (5 - 8) = 7, while shrinking from 8 to 5 returns 3.
 station_resources.amount = station_resources.amount + (((GaliLEO.Experiment.Connection.Resources) uc.allocated_resources).amount - uniconnection_resources.amount);

}

public boolean isStationResourcesSupported(StationResources sr) {
  return sr.getClass().getName().equals("GaliLEO.Experiment.Station.Resources");
}

public boolean isConnectionResourcesSupported(ConnectionResources cr) {

  return cr.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
}

}
