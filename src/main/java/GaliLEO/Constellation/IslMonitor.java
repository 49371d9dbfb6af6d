package GaliLEO.Constellation;

import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Engine.Entity;
import GaliLEO.Isl.Isl;
import GaliLEO.Isl.IslResources;

/**
 * Watches the Isls that connections use, and tells their listeners when an Isl changes.
 */
public abstract class IslMonitor extends Entity implements CustomisableCodeComponent {

  public IslMonitor() {
    super("IslMonitor");
  }

  public abstract void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;

  public abstract boolean isIslResourcesSupported(IslResources res);

  public abstract void monitorIsl(Isl isl, IslListener listener);
}
