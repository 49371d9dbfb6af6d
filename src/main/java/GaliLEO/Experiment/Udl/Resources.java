/*
 * Holds a UDL's resource capacity as one int, parsed from the InitialResourcesAmount entry of its
 * config block; toString prints it in angle brackets, e.g. <12>.
 */
package GaliLEO.Experiment.Udl;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Udl.UdlResources;

/**
 *
  * Udl Resources.
  */
public class Resources
     extends UdlResources {

   public int amount = 0;

 public void initFromFile(ConfigFileParser simulation_config_file)
      throws ConfigFileParser.Exception {

    simulation_config_file.expect("InitialResourcesAmount");
    amount = (int) (simulation_config_file.getNumberToken());
    if (amount < 0)
      simulation_config_file.echoError("InitialResourcesAmount must be positive");
   simulation_config_file.expect("}");
 }

  public String toString() {

  return "<" + amount + ">";

  }



}
