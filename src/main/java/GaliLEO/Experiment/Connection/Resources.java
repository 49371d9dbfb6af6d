package GaliLEO.Experiment.Connection;

import GaliLEO.Connection.ConnectionResources;

/**
 * Resources in the Resources example scenario: a single integer amount is used.
 */
public class Resources extends ConnectionResources {

  public int amount;

  /**
   * Read by IslRouting and QoSManager as the amount a connection requests, is granted or holds. A
   * new instance starts at zero.
   */
  public Resources()
  {
    amount = 0;
  }

  public Resources(int a)
  {
    amount = a;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer();

    s.append("<");
    s.append(amount);
    s.append(">");

    return s.toString();
  }
}
