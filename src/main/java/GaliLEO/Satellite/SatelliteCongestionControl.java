/*
 * Base for pluggable congestion control: post-initialisation stores the owning satellite from
 * arguments[0], starting does nothing, and subclasses supply configuration parsing and
 * duplication.
 */
package GaliLEO.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;

public abstract class SatelliteCongestionControl implements CustomisableCodeComponent {

	public Satellite this_satellite;
	
	public void startComponent () {}
	
	public void postInitialisation (Object[] arguments) {
		this_satellite = (Satellite)arguments[0];
	}
	
	abstract public void initFromFile (ConfigFileParser parser) throws ConfigFileParser.Exception;
	
	abstract public Object duplicate ();
}
