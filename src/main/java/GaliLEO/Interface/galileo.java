package GaliLEO.Interface;

/**
 * The program: argv[0] picks the front end ("cli" for the command line, "gui" for the
 * graphical window), which gets the whole argv.
 */
public class galileo {
  // The four configuration files of the next run
  public static String simulation_config_filename;
  public static String space_config_filename;
  public static String source_config_filename;
  public static String ground_config_filename;

  public static GaliLEOInterface galileo_interface = new CommandLineInterface();

  public static void main(String argv[]) {
    if (argv.length > 0 && argv[0].equals("cli"))
      galileo_interface = new CommandLineInterface();
    else if (argv.length > 0 && argv[0].equals("gui"))
      galileo_interface = new GraphicalInterface();
    else {
      System.out.print("usage: galileo cli <base name> | galileo cli <sim> <spa> <sou> <gro> | galileo gui\n");
      System.exit(-1);
    }

    galileo_interface.launchInterface(argv);
  }

  /**
   * True when a user follows the run in the graphical window.
   */
  public static boolean isInteractive() {
    return galileo_interface instanceof GraphicalInterface;
  }
}
