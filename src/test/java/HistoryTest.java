/*
 * Checks the per-user history file, Files/MData10/history<usr>.txt, which holds one comma line per
 * END: the date, the number correct and the seconds taken. Tests write such files, open frames for
 * users 9201 or 9202 and check what END appends, how HISTORY pages ten rows at a time, that CLEAR
 * HISTORY empties the file and how successes are counted. Every frame opened is kept in a list so
 * the @After can dispose all of them and delete both users' files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

// The history file: END's record, HISTORY, CLEAR HISTORY and one file a user.
public class HistoryTest extends FrameDriver {

  static final int USR = 9201, OTHER = 9202;
  List<NewFrame> frames = new ArrayList<>();

  @After
  public void close() throws Exception {
    for (NewFrame f : frames) {
      edt(() -> f.dispose());
    }
    historyFile(USR).delete();
    historyFile(OTHER).delete();
  }

  NewFrame open(int usr) throws Exception {
    NewFrame f = start(4, usr);
    frames.add(f);
    return f;
  }

  /**
   * Makes the folder and replaces the file with exactly the given lines.
   */
  static void write(int usr, String... lines) throws Exception {
    File file = historyFile(usr);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), List.of(lines));
  }

  static List<String> lines(int usr) throws Exception {
    return Files.readAllLines(historyFile(usr).toPath());
  }

  @Test
  public void endScoresAndAddsARecord() throws Exception {
    write(USR, "01-01-2026,5,100");
    NewFrame f = open(USR);
    play(f);
    for (int i = 1; i < 10; i++) {
      // Rows 1 to 8 correct, row 9 wrong and row 10 empty give 8 successes.
      answer(f, i == 9 ? "1" : Integer.toString(number(f, i) / 2)); // the tenth stays empty
    }
    edt(() -> f.theendb.doClick());

    assertEquals("You have 8 correct answers in 10 exercises", f.lineLabel[1].getText());
    assertTrue(f.lineLabel[2].getText().startsWith("time you needed "));
    // Eight successes earn one star; nine earn the second, as checked further down.
    assertTrue(shown(f.starLabel[1]));
    assertFalse(shown(f.starLabel[2]));
    assertNotSame(f.IconR, f.answerLabel[8][1].getIcon());
    // Wrong and empty rows turn red and show the correct half in column 4.
    for (int i = 9; i < 11; i++) {
      assertSame(f.IconR, f.answerLabel[i][1].getIcon());
      assertEquals(Integer.toString(number(f, i) / 2), f.textnumberLabel[i][4].getText());
      assertTrue(shown(f.textnumberLabel[i][4]));
    }
    List<String> lines = lines(USR);
    assertEquals(2, lines.size());
    assertEquals("01-01-2026,5,100", lines.get(0));
    // The earlier record stays first; the new one ends with 8 and the seconds.
    assertTrue(lines.get(1), lines.get(1).matches("\\d\\d-\\d\\d-\\d{4},8,\\d+"));
  }

  @Test
  public void historyShowsTheNewestTenAndPages() throws Exception {
    String[] records = new String[12];
    for (int i = 1; i < 13; i++) {
      // Record i has count i % 11 and 30·i seconds, so record 3 shows 90 s as "1  m. and 30 s."
      // and record 1 shows "30 s.".
      records[i - 1] = String.format("%02d-03-2026,%d,%d", i, i % 11, 30 * i);
    }
    write(USR, records);
    NewFrame f = open(USR);
    edt(() -> f.historyb.doClick());
    // Only the newest ten, records 3 to 12, are shown, oldest at row 1; the up arrow is disabled
    // at the newest page.
    assertRow(f, 1, "03-03-2026", "3", "1  m. and 30 s.");
    assertRow(f, 10, "12-03-2026", "1", "6  m. and 0 s.");
    assertFalse(f.uparrowLabel.isEnabled());
    assertTrue(f.downarrowLabel.isEnabled());

    for (int i = 0; i < 3; i++) {
      // Two presses reach records 1 to 10; the third changes nothing and the down arrow is
      // disabled.
      click(f.downarrowLabel); // the third press is past the oldest record
    }
    assertRow(f, 1, "01-03-2026", "1", "30 s.");
    assertRow(f, 10, "10-03-2026", "10", "5  m. and 0 s.");
    assertFalse(f.downarrowLabel.isEnabled());
    assertTrue(f.uparrowLabel.isEnabled());

    click(f.uparrowLabel);
    assertRow(f, 1, "02-03-2026", "2", "1  m. and 0 s.");
    assertTrue(f.uparrowLabel.isEnabled() && f.downarrowLabel.isEnabled());
    click(f.uparrowLabel);
    click(f.uparrowLabel);
    assertRow(f, 1, "03-03-2026", "3", "1  m. and 30 s.");
    assertFalse(f.uparrowLabel.isEnabled());
  }

  static void assertRow(NewFrame f, int row, String... texts) {
    for (int j = 1; j < 4; j++) {
      // Columns 1 to 3 hold the date, the count and the time.
      assertEquals(texts[j - 1], f.texthistoryLabel[row][j].getText());
      assertTrue(shown(f.texthistoryLabel[row][j]));
    }
  }

  @Test
  public void clearHistoryEmptiesTheFile() throws Exception {
    write(USR, "01-01-2026,5,100", "02-01-2026,6,90");
    NewFrame f = open(USR);
    edt(() -> f.newhistoryb.doClick());
    // The file stays but is emptied, and HISTORY then shows no row.
    assertEquals(0, historyFile(USR).length());
    edt(() -> f.historyb.doClick());
    assertFalse(shown(f.texthistoryLabel[1][1]));

    play(f);
    edt(() -> f.theendb.doClick());
    assertEquals(1, lines(USR).size());
  }

  @Test
  public void usersKeepFilesApartAndAMissingOneIsCreatedEmpty() throws Exception {
    NewFrame first = open(USR);
    play(first);
    edt(() -> first.theendb.doClick());
    // END writes only the playing user's file.
    assertFalse(historyFile(OTHER).exists());

    NewFrame other = open(OTHER);
    edt(() -> other.historyb.doClick());
    // HISTORY creates a missing file, empty.
    assertEquals(0, historyFile(OTHER).length());
    assertTrue(historyFile(OTHER).exists());
    assertEquals(1, lines(USR).size());
  }

  @Test
  public void emptyOrWrongAnswersAreNoSuccesses() throws Exception {
    NewFrame f = open(USR);
    for (int i = 1; i < 11; i++) {
      f.theRezult[i] = 20 + i;
      f.theAnswer[i] = 20 + i;
      f.theAnswerst[i] = Integer.toString(20 + i);
    }
    // Results and answers are set directly: a success needs the answer equal to its result and a
    // non-empty answer text.
    f.theAnswer[3] = 7;
    f.theAnswerst[3] = "7";
    f.findthesuccesses();
    assertEquals(9, f.theSuccesses);
    edt(() -> f.writeinstructions(3));
    assertTrue(shown(f.starLabel[2]));

    // Blanking the text of a matching answer drops it from the count.
    f.theAnswerst[5] = "";
    f.findthesuccesses();
    assertEquals(8, f.theSuccesses);
  }
}
