/*
 * Queue of measure groups waiting to be written: wakeup pushes a group on the front and then calls
 * run directly, which pops groups from the front and, for each measure, prints the scheduler's
 * current time followed by the value, resetting the measure afterwards when asked.
 */
package GaliLEO.Logger;

import GaliLEO.Engine.Scheduler;

public class LoggerThread extends Thread {
  QueuedGroup first_group = null;

  public void run() {
    QueuedGroup group;

    synchronized(first_group) {
      group      = first_group;
      first_group = (QueuedGroup)first_group.nextOf();
    }

    while(group != null) {
      LoggedMeasure first_measure = group.group.first_measure;

      while(first_measure != null) {
        first_measure.measure_file.print(
          Scheduler.getCurrentTime() + " ");

        first_measure.measure.dumpValue(first_measure.measure_file);

        // Resetting after each dump makes every line cover only the period since the previous one.
        if(first_measure.reset) first_measure.measure.initialise();

        first_measure = (LoggedMeasure)first_measure.nextOf();
      }

      if(first_group != null) {
        synchronized(first_group) {
          group = first_group;
          if(group != null) first_group = (QueuedGroup)group.nextOf();
        }
      } else group = null;
    }
  }

  public synchronized void goToSleep() {
    try {
      wait();
    } catch(InterruptedException e) { System.out.println("Interrupted"); }
  }

  public synchronized void wakeup(MeasureGroup g) {
    if(first_group != null) {
      synchronized(first_group) {
        QueuedGroup u = new QueuedGroup(g);

        u.attach(first_group);
        first_group = u;
      }
    } else first_group = new QueuedGroup(g);

    run();
  }
}
