package GaliLEO.Constellation;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;
import GaliLEO.Station.Station;
import GaliLEO.Udl.Udl;

import java.util.Vector;

/**
 * Posted on a UdlMonitor for the moment a Udl between a satellite and a station changes; tells
 * the listeners registered on that pair.
 */
public class HandleUdlChange extends Selector {
  public static class Params implements Selector.Params {
    public Station station;
    public Udl udl;

    public Params(Station station, Udl udl) {
      this.station = station;
      this.udl = udl;
    }

    public boolean check() {
      return (station != null) && (udl != null);
    }
  }

  public static HandleUdlChange selector = new HandleUdlChange();

  private HandleUdlChange() {
    super("UdlMonitor", "HandleUdlChange", 1);
  }

  /**
   * The pair is cleared before its listeners are told, so a listener that registers again on it
   * (a rerouted connection, say) starts a new list and has a new event posted.
   */
  protected void trigger(Entity o, Selector.Params p) {
    UdlMonitor monitor = (UdlMonitor) o;
    Params params = (Params) p;
    int satellite = params.udl.this_satellite.identifier;
    Vector registrations = monitor.listeners[satellite][params.station.identifier];

    monitor.listeners[satellite][params.station.identifier] = null;
    for (int i = 0; i < registrations.size(); i++) {
      UdlMonitor.Registration registration = (UdlMonitor.Registration) registrations.elementAt(i);
      registration.listener.udlChanged(params.udl, registration.peak);
    }
  }
}
