/*
 * One shared selector instance, posted on a satellite entity; when the scheduler runs the event,
 * trigger hands the work to that satellite's linkstate manager and reads nothing else.
 */
package GaliLEO.Library.Satellite;

import GaliLEO.Engine.Entity;
import GaliLEO.Engine.Selector;
import GaliLEO.Satellite.Satellite;

////////////////////////////////////////////////////////////////////////
//
// BroadcastRoutingInformation.java: Selector posted on a satellite to make
//	its linkstate manager broadcast its routing information
//
////////////////////////////////////////////////////////////////////////

public class BroadcastRoutingInformation extends Selector {
	public static final BroadcastRoutingInformation selector = new BroadcastRoutingInformation();

	private BroadcastRoutingInformation() {
		super("Satellite", "BroadcastRoutingInformation", 1);
	}

	/**
	 * The satellite's linkstate_manager must be an UnsolicitedLinkstateManager, or the cast throws
	 * ClassCastException; params is not read.
	 */
	protected void trigger(Entity entity, Selector.Params params) {
		((UnsolicitedLinkstateManager) ((Satellite) entity).linkstate_manager).broadcastRoutingInformationPDU();
	}
}
