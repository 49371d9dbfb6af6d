package GaliLEO.Experiment.Satellite;

import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;
import GaliLEO.Satellite.Satellite;
import GaliLEO.Satellite.SatelliteQoSManager;
import GaliLEO.Satellite.SatelliteResources;
import GaliLEO.Simulation.SpaceSegment;

/**
 * QoSManager for the simple resource-aware scenario.
 */
public class QoSManager extends SatelliteQoSManager {

  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    input.expect("}");
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  public Object duplicate()
  {
    return new QoSManager();
  }

  public boolean isSatelliteResourcesSupported(SatelliteResources res)
  {
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Satellite.Resources");
  }

  public boolean isConnectionResourcesSupported(ConnectionResources res)
  {
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Connection.Resources");
  }

  public boolean isIslResourcesSupported(IslResources res)
  {
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Isl.Resources");
  }

  public void callAdmissionControl(UniConnection uni)
  {
    /*
     * The connection is rejected (granted_resources set to null) when this
     * satellite or the ISL to the next satellite of the route lacks the
     * resources needed.
     */
    Resources res;
    Isl isl;
    Satellite s;
    GaliLEO.Experiment.Connection.Resources qos, allocated;
    int amount;

    // Admission only checks amounts; nothing is deducted here. allocateResource takes the granted
    // amount afterwards.
    if (uni.state.setupInProgress()) {
      /*
       * Connection being set up: the whole requested amount is needed.
       */
      qos = (GaliLEO.Experiment.Connection.Resources) uni.requested_resources;

      res = (Resources) this_satellite.resources;
      // On rejection the method returns at once, so the ISL is not checked.
      if (res.amount < qos.amount) {
        uni.granted_resources = null;
        return;
      }

      /*
       * If nextTokenSatellite returns null, there is no next satellite in
       * the route, hence there's no Isl resources to allocate.
       */
      s = uni.route.nextTokenSatellite(this_satellite);
      if (s != null) {
        isl = SpaceSegment.isl_table.getAt(this_satellite, s);
        if (((GaliLEO.Experiment.Isl.Resources) isl.resources).amount <
          qos.amount) {
          uni.granted_resources = null;
          return;
        }
      }
    }
    else {
      /*
       * Existing connection: only the increase over the allocated amount is
       * needed.
       */
      qos = (GaliLEO.Experiment.Connection.Resources) uni.requested_resources;

      res = (Resources) this_satellite.resources;
      allocated =
        (GaliLEO.Experiment.Connection.Resources) uni.allocated_resources;

      // For example, requested 5 with 3 allocated gives 2 to check on both the satellite and the
      // ISL. A decrease or no change (amount <= 0) is admitted without touching granted_resources.
      amount = qos.amount - allocated.amount;
      if (amount <= 0)
        return; 

      if (res.amount < amount) {
        uni.granted_resources = null;
        return;
      }

      /*
       * If nextTokenSatellite returns null, there is no next satellite in
       * the route, hence there's no Isl resources to allocate.
       */
      s = uni.route.nextTokenSatellite(this_satellite);
      if (s != null) {
        isl = SpaceSegment.isl_table.getAt(this_satellite, s);
        if (((GaliLEO.Experiment.Isl.Resources) isl.resources).amount < amount) {
          uni.granted_resources = null;
          return;
        }
      }
    }
  }

  /**
   * Takes the granted amount from this satellite and from the ISL to the next satellite on the
   * route. The last satellite on the route has no ISL to charge.
   */
  public void allocateResource(UniConnection uni)
  {
    Resources res;
    GaliLEO.Experiment.Connection.Resources granted;
    Isl isl;
    Satellite s;

    granted =
      (GaliLEO.Experiment.Connection.Resources) uni.granted_resources;
    res = (Resources) this_satellite.resources;

    s = uni.route.nextTokenSatellite(this_satellite);
    if (s != null) {
      isl = SpaceSegment.isl_table.getAt(this_satellite, s);
      ((GaliLEO.Experiment.Isl.Resources) isl.resources).amount -=
        granted.amount;
    }
    res.amount -= granted.amount;
  }

  /**
   * Mirror of allocateResource using allocated_resources. The route must still lead to the same
   * next satellite that was charged.
   */
  public void deallocateResource(UniConnection uni)
  {
    Resources res;
    GaliLEO.Experiment.Connection.Resources allocated;
    Isl isl;
    Satellite s;

    allocated =
      (GaliLEO.Experiment.Connection.Resources) uni.allocated_resources;
    res = (Resources) this_satellite.resources;

    s = uni.route.nextTokenSatellite(this_satellite);
    if (s != null) {
      isl = SpaceSegment.isl_table.getAt(this_satellite, s);
      ((GaliLEO.Experiment.Isl.Resources) isl.resources).amount +=
        allocated.amount;
    }
    res.amount += allocated.amount;
  }

  /*
   * Gives back to the satellite and to the ISL to the next satellite the
   * difference between the allocated and the granted amounts (taking more
   * when the granted amount is larger).
   */
  public void modifyResource(UniConnection uni)
  {
    Resources res;
    GaliLEO.Experiment.Connection.Resources granted, allocated;
    Isl isl;
    Satellite s;
    int amount;

    granted = (GaliLEO.Experiment.Connection.Resources) uni.granted_resources;
    res = (Resources) this_satellite.resources;
    allocated = (GaliLEO.Experiment.Connection.Resources) uni.allocated_resources;

    // For example, allocated 5 and granted 3 give +2 back; allocated 3 and granted 5 give -2,
    // taking two more from the satellite and the ISL.
    amount = allocated.amount - granted.amount;

    res.amount += amount;

    s = uni.route.nextTokenSatellite(this_satellite);
    if (s != null) {
      isl = SpaceSegment.isl_table.getAt(this_satellite, s);
      ((GaliLEO.Experiment.Isl.Resources) isl.resources).amount += amount;
    }
  }
}
