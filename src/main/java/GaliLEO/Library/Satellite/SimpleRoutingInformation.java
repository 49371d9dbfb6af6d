package GaliLEO.Library.Satellite;

import GaliLEO.Engine.DataComponent;
import GaliLEO.Satellite.RoutingInformation;

/** A basic satellite routing information object.
 * This object contains just amount==number of resources
 */
public class SimpleRoutingInformation extends RoutingInformation {
    int amount; // amount of resources

    /**
     * The copy carries only amount, so changing the copy leaves the original unchanged.
     */
    public DataComponent duplicate(){
	SimpleRoutingInformation sri=new SimpleRoutingInformation();
	sri.amount=amount;

	return sri;
    }

    public String toString(){
	return "<"+amount+">";
    }
}
