import java.io.File;

// Locates the activity's data files, relative to the working directory as the pictures are.
public class DataPaths {

  // gives the file of the path and makes its folder when missing
  public static File getDataFile(String path) {
    File f = new File(path);
    // The folder must exist before the file is written. A folder that already exists is left as it
    // is.
    f.getParentFile().mkdirs();
    return f;
  } // end getDataFile

} // end DataPaths
