/*
 * Creates connections between one fixed pair of endpoints read from a configuration block: two
 * ground stations, or two satellites when ConstellationRestricted is true. initFromFile must run
 * first, because createConnection reads the endpoint indices and the starting resource amount that
 * it stores. Each created connection has equal forward and backward SimpleConnectionResources and
 * lasts the configured duration. Its amount grows by AmountIncrement on each changeConnection call
 * until NumberOfModifications is used up. The remaining amount and modification count live on the
 * generator, so every connection it creates shares them, and duplicate carries them into copies.
 */
package GaliLEO.Library.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Library.Connection.SimpleConnectionResources;
import GaliLEO.Simulation.GroundSegment;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Source.CallGenerator;

public class DeterministicCallGenerator extends CallGenerator
{
	int source;
	int destination;
	double first_connection_delay;
	double interarrival_delay;
	double duration;
	boolean constellation_restricted;
	int resources_amount;
	int amount_increment;
	int number_of_modifications;
	
	public void postInitialisation(Object params[])
	{
		super.postInitialisation(params);
	}
	
	public void initFromFile(ConfigFileParser configFile) throws ConfigFileParser.Exception
	{
		configFile.expect("FirstConnectionDelay");
		
		first_connection_delay = configFile.getNumberToken();
		
		// Rejects negative delays other than exactly -1.0; zero passes this test, as does -1.0
		// itself.
		if (first_connection_delay < 0.0 && first_connection_delay != -1.0)
			configFile.echoError("first connection delay must be strictly positive or equal to -1");
		
		configFile.expect("InterArrivalDelay");
		
		interarrival_delay = configFile.getNumberToken();
		
		if (interarrival_delay < 0.0 && interarrival_delay != -1.0)
			configFile.echoError("interarrival delay must be strictly positive or equal to -1");
		
		configFile.expect("ConnectionDuration");
		
		duration = configFile.getNumberToken();
		
		if (duration < 0.0)
			configFile.echoError("duration must be strictly positive");
		
		configFile.expect("ConstellationRestricted");
		
		// Only the exact words true or false are accepted; case matters, so True is reported as an
		// error.
		String param = configFile.getWordToken();
		
		if (param.equals("true"))
			constellation_restricted = true;
		else if (param.equals("false"))
			constellation_restricted = false;
		else configFile.echoError("ConstellationRestricted must be either true or false"); 
		
		configFile.expect("Source");
		
		// Read after ConstellationRestricted because the valid range depends on it: a station
		// index below numberOfStations, or a satellite index below numberOfSatellites. The cast
		// truncates, so 2.7 becomes 2.
		source = (int)configFile.getNumberToken();
		
		if (!constellation_restricted && (source < 0 || source >= GroundSegment.numberOfStations()))
			configFile.echoError(
					"source " + source + " is not a valid station number");
		else if (constellation_restricted && (source < 0 || source >= SpaceSegment.numberOfSatellites()))
			configFile.echoError(
					"source " + source + " is not a valid satellite number");
		
		configFile.expect("Destination");
		
		destination = (int)configFile.getNumberToken();
		
		if (!constellation_restricted && (destination < 0 || destination >= GroundSegment.numberOfStations()))
			configFile.echoError(
					"destination " + destination + " is not a valid station number");
		else if (constellation_restricted && (destination < 0 || destination >= SpaceSegment.numberOfSatellites()))
			configFile.echoError(
					"destination " + destination + " is not a valid satellite number");
		
		configFile.expect("ResourcesAmountRequired");
		
		// Starting amount for each direction; changeConnection raises it in place.
		resources_amount = (int)configFile.getNumberToken();
		
		if (resources_amount < 0)
			configFile.echoError("ResourcesAmountRequired must be positive");
		
		configFile.expect("AmountIncrement");
		
		amount_increment = (int)configFile.getNumberToken();
		
		if (amount_increment < 0)
			configFile.echoError("AmountIncrement must be positive");
		
		configFile.expect("NumberOfModifications");
		
		number_of_modifications = (int)configFile.getNumberToken();
		
		if (number_of_modifications < 0)
			configFile.echoError("NumberOfModifications must be positive");
		
		configFile.expect("}");
	}
	
	public Object duplicate()
	{
		DeterministicCallGenerator call_generator = new DeterministicCallGenerator();
		// Copies the current, possibly already modified, resource amount and modification count
		// rather than the configured ones; sample_connection_resources is shared by reference.
		call_generator.sample_connection_resources = sample_connection_resources;
		call_generator.source = source;
		call_generator.destination = destination;
		call_generator.interarrival_delay = interarrival_delay;
		call_generator.first_connection_delay = first_connection_delay;
		call_generator.duration = duration;
		call_generator.amount_increment = amount_increment;
		call_generator.constellation_restricted = constellation_restricted;
		call_generator.resources_amount = resources_amount;
		call_generator.number_of_modifications = number_of_modifications;
		return call_generator;
	}
	
	public double firstConnectionDelay()
	{
		return first_connection_delay;
	}
	
	public double nextConnectionDelay()
	{
		return -1.0;
	}
	
	public Connection createConnection()
	{
		// Forward and backward get separate resource objects of the same amount, so replacing one
		// later leaves the other as it is.
		if (!constellation_restricted)
			return new Connection(
						this,
						new SimpleConnectionResources(resources_amount),
						new SimpleConnectionResources(resources_amount),
						GroundSegment.getStation(source),
						GroundSegment.getStation(destination)
						);
		else 
			return new Connection(
					this,
					new SimpleConnectionResources(resources_amount),
					new SimpleConnectionResources(resources_amount),
					SpaceSegment.getSatellite(source),
					SpaceSegment.getSatellite(destination)
					);
	}
	
	public double createConnectionDone(Connection connection)
	{
		return duration;
	}
	
	public void changeConnection(Connection connection)
	{
		// Example with amount 10, increment 5 and two modifications: the first call requests 15
		// per direction, the second 20, and every later call sets both requests to null.
		if (number_of_modifications == 0)
		{
			connection.forward.requested_resources = null;
			connection.backward.requested_resources = null;
		}
		else 
		{
			number_of_modifications--;
			resources_amount += amount_increment;
			connection.forward.requested_resources =
				new SimpleConnectionResources(resources_amount);
			connection.backward.requested_resources =
				new SimpleConnectionResources(resources_amount);
		}
	}
	
	public double changeConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public double forcedChangeConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public double destroyConnectionDone(Connection connection)
	{
		return -1.0;
	}
	
	public boolean isConnectionResourcesSupported(ConnectionResources resources)
	{
		// Compares the exact class name, so a subclass of SimpleConnectionResources is not
		// accepted.
		return resources.getClass().getName().equals("GaliLEO.Library.Connection.SimpleConnectionResources");
	}
}
