import java.io.File;

// Hands control back to the loader of the suite (main class EnLoader) in a new JVM.
public class AppLauncher {

  /**
   * Starts the loader with this JVM's java and class path, handing it the six values as the same
   * system properties the activity reads, then ends this JVM. The loader is found on the class
   * path, so app, the activity that hands back, is not needed to find it.
   */
  public static void returnToEnLoaderAndExit(Class<?> app, int level, int case1, int page,
      int choice, int fromwhereLoader, int userId) throws Exception {
    // The path to this JVM's own java launcher, so the loader runs on the same runtime.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // inheritIO gives the loader this console. If start fails it throws, and this JVM is not
    // ended.
    new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dlvl=" + level,
        "-Dcase=" + case1, "-Dpage=" + page, "-Dchoice=" + choice,
        "-DfromwhereLoader=" + fromwhereLoader, "-Dusr=" + userId, "EnLoader").inheritIO().start();
    // Reached only after the loader has started. It ends this JVM with status 0.
    System.exit(0);
  } // end returnToEnLoaderAndExit

} // end AppLauncher
