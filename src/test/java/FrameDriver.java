import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import javax.swing.SwingUtilities;

// Starts the activity as the loader does, through Mtesting10, and works its screen on the Swing
// thread as a person would: buttons are pressed, labels are clicked.
class FrameDriver {

  static NewFrame start(int fromwhereLoader, int usr) throws Exception {
    // NewFrame reads these properties when built, so they are set before main.
    System.setProperty("fromwhereLoader", Integer.toString(fromwhereLoader));
    System.setProperty("usr", Integer.toString(usr));
    Mtesting10.main(new String[0]);
    NewFrame[] started = new NewFrame[1];
    // This runs after main's queued task, so the frame exists by then. Disposed frames from
    // earlier tests remain in getFrames.
    SwingUtilities.invokeAndWait(() -> {
      for (Frame frame : Frame.getFrames()) {
        if (frame instanceof NewFrame && frame.isDisplayable()) {
          started[0] = (NewFrame) frame;
        }
      }
    });
    return started[0];
  }

  static File historyFile(int usr) {
    return new File("Files/MData10/history" + usr + ".txt");
  }

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static void click(Component c) throws Exception {
    // The mouse event goes straight to the component's listeners, which labels need since they
    // have no doClick.
    edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
  }

  // play, then go when the instructions page asks for it: the ten exercises are laid out
  static void play(NewFrame f) throws Exception {
    edt(() -> f.playb.doClick());
    if (shown(f.gob)) {
      edt(() -> f.gob.doClick());
    }
  }

  // types the digits on the keypad, then presses its enter key
  static void answer(NewFrame f, String digits) throws Exception {
    for (char d : digits.toCharArray()) {
      // d - '0' gives the key index: digits are keys 0 to 9, enter is 10.
      click(f.textbuttonLabel[d - '0']);
    }
    click(f.textbuttonLabel[10]);
  }

  static int number(NewFrame f, int i) {
    return Integer.parseInt(f.textnumberLabel[i][2].getText());
  }

  static boolean shown(Component c) {
    // Only place and size are checked. isVisible is not.
    return c.getX() >= 0 && c.getWidth() > 0;
  }
}
