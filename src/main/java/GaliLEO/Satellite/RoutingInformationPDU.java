/*
 * Abstract routing-information PDU data component whose post-initialisation does nothing;
 * subclasses supply duplicate.
 */
package GaliLEO.Satellite;

import GaliLEO.Engine.DataComponent;

public abstract class RoutingInformationPDU implements DataComponent {
	public void postInitialisation (Object[] arguments) {}
	
	abstract public DataComponent duplicate ();
}
