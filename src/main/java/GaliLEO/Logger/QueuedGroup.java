/*
 * Queue node for LoggerThread, so queuing a group leaves the group's own list link untouched.
 */
package GaliLEO.Logger;

import GaliLEO.Tools.Linkable;

public class QueuedGroup implements Linkable {
  public MeasureGroup group;

  private Linkable next;

  public QueuedGroup(MeasureGroup g) {
    group = g;
    next = null;
  }

  public void attach(Linkable n) {
    next = n;
  }

  public Linkable nextOf() {
    return next;
  }
}
