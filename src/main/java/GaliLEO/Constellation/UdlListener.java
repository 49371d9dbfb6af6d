package GaliLEO.Constellation;

import GaliLEO.Udl.Udl;

/**
 * Registered on a UdlMonitor for a (satellite, station) pair, and told when that Udl changes.
 */
public interface UdlListener {
  /**
   * The Udl the listener was registered on changes; peak is the value given at registration.
   */
  public void udlChanged(Udl udl, int peak);
}
