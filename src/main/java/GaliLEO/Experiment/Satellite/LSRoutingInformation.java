package GaliLEO.Experiment.Satellite;

import GaliLEO.Engine.DataComponent;
import GaliLEO.Satellite.RoutingInformation;

/**
 * In this example, LSRoutingInformation only contains one integer number, which
 * indicates in the linkstate graph the amount of free resources on an edge, or
 * the amount of free resources on a given satellite.
 */
public class LSRoutingInformation extends RoutingInformation {

  /**
   * Package-private: only classes in this package, such as IslRouting and LinkstateManager, read
   * or set it.
   */
  int amount;

  /**
   * The copy carries its own amount, so a later change on one side does not reach the other.
   */
  public DataComponent duplicate()
  {
    LSRoutingInformation t;

    t = new LSRoutingInformation();
    t.amount = this.amount;

    return t;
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
