/*
 * Generates connections between one fixed source and one fixed destination, both read from the
 * configuration block along with delays, duration and a resource amount. The
 * ConstellationRestricted flag decides whether the two ids name ground stations or satellites. It
 * does so both when initFromFile checks them and when createConnection looks them up. The
 * interarrival delay is returned from destroyConnectionDone, while nextConnectionDelay returns a
 * constant.
 */
package GaliLEO.Experiment.Source;

import GaliLEO.Connection.Connection;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Experiment.Connection.Resources;
import GaliLEO.Simulation.GroundSegment;
import GaliLEO.Simulation.SpaceSegment;
import GaliLEO.Source.CallGenerator;

public class Sequential extends CallGenerator {
    
    int source;
    int destination;
    double first_connection_delay;
    double interarrival_delay;
    double duration;
    boolean constellation_restricted;
    int resources_amount;

    public Sequential() {
	super();
    }

    public void postInitialisation(Object[] args) {
	super.postInitialisation(args);
    }

    /**
     * Keywords must appear in exactly this order. ConstellationRestricted has to come before
     * Source and Destination because it picks the range they are checked against.
     */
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
	parser.expect("ConstellationRestricted");
	String type = parser.getWordToken();
	// Only the exact words true and false are accepted. On any other word the error is reported
	// and the flag is not assigned here, so a fresh instance keeps the default false.
	if (type.equals("true")) {
	    constellation_restricted = true;
	} else if (type.equals("false")) {
	    constellation_restricted = false;
	} else {
	    parser.echoError("ConstellationRestricted must be either true or false");
	}
	parser.expect("Source");
	source = (int)parser.getNumberToken();
	// Station ids must lie in 0 to numberOfStations()-1 and satellite ids in 0 to
	// numberOfSatellites()-1; for example, with 4 stations a source of 4 is reported.
	if (!constellation_restricted && ((source < 0)||(source >= GroundSegment.numberOfStations()))) {
	    parser.echoError("source "+source+" is not a valid station number");
	} else if (constellation_restricted && ((source < 0)||(source >= SpaceSegment.numberOfSatellites()))) {
	    parser.echoError("source "+source+" is not a valid satellite number");
	}
	parser.expect("Destination");
	destination = (int)parser.getNumberToken();
	if (!constellation_restricted && ((destination < 0)||(destination >= GroundSegment.numberOfStations()))) {
	    parser.echoError("destination "+destination+" is not a valid station number");
	} else if (constellation_restricted && ((destination < 0)||(destination >= SpaceSegment.numberOfSatellites()))) {
	    parser.echoError("destination "+destination+" is not a valid satellite number");
	}
	parser.expect("ResourcesAmountRequired");
	resources_amount = (int)parser.getNumberToken();
	if (resources_amount < 0) {
	    parser.echoError("ResourcesAmountRequired must be positive");
	}
	parser.expect("}");
    }

    public Object duplicate() {
	// All parsed settings, the fixed destination included, are copied along with
	// sample_connection_resources.
	Sequential s = new Sequential();
	s.sample_connection_resources = sample_connection_resources;
	s.source = source;
	s.destination = destination;
	s.interarrival_delay = interarrival_delay;
	s.first_connection_delay = first_connection_delay;
	s.duration = duration;
	s.constellation_restricted = constellation_restricted;
	s.resources_amount = resources_amount;
	return s;
    }

    public double firstConnectionDelay() {
	return first_connection_delay;
    }

    /**
     * A constant -1 is returned whatever the settings; the configured interarrival delay is
     * returned by destroyConnectionDone instead.
     */
    public double nextConnectionDelay() {
	return -1;
    }

    public Connection createConnection() {
	if (!constellation_restricted) {
	    // The same source and destination ids become endpoints among ground stations or satellites
	    // depending on the flag. Each direction gets its own Resources object of the configured
	    // amount.
	    return new Connection(this, new Resources(resources_amount), new Resources(resources_amount), GroundSegment.getStation(source), GroundSegment.getStation(destination));
	} else {
	    return new Connection(this, new Resources(resources_amount), new Resources(resources_amount), SpaceSegment.getSatellite(source), SpaceSegment.getSatellite(destination));   
	}
    }

    public double createConnectionDone(Connection connec) {
	return duration;
    }

    public void changeConnection(Connection connec) {
	// Both directions lose their requested resources, while the connection's endpoints are left
	// untouched.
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
	return interarrival_delay;
    }

    public boolean isConnectionResourcesSupported(ConnectionResources class_resources) {
	return class_resources.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
    }

    
}
