/*
 * Reads a resources block of the form InitialResourcesAmount, a number, then a closing brace,
 * keeping the number truncated to an int.
 */
package GaliLEO.Library.Udl;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Udl.UdlResources;

public class SimpleUdlResources extends UdlResources {
  public int amount = 0;

  public void initFromFile(ConfigFileParser cfg)
       throws ConfigFileParser.Exception {
    cfg.expect("InitialResourcesAmount");
    amount = (int)cfg.getNumberToken();

    if(amount < 0) cfg.echoError("InitialResourcesAmount must be positive");
    cfg.expect("}");
  }

  public String toString() {
    return "<" + amount + ">";
  }
}
