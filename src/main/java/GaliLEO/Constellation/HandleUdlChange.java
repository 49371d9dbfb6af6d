package GaliLEO.Constellation;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;
import GaliLEO.Station.Station;
import GaliLEO.Udl.Udl;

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

  protected void trigger(Entity o, Selector.Params p) {
    throw new UnsupportedOperationException("HandleUdlChange.trigger");
  }
}
