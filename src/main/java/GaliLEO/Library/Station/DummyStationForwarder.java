/*
 * A station forwarder with no settings: the configuration block must close at once with a brace,
 * and duplicate hands back a fresh instance since there is nothing to copy.
 */
package GaliLEO.Library.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Station.StationForwarder;

public class DummyStationForwarder extends StationForwarder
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
		return new DummyStationForwarder();
	}
}
