/*
 * Holds a station's capacity as one integer read from InitialResourcesAmount, which
 * StationSimpleQoSManager draws down and refills.
 */
package GaliLEO.Library.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationResources;

public class SimpleStationResources extends StationResources
{
	public int amount = 0;
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("InitialResourcesAmount");
		// The cast truncates fractions; zero is allowed, negatives are reported.
		amount = (int)configFile.getNumberToken();
		
		if (amount < 0)
			configFile.echoError("InitialResourcesAmount must be positive");
		
		configFile.expect("}");
	}
	
	public String toString()
	{
		return "<" + amount + ">";
	}
}
