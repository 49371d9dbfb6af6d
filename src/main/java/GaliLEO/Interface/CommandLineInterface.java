package GaliLEO.Interface;

import GaliLEO.Simulation.Simulation;

/**
  * Simple command line interaction.
  *
  * Four configuration files are requested:
  * sim, spa, gro, and sou.
  *
  */

public class CommandLineInterface
  implements GaliLEOInterface {

  public void launchInterface(String argv[]) {

    // argv[0] is never read as a file name. One base name such as "run" yields run.sim, run.spa,
    // run.sou and run.gro.
    if (argv.length == 2) {
      // only one file name given
      displayMessage("Reading input from "+argv[1]+".*\n");
      galileo.simulation_config_filename = argv[1]+".sim";
      galileo.space_config_filename = argv[1]+".spa";
      galileo.source_config_filename = argv[1]+".sou";
      galileo.ground_config_filename = argv[1]+".gro";

    }
    else if (argv.length == 5) {
      // all files are specified
       galileo.simulation_config_filename = argv[1];
       galileo.space_config_filename =  argv[2];
       galileo.source_config_filename = argv[3];
       galileo.ground_config_filename =  argv[4];
    }
    else {
      displayMessage("Nan nan nan\n");
      // Any other argument count exits with status -1 before the simulation starts.
      System.exit(-1);
    }

    Simulation.start();

  }

  public void displayMessage(String s) {
    System.out.print(s);
  }

  public void notifyStop(String msg) {
  }

}
