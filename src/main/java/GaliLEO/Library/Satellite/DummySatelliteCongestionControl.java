package GaliLEO.Library.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteCongestionControl;

/**
 * Satellite congestion control that takes no parameters and adds no behaviour.
 */
public class DummySatelliteCongestionControl extends SatelliteCongestionControl
{
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		return new DummySatelliteCongestionControl();
	}
}
