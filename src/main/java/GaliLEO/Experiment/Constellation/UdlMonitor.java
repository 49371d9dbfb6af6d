package GaliLEO.Experiment.Constellation;

import GaliLEO.Constellation.HandleUdlChange;
import GaliLEO.Constellation.UdlListener;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.Scheduler;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Station.Station;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

/**
 * UdlMonitor for the example scenario with connection resources.
 */
public class UdlMonitor extends GaliLEO.Constellation.UdlMonitor {

  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("}");
  }

  public Object duplicate()
  {
    return new UdlMonitor();
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  /*
   * Monitor a UDL only while its satellite is visible from the station. A
   * HandleUdlChange event for the moment the satellite stops being visible is
   * posted only when no listener is registered yet for this
   * (satellite, station) pair; the listener is registered in any case.
   */
  public void monitorUdl(Station station, Udl udl, UdlListener listener)
  {
    double when;

    // A UDL whose satellite is already out of sight gets no event and no listener.
    if (!SpaceSegment.topology_manager.isSatelliteVisible(udl.this_satellite,
                                    station, Scheduler.getCurrentTime())) {
      return;
    }

    // Posting only for the first listener of a (satellite, station) pair keeps one HandleUdlChange
    // event per pair, however many listeners register.
    if (this.listeners[udl.this_satellite.identifier][station.identifier]
        == null) {
      // when is a delay from the current time, passed straight to postEvent.
      when = SpaceSegment.topology_manager.
          delayBeforeSatelliteNotVisible(udl.this_satellite, station,
                                         Scheduler.getCurrentTime());
      Scheduler.postEvent(this, HandleUdlChange.selector,
                          new HandleUdlChange.Params(station, udl),
                          when);
    }
    this.registerUdlListener(station, udl, listener, 0);
  }

  /**
   * Exact class-name match, so subclasses are rejected.
   */
  public boolean isUdlResourcesSupported(UdlResources res)
  {  
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Udl.Resources");
  }
}
