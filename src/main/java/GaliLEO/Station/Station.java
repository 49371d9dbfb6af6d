package GaliLEO.Station;

import GaliLEO.Engine.Entity;

/**
 * A ground station at a fixed latitude and longitude (degrees). The configurable components stay
 * null until they are assigned; startComponent and postInitialisation dereference each of them.
 */
public class Station extends Entity {
	public int identifier;
	public double latitude;
	public double longitude;
	public StationResources resources;
	public StationQoSManager qos_manager;
	public StationSatelliteSelection satellite_selection;
	public StationForwarder forwarder;
	public StationCongestionControl congestion_control;
	public StationCallSignalling call_signalling = new StationCallSignalling();
	
	public Station () {
		super("Station");
	}
	
	public void startComponent () {
		qos_manager.startComponent();
		satellite_selection.startComponent();
		forwarder.startComponent();
		congestion_control.startComponent();
		call_signalling.startComponent();
	}
	
	public void postInitialisation (Object[] arguments) {
		// Take identifier from first argument
		identifier = ((Integer)arguments[0]).intValue();
		
		Object[] the_arguments = new Object[1];
		the_arguments[0] = this;
		qos_manager.postInitialisation(the_arguments);
		satellite_selection.postInitialisation(the_arguments);
		forwarder.postInitialisation(the_arguments);
		congestion_control.postInitialisation(the_arguments);
		call_signalling.postInitialisation(the_arguments);
	}
	
	public String toString() {
		return "station " + identifier;
	}
}
