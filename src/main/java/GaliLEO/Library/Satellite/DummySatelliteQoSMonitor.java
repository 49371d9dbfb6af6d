/*
 * Fulfils the SatelliteQoSMonitor contract with no state of its own: configuration reads only the
 * closing brace, and every support check answers true.
 */
package GaliLEO.Library.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.IslResources;
import GaliLEO.Satellite.SatelliteQoSMonitor;
import GaliLEO.Satellite.SatelliteResources;
import GaliLEO.Udl.UdlResources;

/**
 * A QoS monitor that takes no parameters and watches nothing, so it accepts any resources type.
 */
public class DummySatelliteQoSMonitor extends SatelliteQoSMonitor
{
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		// The block has no settings, so only its closing brace is read.
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		// A fresh instance is enough, as there is no configured state to carry over; its
		// this_satellite stays null until postInitialisation.
		return new DummySatelliteQoSMonitor();
	}
	
	public boolean isSatelliteResourcesSupported(SatelliteResources resources)
	{
		return true;
	}
	
	public boolean isIslResourcesSupported(IslResources resources)
	{
		return true;
	}
	
	public boolean isUdlResourcesSupported(UdlResources resources)
	{
		return true;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		return true;
	}
}
