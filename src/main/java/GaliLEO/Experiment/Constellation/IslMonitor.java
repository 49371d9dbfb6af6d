/*
 * Sets up the ISL monitor for this scenario; configuration accepts an empty block, copies carry no
 * state, and only one exact resource class is accepted.
 */
package GaliLEO.Experiment.Constellation;

import GaliLEO.Constellation.IslListener;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;

/**
 * IslMonitor for the example scenario with connection resources: ISLs are not
 * monitored.
 */
public class IslMonitor extends GaliLEO.Constellation.IslMonitor {

  public void initFromFile(ConfigFileParser input)
    throws ConfigFileParser.Exception
  {
    // The block takes no parameters, so only its closing brace is read.
    input.expect("}");
  }

  public Object duplicate()
  {
    return new IslMonitor();
  }

  public void postInitialisation(Object[] p)
  {
    super.postInitialisation(p);
  }

  public boolean isIslResourcesSupported(IslResources res)
  {  
    // The exact class name is compared, so a subclass of GaliLEO.Experiment.Isl.Resources is
    // rejected.
    return res.getClass().getName().
             equals("GaliLEO.Experiment.Isl.Resources");
  }

  public void monitorIsl(Isl l, IslListener i)
  {
  }
}
