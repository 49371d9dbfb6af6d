/*
 * A station congestion control with no settings: its configuration block must close at once with a
 * brace, and duplicate returns a fresh instance because there is no state to copy.
 */
package GaliLEO.Library.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationCongestionControl;

public class DummyStationCongestionControl extends StationCongestionControl
{
	public void postInitialisation(Object params[])
	{
		super.postInitialisation(params);
	}
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		return new DummyStationCongestionControl();
	}
}
