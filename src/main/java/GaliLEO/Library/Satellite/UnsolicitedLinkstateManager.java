package GaliLEO.Library.Satellite;

import GaliLEO.Satellite.SatelliteLinkstateManager;

/** Link-state manager to be extended by managers that broadcast their routing information unsolicited.
 * This is an abstract class, providing the broadcast entry point.
 */
public abstract class UnsolicitedLinkstateManager extends SatelliteLinkstateManager {

    /**
     * Subclasses send this satellite's routing information without a request. They choose the
     * recipients and any rescheduling.
     */
    public abstract void broadcastRoutingInformationPDU();

    public void postInitialisation (Object[] mode_args){
	super.postInitialisation(mode_args);}
}
