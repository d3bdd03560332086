// Stand-in for the suite's loader program, which can't be had here: it prints in one line the six
// values that the activity handed it and ends, starting nothing.
public class EnLoader {

  public static void main(String[] args) {
    System.out.println("EnLoader stand-in: lvl=" + System.getProperty("lvl") + " case="
        + System.getProperty("case") + " page=" + System.getProperty("page") + " choice="
        + System.getProperty("choice") + " fromwhereLoader=" + System.getProperty("fromwhereLoader")
        + " usr=" + System.getProperty("usr"));
  } // end main

} // end EnLoader
