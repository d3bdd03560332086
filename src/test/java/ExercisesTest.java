/*
 * Drives NewFrame through the FrameDriver helpers, started as if from loader page 4 or 7, and
 * checks the on-screen effect of play, the keypad, help, instructions and home. Each test starts
 * its own frame for user 9101, and the @After disposes it and deletes that user's history file, so
 * no END record carries over between tests. Several tests set NewFrame's fields directly and call
 * its methods from the test thread, checking the draw, the free-slot search and the help text
 * without clicking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;

// The choices screen, the exercises, the keypad, the help steps, the instructions and home.
public class ExercisesTest extends FrameDriver {

  /**
   * Differs from HistoryTest's users so the two classes never share a history file.
   */
  static final int USR = 9101;
  NewFrame f;

  @After
  public void close() throws Exception {
    edt(() -> f.dispose());
    historyFile(USR).delete();
  }

  @Test
  public void choicesScreenFromTheLoader() throws Exception {
    // Page 7 opens the choices screen; the two info labels together name the range of even numbers
    // from 2 to 98.
    f = start(7, USR);
    assertEquals("HALF OF THE ", f.infoLabel1.getText());
    assertEquals("EVEN NUMBERS  2 - 98", f.infoLabel2.getText());
    assertTrue(shown(f.infoLabel1) && shown(f.infoLabel2));
    assertTrue(shown(f.playb) && f.playb.isEnabled() && shown(f.exitb));
    assertTrue(shown(f.historyb) && shown(f.newhistoryb));
  }

  @Test
  public void firstPlayShowsInstructionsThenTenExercises() throws Exception {
    f = start(4, USR);
    edt(() -> f.playb.doClick());
    // Before GO, the first play shows the instructions page instead of the exercises.
    assertEquals("These instructions are presented only  the first time.", f.lineLabel[1].getText());
    assertTrue(shown(f.gob) && f.gob.isEnabled());
    edt(() -> f.gob.doClick());
    for (int i = 1; i < 11; i++) {
      assertEquals("the half of", f.textnumberLabel[i][1].getText());
      assertTrue(shown(f.textnumberLabel[i][2]) && shown(f.textequalLabel[i]));
    }
    // Row 1's slot starts green, the place where the keypad writes.
    assertSame(f.IconG, f.answerLabel[1][1].getIcon());

    // after END a later play goes straight to new exercises
    edt(() -> {
      f.theendb.doClick();
      f.exithelpb.doClick();
      f.playb.doClick();
    });
    assertFalse(shown(f.gob));
    assertTrue(shown(f.textnumberLabel[1][1]));
    assertEquals("", f.textnumberLabel[1][3].getText());
    assertSame(f.IconG, f.answerLabel[1][1].getIcon());
  }

  @Test
  public void keypadWritesIntoTheGreenSlot() throws Exception {
    f = start(4, USR);
    play(f);
    click(f.textbuttonLabel[0]);
    click(f.textbuttonLabel[7]);
    // Keys 0 and 7 show "07" on screen while the stored answer is the number 7.
    assertEquals("07", f.textnumberLabel[1][3].getText());
    assertEquals(7, f.theAnswer[1]);
    // Key 10 is enter: row 1 turns orange as answered and green moves on to row 2.
    click(f.textbuttonLabel[10]);
    assertSame(f.IconO, f.answerLabel[1][1].getIcon());
    assertSame(f.IconG, f.answerLabel[2][1].getIcon());
    answer(f, "46");

    // Clicking an answered slot makes it green again and drops its last digit, "07" to "0",
    // leaving row 2's "46" untouched.
    click(f.textnumberLabel[1][3]);
    assertSame(f.IconG, f.answerLabel[1][1].getIcon());
    assertSame(f.IconO, f.answerLabel[3][1].getIcon());
    assertEquals("0", f.textnumberLabel[1][3].getText());
    assertEquals("46", f.textnumberLabel[2][3].getText());
  }

  @Test
  public void helpForAWrongAnswerWithOddTens() throws Exception {
    f = start(4, USR);
    play(f);
    int odd = 1;
    // The loop ends at the first row whose tens digit is odd; one exists because every draw has
    // exactly five even tens.
    while (number(f, odd) / 10 % 2 == 0) {
      odd++;
    }
    for (int i = 1; i < 11; i++) {
      answer(f, i == odd ? "1" : Integer.toString(number(f, i) / 2));
    }
    edt(() -> f.theendb.doClick());

    click(f.textnumberLabel[odd == 1 ? 2 : 1][3]); // a correct answer opens no help
    assertFalse(shown(f.baseLabel));
    click(f.textnumberLabel[odd][3]);
    assertTrue(shown(f.baseLabel) && shown(f.go1b) && shown(f.go2b));

    int n = number(f, odd);
    // Odd tens are split so that both parts halve evenly; e.g. 76 gives 60 + 16, halves 30 and 8.
    int tens = n / 10 * 10 - 10;
    int units = n % 10 + 10;
    // Each go2b press shows one more help step; go1b stays disabled on the first step.
    edt(() -> f.go2b.doClick());
    assertFalse(f.go1b.isEnabled());
    assertEquals("the half of " + n + " = ", f.texthelpLabel[1].getText());
    edt(() -> f.go2b.doClick());
    assertEquals("We write " + n + " as " + tens + " + " + units, f.texthelpLabel[2].getText());
    edt(() -> f.go2b.doClick());
    assertEquals("the half of ( " + tens + " + " + units + " ) = ", f.texthelpLabel[4].getText());
    edt(() -> f.go2b.doClick());
    assertEquals("the half of " + tens + " is  " + tens / 2, f.texthelpLabel[5].getText());
    edt(() -> f.go2b.doClick());
    assertEquals(Integer.toString(tens / 2), f.texthelpLabel[6].getText());
    edt(() -> f.go2b.doClick());
    assertEquals("and the half of " + units + " is " + units / 2, f.texthelpLabel[7].getText());
    edt(() -> f.go2b.doClick());
    // The seventh step replaces label 6 with the two halves to add.
    assertEquals(tens / 2 + " + " + units / 2, f.texthelpLabel[6].getText());
    assertTrue(f.go2b.isEnabled());
    edt(() -> f.go2b.doClick());
    assertEquals("Add the results and you will find the answer.", f.texthelpLabel[8].getText());
    // After the last step both step buttons are disabled.
    assertFalse(f.go1b.isEnabled() || f.go2b.isEnabled());
  }

  @Test
  public void instructionsDuringPlayAndBack() throws Exception {
    f = start(4, USR);
    play(f);
    edt(() -> f.instructions1b.doClick());
    assertEquals("If you want to correct an answer, click on it and it will change to  green. ",
        f.lineLabel[1].getText());
    assertTrue(shown(f.instructionsLabel) && shown(f.exithelpb));
    // While instructions show, home, END and the instructions button are disabled.
    assertFalse(f.homeb.isEnabled() || f.theendb.isEnabled() || f.instructions1b.isEnabled());

    edt(() -> f.exithelpb.doClick());
    assertFalse(shown(f.instructionsLabel) || shown(f.lineLabel[1]));
    assertTrue(f.homeb.isEnabled() && f.theendb.isEnabled() && f.instructions1b.isEnabled());
    // Play stays disabled after leaving the instructions, since the exercises are still in
    // progress.
    assertFalse(f.playb.isEnabled());
  }

  @Test
  public void homeClearsTheExercises() throws Exception {
    f = start(4, USR);
    play(f);
    // A typed digit must not survive home: row 1's text is empty afterwards.
    click(f.textbuttonLabel[3]);
    edt(() -> f.homeb.doClick());
    assertTrue(shown(f.infoLabel1) && f.playb.isEnabled());
    assertFalse(shown(f.homeb));
    for (int i = 1; i < 11; i++) {
      assertFalse(shown(f.textnumberLabel[i][1]) || shown(f.textnumberLabel[i][3]));
    }
    assertEquals("", f.textnumberLabel[1][3].getText());
  }

  @Test
  public void everyDrawObeysTheRules() throws Exception {
    f = start(4, USR);
    // The draw is random, so 300 draws are checked: each number is even, 22 to 98, not a multiple
    // of ten, stored with its half, never repeated, at most twice per tens digit, and five of the
    // ten have even tens.
    for (int draw = 0; draw < 300; draw++) {
      f.defineexercise();
      assertEquals(10, f.allexercises);
      Set<Integer> numbers = new HashSet<>();
      int[] perTen = new int[10];
      int evenTens = 0;
      for (int i = 1; i < 11; i++) {
        int n = f.number[i][1];
        assertTrue(n + " drawn", n % 2 == 0 && n >= 22 && n <= 98 && n % 10 != 0);
        assertEquals(n / 2, f.theRezult[i]);
        assertTrue(n + " twice", numbers.add(n));
        assertTrue(n + " third of its ten", ++perTen[n / 10] <= 2);
        evenTens += (n / 10) % 2 == 0 ? 1 : 0;
      }
      assertEquals(5, evenTens);
    }
  }

  @Test
  public void keypadKeepsThreeDigitsAndDeletesTheLast() throws Exception {
    f = start(4, USR);
    play(f);
    for (int d = 1; d < 5; d++) {
      // Keys 1 to 4 keep only three digits, "123".
      click(f.textbuttonLabel[d]);
    }
    assertEquals("123", f.textnumberLabel[1][3].getText());
    assertEquals(123, f.theAnswer[1]);
    for (int i = 0; i < 4; i++) {
      // The fourth click finds the slot already empty and leaves it so, with no digits counted.
      click(f.textnumberLabel[1][3]); // the green slot itself: its last digit goes
    }
    assertEquals("", f.textnumberLabel[1][3].getText());
    assertEquals(0, f.alldigits[1]);
    click(f.textbuttonLabel[5]);
    assertEquals("5", f.textnumberLabel[1][3].getText());

    // a correction scores what the slot shows: a correct half emptied by clicks counts nothing,
    // the half with one digit too many, cut by a click, counts at END
    String half = Integer.toString(number(f, 1) / 2);
    // Clicks empty row 1, and a correct half is then entered and clicked away digit by digit, so
    // nothing scores.
    click(f.textnumberLabel[1][3]);
    answer(f, half);
    click(f.textnumberLabel[1][3]);
    click(f.textnumberLabel[1][3]);
    f.findthesuccesses();
    assertEquals(0, f.theSuccesses);
    // The half plus a zero fills all three digits; one click cuts the zero, and END scores the
    // half shown.
    answer(f, half + "0");
    click(f.textnumberLabel[1][3]);
    assertEquals(half, f.textnumberLabel[1][3].getText());
    edt(() -> f.theendb.doClick());
    assertEquals(1, f.theSuccesses);
    assertNotSame(f.IconR, f.answerLabel[1][1].getIcon());
  }

  @Test
  public void nextFreePositionSkipsAnsweredSlots() throws Exception {
    f = start(4, USR);
    // Slots 1 to 16 are all given and hold text, so the search goes past them to 17.
    for (int k = 1; k < 17; k++) {
      f.isgivenanswer[k] = true;
      f.stofposition[k] = "2";
    }
    f.findthenextfreeposition();
    assertEquals(17, f.postowrite);
    // Slot 4, flagged not given, comes before slot 9, whose empty text also makes it free once 4
    // is given again.
    f.stofposition[9] = "";
    f.isgivenanswer[4] = false;
    f.findthenextfreeposition();
    assertEquals(4, f.postowrite);
    f.isgivenanswer[4] = true;
    f.findthenextfreeposition();
    assertEquals(9, f.postowrite);
  }

  @Test
  public void helpSplitsEvenTensPlainly() throws Exception {
    f = start(4, USR);
    // Fields are set directly and givehelp1 runs steps 2 to 7 without clicks; 46 has even tens, so
    // it splits plainly into 40 + 6, halves 20 and 3.
    f.number[1][1] = 46;
    f.postowrite = 1;
    f.theCase = 1;
    f.gobutton = 1;
    for (f.gostep = 2; f.gostep < 8; f.gostep++) {
      f.new givehelp1().run();
    }
    assertEquals("We write 46 as 40 + 6", f.texthelpLabel[2].getText());
    assertEquals("the half of 40 is  20", f.texthelpLabel[5].getText());
    assertEquals("and the half of 6 is 3", f.texthelpLabel[7].getText());
    assertEquals("20 + 3", f.texthelpLabel[6].getText());
  }
}
