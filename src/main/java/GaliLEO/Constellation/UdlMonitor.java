package GaliLEO.Constellation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Engine.Entity;
import GaliLEO.Station.Station;
import GaliLEO.Udl.Udl;
import GaliLEO.Udl.UdlResources;

import java.util.Vector;

/**
 * Watches the Udls that connections use between a satellite and a station. Events are posted on
 * the monitor itself.
 */
public abstract class UdlMonitor extends Entity implements CustomisableCodeComponent {

  /**
   * listeners[satellite identifier][station identifier] holds the Registrations of that pair, or
   * null when none is registered.
   */
  public Vector listeners[][];

  /**
   * A listener with the value given at its registration.
   */
  public static class Registration {
    public UdlListener listener;
    public int peak;

    Registration(UdlListener listener, int peak) {
      this.listener = listener;
      this.peak = peak;
    }
  }

  public UdlMonitor() {
    super("UdlMonitor");
  }

  /**
   * p[0] and p[1] are the numbers of satellites and stations, as Integers.
   */
  public void postInitialisation(Object[] p) {
    listeners = new Vector[((Integer) p[0]).intValue()][((Integer) p[1]).intValue()];
  }

  public abstract void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;

  public abstract boolean isUdlResourcesSupported(UdlResources res);

  public abstract void monitorUdl(Station station, Udl udl, UdlListener listener);

  public void registerUdlListener(Station station, Udl udl, UdlListener listener, int peak) {
    int satellite = udl.this_satellite.identifier;

    if (listeners[satellite][station.identifier] == null)
      listeners[satellite][station.identifier] = new Vector();
    listeners[satellite][station.identifier].addElement(new Registration(listener, peak));
  }
}
