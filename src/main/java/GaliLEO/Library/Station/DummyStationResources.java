/*
 * Station resources with no parameters; the configuration block must close at once with a brace.
 */
package GaliLEO.Library.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationResources;

public class DummyStationResources extends StationResources
{
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
}
