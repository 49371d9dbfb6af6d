package GaliLEO.Experiment.Isl;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.IslResources;

/**
 * The Resources object stores the amount of resources in the amount field.
 * It also initialises the amount field to zero.
 */
public class Resources extends IslResources {

  /**
   * The field containing the amount of resources.
   */
  public int amount = 0;
  
  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("InitialResourcesAmount");
    // The number is truncated to int, so 2.7 becomes 2. A negative value is reported through
    // echoError; zero is accepted.
    amount = (int) input.getNumberToken();
    if (amount < 0)
      input.echoError("InitialResourcesAmount must be positive");

    input.expect("}");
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
