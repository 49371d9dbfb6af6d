package GaliLEO.Constellation;

import GaliLEO.Isl.Isl;

/**
 * Given to an IslMonitor with the Isl to watch, and told when that Isl changes.
 */
public interface IslListener {
  /**
   * The Isl the listener watches changes; peak is the value the monitor gives with it.
   */
  public void islChanged(Isl isl, int peak);
}
