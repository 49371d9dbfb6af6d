/*
 * Accepts a resources block with no settings: the parser must find the closing brace immediately.
 */
package GaliLEO.Library.Udl;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Udl.UdlResources;

public class DummyUdlResources extends UdlResources {
  public void initFromFile(ConfigFileParser cfg)
       throws ConfigFileParser.Exception {
    cfg.expect("}");
  }
}
