/*
 * Holds a beam's capacity as one integer read from the configuration block. The Experiment
 * BeamManager casts beam resources to this type, checks connection requests against the amount,
 * and subtracts or adds amounts as connections are allocated or released.
 */
package GaliLEO.Experiment.Beam;

import GaliLEO.Beam.BeamResources;
import GaliLEO.Engine.ConfigFileParser;

////////////////////////////////////////////////////////////////////////
//
// Resources: A very fake communication resources : an amount of resources
//
////////////////////////////////////////////////////////////////////////

public class Resources extends BeamResources {
	public int amount;

	////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	////////////////////////////////////////////////////////////////////////

	{
		this.amount = 0;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// initFromFile: Get the amount of resources
	//
	////////////////////////////////////////////////////////////////////////

	public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
		parser.expect("InitialResourcesAmount");
		// The cast truncates toward zero, so 12.7 becomes 12 and -0.5 becomes 0, which passes the
		// check below.
		this.amount = (int) parser.getNumberToken();
		// Zero is accepted; echoError always throws, so the closing brace is left unread.
		if (this.amount < 0)
			parser.echoError("InitialResourcesAmount must be positive");
		parser.expect("}");
	}

	////////////////////////////////////////////////////////////////////////
	//
	// User level function
	//
	////////////////////////////////////////////////////////////////////////

	public String toString() {
		return "<" + this.amount + ">";
	};
}
