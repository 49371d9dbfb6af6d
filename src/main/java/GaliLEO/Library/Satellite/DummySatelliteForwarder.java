package GaliLEO.Library.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteForwarder;

/**
 * Satellite forwarder that takes no parameters and adds no behaviour.
 */
public class DummySatelliteForwarder extends SatelliteForwarder
{
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		return new DummySatelliteForwarder();
	}
}
