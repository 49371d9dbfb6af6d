package GaliLEO.Station;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;

/**
 * this_station is null until postInitialisation; the configuration itself comes from file.
 */
public abstract class StationForwarder implements CustomisableCodeComponent {

	public Station this_station;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_station = (Station)arguments[0];
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
}
