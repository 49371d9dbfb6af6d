/*
 * Generates connections from one fixed ground station to randomly drawn stations, using a fixed
 * delay, interarrival delay and duration read from the configuration block. initFromFile fills the
 * parameters and postInitialisation draws the first destination. Each createConnection then uses
 * the current destination and draws the next one. All draws come from one static generator with a
 * fixed seed, so the sequence repeats across runs but is shared by every instance and depends on
 * the order of their calls.
 */
package GaliLEO.Experiment.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Experiment.Connection.Resources;
import GaliLEO.Simulation.GroundSegment;
import GaliLEO.Source.CallGenerator;

import java.util.Random;

public class DeterministicSequential extends CallGenerator {
    
    int source;
    int destination;
    int max_destination;
    double first_connection_delay;
    double interarrival_delay;
    double duration;
    boolean constellation_restricted;
    int resources_amount;

    /**
     * Shared by every instance; the fixed seed makes each run reproduce the same draws.
     */
    static Random rgen = new Random(123456L);


    public DeterministicSequential() {
	super();
    }

    public void postInitialisation(Object[] args) {
	super.postInitialisation(args);
	destination = source;
	// nextFloat lies in [0,1), so with max_destination 3 the product lies in [0,4), rounding gives
	// 0 to 4, and the modulo folds 4 back to 0. Draws repeat until one differs from source, which
	// needs max_destination of at least 1 or a source above 0.
	while (destination == source) {
	    destination = Math.round(rgen.nextFloat()*(max_destination+1))%(max_destination+1);
	}
    }

    public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
	parser.expect("FirstConnectionDelay");
	first_connection_delay = parser.getNumberToken();
	// Any negative value other than -1 is reported.
	if ((first_connection_delay < 0)&&(first_connection_delay != -1)) {
	    parser.echoError("first connection delay must be strictly positive or equal to -1");
	}
	parser.expect("InterArrivalDelay");
	interarrival_delay = parser.getNumberToken();
	if ((interarrival_delay < 0)&&(interarrival_delay != -1)) {
	    parser.echoError("interarrival delay must be strictly positive or equal to -1");
	}
	parser.expect("ConnectionDuration");
	duration = parser.getNumberToken();
	if (duration < 0) {
	    parser.echoError("duration must be strictly positive");
	}
	parser.expect("Source");
	source = (int)parser.getNumberToken();
	if ((source < 0)||(source >= GroundSegment.numberOfStations())) {
	    parser.echoError("source "+source+" is not a valid station number");
	}
	parser.expect("HighestDestinationId");
	max_destination = (int)parser.getNumberToken();
	if ((max_destination < 0)||(max_destination >= GroundSegment.numberOfStations())) {
	    parser.echoError("destination "+max_destination+" is not a valid station number");
	}
	parser.expect("ResourcesAmountRequired");
	resources_amount = (int)parser.getNumberToken();
	if (resources_amount < 0) {
	    parser.echoError("ResourcesAmountRequired must be positive");
	}
	parser.expect("}");
    }

    public Object duplicate() {
	// destination is not copied, so the copy holds 0 until its own postInitialisation draws one.
	DeterministicSequential d = new DeterministicSequential();
	d.sample_connection_resources = sample_connection_resources;
	d.source = source;
	d.max_destination = max_destination;
	d.interarrival_delay = interarrival_delay;
	d.first_connection_delay = first_connection_delay;
	d.duration = duration;
	d.constellation_restricted = constellation_restricted;
	d.resources_amount = resources_amount;
	return d;
    }

    public double firstConnectionDelay() {
	return first_connection_delay;
    }

    public double nextConnectionDelay() {
	return interarrival_delay;
    }

    public Connection createConnection() {
	// Forward and backward directions each get their own Resources object of the same amount. The
	// destination used here was drawn earlier, and the next one is drawn right after.
	Connection c = new Connection(this, new Resources(resources_amount), new Resources(resources_amount), GroundSegment.getStation(source), GroundSegment.getStation(destination));
	destination = source;
	while (destination == source) {
	    destination = Math.round(rgen.nextFloat()*(max_destination+1))%(max_destination+1);
	}
	return c;
    }

    public double createConnectionDone(Connection connec) {
	return duration;
    }

    public void changeConnection(Connection connec) {
	connec.forward.requested_resources = null;
	connec.backward.requested_resources = null;
    }

    public double changeConnectionDone(Connection connec) {
	return -1;
    }

    public double forcedChangeConnectionDone(Connection connec) {
	return -1;
    }

    public double destroyConnectionDone(Connection connec) {
	return -1;
    }

    public boolean isConnectionResourcesSupported(ConnectionResources class_resources) {
	return class_resources.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
    }


}
