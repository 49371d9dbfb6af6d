package GaliLEO.Constellation;

import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Engine.CustomisableCodeComponent;
import GaliLEO.Engine.Entity;
import GaliLEO.Isl.Isl;
import GaliLEO.Udl.Udl;

/**
 * Decides what becomes of a connection whose Isl or Udl changes; the listeners hand their
 * UniConnection to it.
 */
public abstract class ConnectionChangeMonitor extends Entity implements CustomisableCodeComponent {

  public ConnectionChangeMonitor() {
    super("ConnectionChangeMonitor");
  }

  public abstract void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception;

  public abstract void handleIslUniConnectionChange(UniConnection uni, Isl isl, int peak);

  public abstract void handleUdlUniConnectionChange(UniConnection uni, Udl udl, int peak);
}
