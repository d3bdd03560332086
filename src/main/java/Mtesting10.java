import javax.swing.SwingUtilities;

// The activity's start: the loader runs this class with its system properties, which NewFrame reads.
public class Mtesting10 {

  public static void main(String[] args) {
    // NewFrame is built on the Swing event thread, as Swing requires.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new NewFrame();
      }
    });
  } // end main

} // end Mtesting10
