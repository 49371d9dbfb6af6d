package GaliLEO.Library.Satellite;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Satellite.SatelliteResources;

/** A basic amount of resources available.
 * This default version just considers an integer to represent a resource amount
 */
public class SimpleSatelliteResources extends SatelliteResources {
    public int amount=0;

    // Description: the resource is defined by its initial amount
    public void initFromFile(ConfigFileParser config_parser) throws ConfigFileParser.Exception{
	// The config order is fixed: keyword, number, closing brace.
	config_parser.expect("InitialResourcesAmount");
	// The cast truncates a fractional value toward zero. Zero is accepted despite the message
	// wording.
	amount=(int)(config_parser.getNumberToken());
	if (amount<0) config_parser.echoError("InitialResourcesAmount must be positive");
	config_parser.expect("}");
    }

    public String toString(){
	return "<"+amount+">";}
}
