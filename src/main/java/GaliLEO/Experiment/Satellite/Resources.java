package GaliLEO.Experiment.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteResources;

/**
 * Resources in the Resources example scenario: a single integer amount is used.
 */
public class Resources extends SatelliteResources {

  /*
   * The field containing the amount of resources.
   */
  public int amount = 0;
  
  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("InitialResourcesAmount");
    // The value is truncated to int. A negative value is reported through echoError and zero is
    // accepted. QoSManager and LinkstateManager read this amount.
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
