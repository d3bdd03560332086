/*
 * Runs a timed drill of ten "half of an even number" exercises in one Swing window and keeps past
 * scores in a per-user text file. The constructor reads launch values from system properties,
 * scales every icon and position from a 1366x768 design grid, adds all components to a null-layout
 * frame and shows the choices screen. Screens change by moving components to zero-size or
 * off-screen bounds, not by removing them. Buttons go through actionPerformed and label clicks
 * through theMouseListener, and both are driven by shared fields such as stage, postowrite,
 * issolving and exerciseison. HistoryData loads the file into the stdate, succ and sec arrays and
 * rewrites the whole file to add a result.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Random;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;

/**
 * Frame that owns every component and all drill state; it registers itself as the listener for
 * each JButton, so actionPerformed must tell buttons apart by event source.
 */
class NewFrame extends JFrame implements ActionListener {

  public static final String APP_ID = "Mtesting1"; // ID of the application

  /**
   * Delegates to the history field, which fills allrecords, stdate, succ and sec from the file, or
   * creates an empty file when it cannot be opened.
   */
  public void readHistoryFile() // method to read the history file
  {
    history.readhistoryfile();
  }

  /**
   * All six are parsed with Integer.parseInt from properties that default to "0", so a non-numeric
   * value makes the constructor throw NumberFormatException before anything is shown. They are
   * passed back unchanged to AppLauncher when the frame leaves; fromwhereLoader also decides
   * whether the drill may open at all, and userId names the history file.
   */
  private final int level, case1, page, choice, fromwhereLoader, userId; // data
                                                                         // taken
                                                                         // from
                                                                         // the
                                                                         // system
                                                                         // properties

  String filenameSt; // holds the history file name

  private Formatter output; // used for output to history file
  /**
   * Reader of the history file used by the frame; HistoryData is an inner class, so its methods
   * write straight into the frame's allrecords, stdate, succ, sec and input fields.
   */
  public final HistoryData history = new HistoryData();

  int counter;
  float xpixel, ypixel; // ratio of screen x and y actual coordinates to the
                        // original 1366x768 size,for x = xactual/1366, y =
                        // yactual / 768

  int xpos, ypos, xwidth, yheight, xIconWidth, yIconHeight, screenW, screenH;
  /**
   * Design height-to-width ratio, 768/1366 ≈ 0.5622, which adjustscreen compares against the real
   * screen's ratio.
   */
  float ratio;

  /**
   * In the shown code only column 1 is read: number[i][1] is the even number of exercise i, for
   * rows 1 to 10; defineexercise zeroes columns 1 and 2 before each round.
   */
  int number[][] = new int[21][3]; // numbers of exercise
  int theRezult[] = new int[21]; // result of each exercise (half of the number)
  int theAnswer[] = new int[21]; // numeric answer given
  /**
   * Indexed by tens digit, 2 to 9; findacceptchoice allows at most two exercises with the same
   * tens value.
   */
  int allnumber[] = new int[11]; // counts the numbers chosen for each ten
  String theAnswerst[] = new String[21]; // answer as string
  int difficculty[] = new int[21]; // difficulty of each exercise
  /**
   * oflevel[1] counts accepted numbers whose tens digit is even and oflevel[2] those whose tens
   * digit is odd; each is capped at five, so a round holds five of each kind.
   */
  int oflevel[] = new int[4]; // counts exercises with even and odd tens
  /**
   * allexercises is how many exercises have been accepted so far; theCase (1 or 2) follows the
   * parity of the tens digit of the exercise chosen for help; gobutton records which go button, 1
   * or 2, was pressed last.
   */
  int allexercises, thehelp, theCase, gobutton;
  String textofline[] = new String[11]; // array for the first explain text

  /**
   * acceptchoice holds findacceptchoice's verdict; isgivenanswer[k] becomes true once slot k is
   * confirmed or left by clicking another slot; issolving is true while answers may be typed;
   * firsttime makes the first play of the frame open with the instructions.
   */
  boolean acceptchoice, isgivenanswer[] = new boolean[21], issolving,
      firsttime;

  /**
   * stage is 1 while the opening instructions show, 2 while solving and 3 after END; the
   * instructions button shows the text for the current stage.
   */
  int ycoordinate, stage;

  String strDate;
  int theSuccesses, theSeconds;
  /**
   * The history arrays are filled from index 1 up to allrecords by readRecords; sttime holds the
   * matching minutes-and-seconds text built by makesttime, and theFirst is the record index shown
   * on the first history row.
   */
  String stdate[] = new String[1000];
  int succ[] = new int[1000];
  int sec[] = new int[1000];
  String sttime[] = new String[1000];
  int allrecords, theFirst;

  /**
   * time1 is stamped when the exercises appear and time2 when END is pressed; their difference in
   * whole seconds becomes theSeconds.
   */
  long time1, time2;

  /**
   * gostep counts presses of the help go buttons since givehelp reset it to 0; givehelp1 shows the
   * step equal to it.
   */
  int gostep;

  /**
   * thedigit[k][1..3] holds the typed digits of answer slot k, with -1 for an empty place;
   * alldigits[k] counts them; postowrite is the slot currently painted green and receiving digits.
   */
  int thedigit[][] = new int[17][4], alldigits[] = new int[17], postowrite;// data
                                                                           // for
                                                                           // the
                                                                           // keyboard

  int digitsofcase[] = new int[150], fromwhere;

  /**
   * All buttons share this frame as ActionListener; gob starts the exercises after the first
   * instructions, go1b and go2b step through the help, and exithelpb closes the instructions or
   * the help.
   */
  JButton playb, exitb, theendb, homeb, instructions1b, historyb, newhistoryb,
      exithelpb, gob, go1b, go2b;

  ImageIcon unknownIcon, uparrowIcon, downarrowIcon, starIcon, arcIcon,
      unitarcIcon, backunitarcIcon, linenumberIcon;

  ImageIcon IconO, IconW, IconR, IconG, IconY, theendIcon, blueIcon,
      lightblueIcon, pinkIcon, redIcon, magentaIcon, aquaIcon, yellowIcon,
      greenIcon, enterIcon, tickIcon, nottickIcon, choiceIcon, byeIcon,
      exitinstructionsIcon, playIcon, homeIcon, instructionsIcon,
      instructionsIcon2, chooseIcon;

  ImageIcon equalIcon, plusIcon, numberlabelIcon, timesIcon, divideIcon;

  ImageIcon nullIconG, nullIconY, nullIconR, nullIconW, circleIcon,
      circleWIcon, circledotIcon, speakingIcon, notspeakingIcon, answersIcon;

  ImageIcon baseIcon, selectionIcon, goIcon, goIcon1;

  JLabel uparrowLabel, downarrowLabel, unitarcLabel[], arcLabel, starLabel[],
      linenumberLabel[], numberlinebaseLabel, numberlineLabel,
      verticallineLabel[], lineLabel[], instructionsLabel,
      operationPanelLabel[], textnumberLabel[][], texthistoryLabel[][],
      historyLabel[][], textoperLabel[], textequalLabel[], answerLabel[][],
      choiceLabel[], textchooseLabel, chooseLabel, selectionLabel, baseLabel,
      textbuttonLabel[], buttonLabel[], helpLabel[], texthelpLabel[], opLabel,
      op2Label, explainLabel[], explainPanelLabel[], explainLabel1;

  JPanel explainPanel1;

  JLabel infoLabel1, infoLabel2;

  JLabel numbersLabel[], numsuccessLabel[], timesLabel, btimesLabel,
      speakingLabel, notspeakingLabel, circle1Label, circle2Label,
      answersPanelLabel1, answersPanelLabel2, // labels of panel interactive
      infoPanelLabel;

  JPanel textPanel, numberPanel[], numbersPanel[];
  JLabel backgroundPanelLabel, historyPanelLabel, divisionPanelLabel;
  JPanel explain2Panel; // panel to explain numbers in exercise for sum and
                        // multiplication

  JLabel wallPanelLabel, floorPanelLabel;

  /**
   * stofposition[k] mirrors the text of slot k; findthenextfreeposition treats an empty string
   * here as an unanswered slot.
   */
  String stofposition[] = new String[17]; // data for the keyboard
  /**
   * areenabled gates digit and enter clicks in theMouseListener; exerciseison is true from
   * imagesrun until END, and together with issolving it decides whether a slot click edits the
   * answer or opens the help.
   */
  boolean areenabled, exerciseison, answerisgiven, iscasesellected[] = new boolean[5],
      hastakenhelp;

  /**
   * Scanner opened by HistoryData.openfileRead and read by readRecords; because it is a frame
   * field, it is shared between the HistoryData instance that opens the file and the one that
   * parses it.
   */
  Scanner input;

  /**
   * Builds the whole frame once; later screens only re-place these components. The property values
   * are read first because both the close handler and the early exit pass them back to
   * AppLauncher.
   */
  public NewFrame() {
    level = Integer.parseInt(System.getProperty("lvl", "0"));
    case1 = Integer.parseInt(System.getProperty("case", "0"));
    page = Integer.parseInt(System.getProperty("page", "0"));
    choice = Integer.parseInt(System.getProperty("choice", "0"));
    fromwhereLoader = Integer.parseInt(System.getProperty("fromwhereLoader", "0"));
    userId = Integer.parseInt(System.getProperty("usr", "0"));

    // Per-user history path; HistoryData prepends "Files/", so usr=3 gives
    // "Files/MData10/history3.txt", which is handed to DataPaths.getDataFile.
    filenameSt = "MData10/history"+Integer.toString(userId)+".txt";
    fromwhere = 1;

    // The close box does nothing by itself; the listener below decides how to leave.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    addWindowListener(
        new WindowAdapter() {
          // fromwhere is 1 on the choices screen and 2 during play; both cases make the same call,
          // returning to the loader with the launch values, and any exception from that call is
          // ignored.
          public void windowClosing(WindowEvent w) {
            switch (fromwhere) {
              case 1:
                try {
                  AppLauncher.returnToEnLoaderAndExit(Mtesting10.class, level, case1, page, choice,
                      fromwhereLoader, userId);
                } catch (Exception e) {
                }
                break;

              case 2:
                try {
                  AppLauncher.returnToEnLoaderAndExit(Mtesting10.class, level, case1, page, choice,
                      fromwhereLoader, userId);
                } catch (Exception e) {
                }
                break;
            }
          } // end windowClosing
        } // end WindowAdapter
    ); // end call to addWindowListener

    ratio = 768f / 1366f;
    // Sets screenW, screenH, xpixel and ypixel, which every later findIconsizes and
    // findtheposition call relies on, so it must run before any icon size or bound is computed.
    adjustscreen();

    for (int i = 0; i < 150; i++) {
      digitsofcase[i] = 3;
    }

    for (int i = 0; i < 17; i++) {
      alldigits[i] = 0;
    }

    setVisible(true);
    setSize(screenW, screenH);

    // With no layout manager each component appears only where setBounds puts it; a component
    // given bounds (0,0,0,0) or a negative x is effectively hidden, and every screen change in
    // this class works that way.
    setLayout(null);

    // icons used in the applet follow
    findIconsizes(60, 40);
    // Each icon is scaled to the size set by the latest findIconsizes call, so a size call must
    // come before each group; for example, 60x40 on a 1920x1080 screen (xpixel ≈ 1.4056, ypixel ≈
    // 1.3477) gives 84x53 pixels.
    uparrowIcon = new ImageIcon(
        new ImageIcon("Files/Pic/uparrow.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    downarrowIcon = new ImageIcon(
        new ImageIcon("Files/Pic/downarrow.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(60, 60);
    starIcon = new ImageIcon(new ImageIcon("Files/Pic/star.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(80, 26);
    unitarcIcon = new ImageIcon(
        new ImageIcon("Files/Pic/thearc.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    backunitarcIcon =
        new ImageIcon(new ImageIcon("Files/Pic/thebackarc.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    // The plain colour images are scaled to 1400x800 design units, larger than the 1366x768 grid,
    // so a label of any size within the frame shows only colour.
    findIconsizes(1400, 800);
    blueIcon = new ImageIcon(new ImageIcon("Files/Pic/blue.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    lightblueIcon =
        new ImageIcon(new ImageIcon("Files/Pic/lightblue.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    pinkIcon = new ImageIcon(new ImageIcon("Files/Pic/pink.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    magentaIcon =
        new ImageIcon(new ImageIcon("Files/Pic/magenta.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    aquaIcon = new ImageIcon(new ImageIcon("Files/Pic/aqua.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    redIcon = new ImageIcon(new ImageIcon("Files/Pic/red.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    yellowIcon =
        new ImageIcon(new ImageIcon("Files/Pic/yellow.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(35, 35);
    tickIcon = new ImageIcon(new ImageIcon("Files/Pic/tick.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    nottickIcon =
        new ImageIcon(new ImageIcon("Files/Pic/nottick.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(120, 30);
    choiceIcon =
        new ImageIcon(new ImageIcon("Files/Pic/tittle.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(150, 30);
    chooseIcon =
        new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(60, 55);
    // go.gif is loaded here at 60x55 for goIcon and again below at 50x40 for goIcon1, which is the
    // size all go buttons use.
    goIcon = new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    findIconsizes(1200, 700);
    baseIcon =
        new ImageIcon(new ImageIcon("Files/Icons/labelsbase.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(50, 40);
    unknownIcon =
        new ImageIcon(new ImageIcon("Files/Pic/help.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    exitinstructionsIcon =
        new ImageIcon(new ImageIcon("Files/Pic/exitinstructions2.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    goIcon1 =
        new ImageIcon(new ImageIcon("Files/Pic/go.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(65, 55);
    byeIcon =
        new ImageIcon(new ImageIcon("Files/Pic/bye.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    playIcon =
        new ImageIcon(new ImageIcon("Files/Pic/play.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    homeIcon =
        new ImageIcon(new ImageIcon("Files/Pic/home.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    theendIcon =
        new ImageIcon(new ImageIcon("Files/Pic/end2.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(60, 50);
    instructionsIcon =
        new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(50, 40);
    instructionsIcon2 =
        new ImageIcon(new ImageIcon("Files/Pic/instructions.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(35, 30);
    plusIcon = new ImageIcon(new ImageIcon("Files/Pic/add.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    divideIcon = new ImageIcon(new ImageIcon("Files/Pic/div.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    timesIcon =
        new ImageIcon(new ImageIcon("Files/Pic/times.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    equalIcon =
        new ImageIcon(new ImageIcon("Files/Pic/equal.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(60, 50);
    nullIconG = new ImageIcon(
        new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    nullIconY = new ImageIcon(
        new ImageIcon("Files/Pic/num1Y.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    nullIconR = new ImageIcon(
        new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    nullIconW = new ImageIcon(
        new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(100, 45);
    numberlabelIcon =
        new ImageIcon(new ImageIcon("Files/Pic/num2Y.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    // In the shown code IconO marks a neutral answer slot, IconG the slot being typed and IconR a
    // wrong answer after END.
    findIconsizes(55, 35);
    IconW = new ImageIcon(new ImageIcon("Files/Pic/num1W.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    findIconsizes(65, 35);
    IconO = new ImageIcon(new ImageIcon("Files/Pic/num1O.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    IconG = new ImageIcon(new ImageIcon("Files/Pic/num1G.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));
    IconR = new ImageIcon(new ImageIcon("Files/Pic/num1R.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(60, 50);
    enterIcon =
        new ImageIcon(new ImageIcon("Files/Pic/enter.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(30, 30);
    circleIcon =
        new ImageIcon(new ImageIcon("Files/Pic/circleB.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(30, 30);
    circleWIcon =
        new ImageIcon(new ImageIcon("Files/Pic/circleW.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    circledotIcon =
        new ImageIcon(new ImageIcon("Files/Pic/circledot.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(50, 50);
    speakingIcon =
        new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    notspeakingIcon =
        new ImageIcon(new ImageIcon("Files/Pic/notspeaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(50, 50);
    speakingIcon =
        new ImageIcon(new ImageIcon("Files/Pic/speaking.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    findIconsizes(680, 75);
    answersIcon =
        new ImageIcon(new ImageIcon("Files/Pic/answerpanel.gif").getImage().getScaledInstance(xIconWidth, yIconHeight, Image.SCALE_SMOOTH));

    // End of data definition for icons

    // buttons follow

    playb = new JButton(playIcon);
    exitb = new JButton(byeIcon);
    exithelpb = new JButton(exitinstructionsIcon);
    gob = new JButton(goIcon1);
    go1b = new JButton(goIcon1);
    go2b = new JButton(goIcon1);
    theendb = new JButton(theendIcon);
    homeb = new JButton(homeIcon);
    instructions1b = new JButton(instructionsIcon);

    // Font sizes scale with xpixel only, so on a 1920-wide screen 18 design points become 25.
    int size = (int) (18 * xpixel);
    historyb = new JButton("HISTORY");
    historyb.setFont(new Font("Serif", Font.PLAIN, size));
    historyb.setForeground(Color.blue);
    historyb.addActionListener(this);

    newhistoryb = new JButton("CLEAR HISTORY");
    newhistoryb.setFont(new Font("Serif", Font.PLAIN, size));
    newhistoryb.addActionListener(this);

    newhistoryb.setFont(new Font("Serif", Font.PLAIN, size));
    newhistoryb.addActionListener(this);
    newhistoryb.setForeground(Color.blue);

    // Rows 1 to 20 are created and index 0 stays null, so the loops over these labels start at 1.
    operationPanelLabel = new JLabel[21];

    for (int i = 1; i < 21; i++) {
      operationPanelLabel[i] = new JLabel(yellowIcon);
    }

    size = (int) (30 * xpixel);
    linenumberLabel = new JLabel[11];

    for (int i = 0; i < 11; i++) {
      linenumberLabel[i] = new JLabel();
      linenumberLabel[i].setForeground(Color.blue);
      linenumberLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
      linenumberLabel[i].setVerticalAlignment(SwingConstants.CENTER);
      linenumberLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      linenumberLabel[i].setText(Integer.toString(i));
    }

    size = (int) (36 * xpixel);
    // Column 1 shows "the half of", column 2 the number, column 3 the typed answer (the clickable
    // one) and column 4 the correct answer, which is written after END beside a wrong slot.
    textnumberLabel = new JLabel[21][5];

    for (int i = 1; i < 21; i++) {
      for (int j = 1; j < 5; j++) {
        textnumberLabel[i][j] = new JLabel();
        textnumberLabel[i][j].setForeground(Color.blue);
        textnumberLabel[i][j].setHorizontalAlignment(SwingConstants.CENTER);
        textnumberLabel[i][j].setVerticalAlignment(SwingConstants.CENTER);
        textnumberLabel[i][j].setFont(new Font("Serif", Font.BOLD, size));
      }
    }

    // Ten rows of three cells (date, successes, time) for the history table; historyLabel gives
    // each cell its yellow background and texthistoryLabel its text.
    historyLabel = new JLabel[11][4];
    texthistoryLabel = new JLabel[11][4];

    for (int i = 1; i < 11; i++) {
      for (int j = 1; j < 4; j++) {
        texthistoryLabel[i][j] = new JLabel();
        texthistoryLabel[i][j].setForeground(Color.blue);
        texthistoryLabel[i][j].setHorizontalAlignment(SwingConstants.CENTER);
        texthistoryLabel[i][j].setVerticalAlignment(SwingConstants.CENTER);
        texthistoryLabel[i][j].setFont(new Font("Serif", Font.BOLD, size));
        historyLabel[i][j] = new JLabel(yellowIcon);
      }
    }

    textoperLabel = new JLabel[21];

    for (int i = 1; i < 21; i++) {
      textoperLabel[i] = new JLabel();
      textoperLabel[i].setForeground(Color.blue);
      textoperLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
      textoperLabel[i].setVerticalAlignment(SwingConstants.CENTER);
      textoperLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      textoperLabel[i].setText("x");
    }

    textequalLabel = new JLabel[21];

    for (int i = 1; i < 21; i++) {
      textequalLabel[i] = new JLabel();
      textequalLabel[i].setForeground(Color.blue);
      textequalLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
      textequalLabel[i].setVerticalAlignment(SwingConstants.CENTER);
      textequalLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      textequalLabel[i].setText("=");
    }

    answerLabel = new JLabel[21][3];

    // answerLabel[i][1] is the coloured slot behind the typed answer; answerLabel[i][2] later sits
    // behind the correct answer shown after END.
    for (int i = 1; i < 21; i++) {
      for (int j = 1; j < 3; j++) {
        // unknown values do not appear yet
        answerLabel[i][j] = new JLabel(IconO);
      }
    }

    uparrowLabel = new JLabel(uparrowIcon);

    downarrowLabel = new JLabel(downarrowIcon);

    arcLabel = new JLabel();

    unitarcLabel = new JLabel[11];

    for (int i = 0; i < 11; i++) {
      unitarcLabel[i] = new JLabel(unitarcIcon);
    }

    // starLabel[1] and starLabel[2] are the reward stars of the results screen; index 0 is never
    // created.
    starLabel = new JLabel[3];

    for (int i = 1; i < 3; i++) {
      starLabel[i] = new JLabel(starIcon);
    }

    verticallineLabel = new JLabel[11];

    for (int i = 0; i < 11; i++) {
      verticallineLabel[i] = new JLabel(blueIcon);
    }

    numberlineLabel = new JLabel(blueIcon);

    numberlinebaseLabel = new JLabel(aquaIcon);

    instructionsLabel = new JLabel();

    lineLabel = new JLabel[11];

    for (int i = 1; i < 11; i++) {
      lineLabel[i] = new JLabel();
      lineLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      lineLabel[i].setForeground(Color.blue);
      lineLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
      lineLabel[i].setVerticalAlignment(SwingConstants.CENTER);
    }

    chooseLabel = new JLabel(chooseIcon);

    size = (int) (20 * xpixel);
    textchooseLabel = new JLabel("\u00c5\u00d0\u00c9\u00cb\u00c5\u00ce\u00c5\u00d4\u00c5:");
    textchooseLabel.setForeground(Color.blue);
    textchooseLabel.setHorizontalAlignment(SwingConstants.CENTER);
    textchooseLabel.setVerticalAlignment(SwingConstants.CENTER);
    textchooseLabel.setFont(new Font("Serif", Font.BOLD, size));

    explain2Panel = new JPanel();
    explain2Panel.setSize((int) (280 * xpixel), (int) (30 * ypixel));
    explain2Panel.setBackground(Color.pink);

    // labels for keyboard

    size = (int) (25 * xpixel);
    // Keyboard: indexes 0 to 9 are the digit keys and index 10 is the enter key, whose icon label
    // carries enterIcon; textbuttonLabel carries the digit text and receives the clicks.
    buttonLabel = new JLabel[11];
    textbuttonLabel = new JLabel[11];
    int sizet = (int) (15 * xpixel);

    for (int i = 0; i < 11; i++) {
      buttonLabel[i] = new JLabel();
      textbuttonLabel[i] = new JLabel();
      textbuttonLabel[i].setFont(new Font("Serif", Font.BOLD, sizet));
      textbuttonLabel[i].setForeground(Color.blue);
      textbuttonLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
      textbuttonLabel[i].setVerticalAlignment(SwingConstants.CENTER);
    }

    buttonLabel[10] = new JLabel(enterIcon);

    speakingLabel = new JLabel(speakingIcon);

    notspeakingLabel = new JLabel(notspeakingIcon);

    circle2Label = new JLabel(circleWIcon);

    circle1Label = new JLabel(circledotIcon);

    helpLabel = new JLabel[21];
    texthelpLabel = new JLabel[21];

    baseLabel = new JLabel(baseIcon);

    selectionLabel = new JLabel(selectionIcon);

    for (int i = 0; i < 21; i++) {
      helpLabel[i] = new JLabel();
      texthelpLabel[i] = new JLabel();
    }

    // ////// sign of mutliplication to go behind explaining numbers of
    // exercise in help and instructions //////////
    opLabel = new JLabel(timesIcon);

    op2Label = new JLabel(divideIcon);

    // Help text starts at 40 scaled points, centred; givehelp and givehelp1 switch every help
    // label to 30 points, left aligned, before writing any step.
    for (int i = 0; i < 21; i++) {
      size = (int) (40 * xpixel);
      texthelpLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      texthelpLabel[i].setForeground(Color.blue);
      texthelpLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
      texthelpLabel[i].setVerticalAlignment(SwingConstants.CENTER);
    }

    backgroundPanelLabel = new JLabel();

    historyPanelLabel = new JLabel();

    wallPanelLabel = new JLabel();
    floorPanelLabel = new JLabel();
    floorPanelLabel.setIcon(blueIcon);
    wallPanelLabel.setIcon(lightblueIcon);

    backgroundPanelLabel = new JLabel();

    historyPanelLabel = new JLabel();

    infoPanelLabel = new JLabel();

    infoLabel1 = new JLabel();
    infoLabel2 = new JLabel();

    infoPanelLabel.setIcon(pinkIcon);

    explainPanel1 = new JPanel();
    explainPanel1.setSize((int) (300 * xpixel), (int) (30 * ypixel));
    explainPanel1.setBackground(Color.pink);

    size = (int) (22 * xpixel);
    // explainLabel and explainPanelLabel use indexes 1 to 3 for the three history column headings.
    explainLabel = new JLabel[4];

    explainLabel1 = new JLabel(".");
    explainLabel1.setFont(new Font("Serif", Font.BOLD, size));
    explainLabel1.setForeground(Color.blue);
    explainLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    explainLabel1.setVerticalAlignment(SwingConstants.CENTER);

    explainPanelLabel = new JLabel[4];

    for (int i = 1; i < 4; i++) {
      explainPanelLabel[i] = new JLabel(magentaIcon);
    }

    size = (int) (15 * xpixel);

    for (int i = 1; i < 4; i++) {
      explainLabel[i] = new JLabel("");
      explainLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      explainLabel[i].setForeground(Color.blue);
      explainLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
      explainLabel[i].setVerticalAlignment(SwingConstants.CENTER);
    }

    size = (int) (18 * xpixel);

    timesLabel = new JLabel();

    timesLabel.setIcon(timesIcon);

    btimesLabel = new JLabel();

    btimesLabel.setIcon(timesIcon);

    answersPanelLabel1 = new JLabel(magentaIcon);

    answersPanelLabel2 = new JLabel(answersIcon);

    // Adding all panels to the frame

    for (int i = 0; i < 11; i++) {
      add(unitarcLabel[i]);
    }

    add(arcLabel);

    for (int i = 0; i < 11; i++) {
      add(verticallineLabel[i]);
      add(linenumberLabel[i]);
    }

    add(numberlineLabel);

    add(numberlinebaseLabel);

    add(exithelpb);
    exithelpb.addActionListener(this);

    add(gob);
    gob.addActionListener(this);

    for (int i = 1; i < 3; i++) {
      add(starLabel[i]);
    }

    for (int i = 1; i < 11; i++) {
      add(lineLabel[i]);
    }

    add(instructionsLabel);

    for (int i = 0; i < 21; i++) {
      add(texthelpLabel[i]);
      add(helpLabel[i]);
      texthelpLabel[i].addMouseListener(new theMouseListener());
    }

    add(opLabel);
    add(op2Label);

    add(go1b);
    go1b.addActionListener(this);

    add(go2b);
    go2b.addActionListener(this);

    add(baseLabel);

    add(selectionLabel);

    add(uparrowLabel);
    uparrowLabel.addMouseListener(new theMouseListener());

    add(downarrowLabel);
    downarrowLabel.addMouseListener(new theMouseListener());

    add(theendb);
    theendb.addActionListener(this);

    add(playb);
    playb.addActionListener(this);

    add(exitb);
    exitb.addActionListener(this);

    add(homeb);
    homeb.addActionListener(this);

    add(instructions1b);
    instructions1b.addActionListener(this);

    for (int i = 1; i < 21; i++) {
      for (int j = 1; j < 5; j++) {
        add(textnumberLabel[i][j]);
      }
      // Only column 3, the typed answer, listens for clicks: while solving, a click selects or
      // edits that slot; after END, a click on a wrong answer opens the help.
      textnumberLabel[i][3].addMouseListener(new theMouseListener());
    }

    for (int i = 1; i < 21; i++) {
      add(textoperLabel[i]);
      add(textequalLabel[i]);
      for (int j = 1; j < 3; j++) {
        add(answerLabel[i][j]);
        answerLabel[i][j].addMouseListener(new theMouseListener());
      }
    }

    // The exercise backgrounds are added after the texts that lie on them, so they paint
    // underneath.
    for (int j = 1; j < 21; j++) {
      add(operationPanelLabel[j]);
    }

    for (int i = 1; i < 11; i++) {
      for (int j = 1; j < 4; j++) {
        add(texthistoryLabel[i][j]);
        add(historyLabel[i][j]);
      }
    }

    add(speakingLabel);
    add(notspeakingLabel);
    add(circle1Label);
    circle1Label.addMouseListener(new theMouseListener());
    add(circle2Label);
    circle2Label.addMouseListener(new theMouseListener());

    add(btimesLabel);

    add(textchooseLabel);

    add(chooseLabel);

    for (int i = 0; i < 11; i++) {
      add(textbuttonLabel[i]);
      add(buttonLabel[i]);
      // Clicks on the digit text labels drive typing; the icon labels beneath them have no
      // listener.
      textbuttonLabel[i].addMouseListener(new theMouseListener());
    }

    add(infoLabel1);
    add(infoLabel2);
    add(infoPanelLabel);

    add(historyb);
    add(newhistoryb);

    for (int i = 1; i < 4; i++) {
      add(explainLabel[i]);
      add(explainPanelLabel[i]);
    }
    add(explainLabel1);
    add(explainPanel1);

    // In a Swing container, components added earlier paint above those added later, so the large
    // background labels are added last to stay behind all the text and buttons.
    add(backgroundPanelLabel);
    add(historyPanelLabel);

    add(answersPanelLabel1);
    add(answersPanelLabel2);

    add(wallPanelLabel);
    add(floorPanelLabel);

    // The first play of this frame shows the opening instructions; END sets this to false, so
    // later plays go straight to the exercises.
    firsttime = true;

    // only the pages 4 and 7 of the loader open this activity
    if ((fromwhereLoader != 7) & (fromwhereLoader != 4)) {
      try {
        AppLauncher.returnToEnLoaderAndExit(Mtesting10.class, level, case1, page, choice,
            fromwhereLoader, userId);
      } catch (Exception e) {
      }
    } else {
      // Reached only from loader pages 4 or 7: shows the choices screen with PLAY and EXIT on the
      // left; with xpixel ≈ 1.4056 and ypixel ≈ 1.3477, PLAY lands at (28, 6) with size 91x74.
      screenForChoices();
      findtheposition(20, 5, 65, 55);
      playb.setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(20, 70, 65, 55);
      exitb.setBounds(xpos, ypos, xwidth, yheight);
      historyb.setEnabled(true);
      playb.setEnabled(true);
    }
  } // end constructor

  /**
   * Fits the 1366x768 design grid to the screen at its aspect ratio, then trims the height by 4%.
   * A wide 2560x1080 screen (ratio 0.42, below 0.5622) keeps its height: screenW = 1920, screenH =
   * 1036. A 1920x1080 screen (0.5625, not below) keeps its width: screenW = 1920, screenH = 1079,
   * then 1035. xpixel and ypixel are the factors from design units to pixels.
   */
  public void adjustscreen() {

    ratio = 768f / 1366f;

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int Sw, Sh;

    Sw = screenSize.width;
    Sh = screenSize.height;

    float ratios = (float) (Sh) / (float) (Sw);

    // The size of the applet has to be smaller by 4% (0.04) than the video
    // actual dimensions
    double r = 0.96;

    if (ratios < ratio) {
      screenH = Sh;
      // The width is taken from the untrimmed height, so xpixel keeps full scale while ypixel
      // shrinks by the 0.96 factor.
      screenW = (int) ((1366f / 768f) * screenH);
      // decrease height by relization factor r
      screenH = (int) (r * screenH);
      xpixel = screenW / 1366f;
      ypixel = screenH / 768f;

    } // end if
    else {
      screenW = Sw;
      screenH = (int) (screenW * ratio);
      // decrease height by relization factor r
      screenH = (int) (r * screenH);
      xpixel = screenW / 1366f;
      ypixel = screenH / 768f;
    } // end else
  } // end adjustscreen

  public void deletedigit() // makes the number smaller on the right
  {
    // Removes the last typed digit of the current slot, if any, then rewrites the slot text and
    // the answer that END scores from the digits that remain.
    if (alldigits[postowrite] > 0) {
      // For digits 4 then 7 (count 2), place 2 becomes -1 and the count drops to 1, so the text
      // rebuilds as "4" and the answer becomes 4; with no digits nothing is removed.
      thedigit[postowrite][alldigits[postowrite]] = -1;
      alldigits[postowrite]--;
    }
    String textnum1 = "";
    for (int i = 1; i < 3; i++) {
      if (thedigit[postowrite][i] > -1) {
        textnum1 = textnum1 + Integer.toString(thedigit[postowrite][i]);
      }
    }

    writenumber(textnum1);
    stofposition[postowrite] = textnum1;
    theAnswerst[postowrite] = textnum1;
    // Empty text stores 0 as the numeric answer.
    theAnswer[postowrite] = (textnum1 == "") ? 0 : Integer.valueOf(textnum1);
  } // end deletedigit

  public void writenumber(String textnum1) // writes the number on the position
                                           // of postowrite
  {

    // Slot 0 has no label to write into; writeexercises starts postowrite at 1.
    if (postowrite > 0) {
      textnumberLabel[postowrite][3].setText(textnum1);
    }
  } // end writenumber

  ////// Method describing the action events taken (pressing button or mouse)
  @Override
  public void actionPerformed(ActionEvent e) {
    // Each branch compares the event source with one button; the branches are separate ifs, and
    // one event matches at most one of them.
    if ((e.getSource() == historyb)) {
      displayHistory();
    } // end if to display history

    if ((e.getSource() == newhistoryb)) {
      // Opening a Formatter on the history file truncates it, so this open-and-close pair leaves
      // an empty file; the table on screen is then hidden.
      HistoryData history = new HistoryData();
      history.openfile();
      history.closefile();
      clearHistoryDisplay();
    } // end if to cancel History

    if ((e.getSource() == playb)) {
      // fromwhere 2 marks the play screen for the close handler.
      fromwhere = 2;
      clearScreenOfplay();
      screenForPlay();
      playb.setEnabled(false);
    } // end playerClicked

    if ((e.getSource() == homeb)) {
      fromwhere = 1;
      clearScreenOfplay();
      screenForChoices();

      // Zero bounds hide the play-only buttons on the choices screen.
      homeb.setBounds(0, 0, 0, 0);
      theendb.setBounds(0, 0, 0, 0);
      instructions1b.setBounds(0, 0, 0, 0);
    } // end homeClicked

    if ((e.getSource() == instructions1b)) {
      instructions1b.setEnabled(false); // the instructions button should not be
                                        // enabled from the instructions
      exitb.setEnabled(false);
      theendb.setEnabled(false);
      homeb.setEnabled(false);
      playb.setEnabled(false);

      // Shows the instruction text for the current stage; exithelpb then calls clearinstructions,
      // which re-enables the buttons disabled here.
      writeinstructions(stage);

    } // end instruction1b

    if ((e.getSource() == gob)) // go button
    {
      // Stage is set to 2 before clearinstructions runs, so its stage checks enable END but not
      // PLAY.
      stage = 2;

      clearinstructions();

      writeexercises();
      issolving = true;
    } // end if gob

    if ((e.getSource() == go1b)) // go button of the help
    {
      // gobutton tells givehelp1 which split of the number to use; pressing one go button disables
      // the other, so a help session follows one path, and gostep advances one step per press.
      gobutton = 1;
      go2b.setEnabled(false);
      gostep++;

      givehelp1 thehelp1 = new givehelp1();
      thehelp1.run(); // on the event thread, so each press shows its own step
    } // end if go1b and givehelp1 class

    if ((e.getSource() == go2b)) // second go button of the help
    {
      gobutton = 2;
      go1b.setEnabled(false);
      gostep++;

      givehelp1 thehelp1 = new givehelp1();
      thehelp1.run(); // on the event thread, so each press shows its own step
    } // end if go2b and givehelp1 class

    if ((e.getSource() == theendb)) {
      // END: exerciseison and issolving become false, which switches clicks on wrong answers in
      // theMouseListener from editing to opening the help.
      exerciseison = false;

      gob.setEnabled(false);
      theendb.setEnabled(false);
      exitb.setEnabled(false);
      instructions1b.setEnabled(false);
      playb.setEnabled(false);
      homeb.setEnabled(false);

      issolving = false;

      time2 = System.currentTimeMillis();
      // Elapsed time is truncated to whole seconds; for example, 125400 ms gives 125.
      theSeconds = (int) ((time2 - time1) / 1000);

      // The order matters: the date and the successes must be set before Dealwritehistoryfile
      // appends them, and the stage 3 text in writeinstructions reads theSuccesses and theSeconds.
      stage = 3;

      finddateString(); // current date in the form dd-MM-yyyy

      findthesuccesses();

      Dealwritehistoryfile();

      buttonsnotenabled();

      writeinstructions(3);

      firsttime = false;

      // Marks each wrong or unanswered slot red and writes the correct half beside it: slots 1-5
      // at design x 580 and slots 6-10 at x 1110, on row j = i or i - 5; slot 7, for example, uses
      // row 2, y = -45 + 160 = 115.
      for (int i = 1; i < 11; i++) {
        if ((theAnswer[i] != theRezult[i]) || (theAnswerst[i] == "")) {
          int j = i;

          if (i > 5) {
            j = i - 5;
          }

          answerLabel[i][1].setIcon(IconR); // unsuccessful exercise
          textnumberLabel[i][4].setText(Integer.toString(theRezult[i])); // correct
                                                                         // answer

          if (i < 6) {
            findtheposition(580, -45 + 80 * j, 55, 35);
          } else {
            findtheposition(1110, -45 + 80 * j, 55, 35);
          }

          textnumberLabel[i][4].setBounds(xpos, ypos, xwidth, yheight);

          // answerLabel[i][2] takes the same bounds as the correct-answer text; it was added after
          // the text labels, so it paints under the number.
          answerLabel[i][2].setBounds(xpos, ypos, xwidth, yheight);
          answerLabel[i][2].setIcon(IconO);
        } // end if successful
      } // end for all exercises

    } // end end

    if ((e.getSource() == exitb)) // end the app buttonClicked
    {
      // EXIT returns to the loader with the launch values; any exception is ignored.
      try {
        AppLauncher.returnToEnLoaderAndExit(Mtesting10.class, level, case1, page, choice,
            fromwhereLoader, userId);
      } catch (Exception e1) {
      }

    } // end exitButtonClicked

    if ((e.getSource() == exithelpb)) {
      clearinstructions();
    } // end if to exit instructions

  } // end ActionPerformed

  /**
   * Converts a design rectangle on the 1366x768 grid into pixels in xpos, ypos, xwidth and
   * yheight, truncating each value; callers must use these fields right away, because the next
   * call overwrites them.
   */
  public void findtheposition(int x, int y, int v, int u) {
    xpos = (int) (x * xpixel);
    ypos = (int) (y * ypixel);
    xwidth = (int) (v * xpixel);
    yheight = (int) (u * ypixel);
  } // end findtheposition

  /**
   * Scales an icon size the same way into xIconWidth and yIconHeight, which the next icon creation
   * reads.
   */
  public void findIconsizes(int v, int u) {
    xIconWidth = (int) (v * xpixel);
    yIconHeight = (int) (u * ypixel);
  } // end findIconsizes

  public void writeexercises() // writes the numbers in the question setup
  {
    // The left column holds exercises 1-5 at design x 170 and the right column holds 6-10 at x
    // 700; row i sits at y = -50 + 80i, that is 30, 110, 190, 270, 350, with text, number, "=" and
    // answer slot laid out left to right.
    for (int i = 1; i < 6; i++) {
      findtheposition(170, -50 + 80 * i, 390, 45);
      operationPanelLabel[i].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(185, -45 + 80 * i, 200, 35);
      textnumberLabel[i][1].setText("the half of");
      textnumberLabel[i][1].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(380, -45 + 80 * i, 45, 35);
      textnumberLabel[i][2].setText(Integer.toString(number[i][1]));
      textnumberLabel[i][2].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(440, -45 + 80 * i, 45, 35);
      textequalLabel[i].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(490, -45 + 80 * i, 55, 35);
      textnumberLabel[i][3].setBounds(xpos, ypos, xwidth, yheight);
      answerLabel[i][1].setBounds(xpos, ypos, xwidth, yheight);
    }

    for (int i = 1; i < 6; i++) {
      findtheposition(700, -50 + 80 * i, 390, 45);
      operationPanelLabel[i + 5].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(715, -45 + 80 * i, 200, 35);
      textnumberLabel[i + 5][1].setText("the half of");
      textnumberLabel[i + 5][1].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(910, -45 + 80 * i, 45, 35);
      textnumberLabel[i + 5][2].setText(Integer.toString(number[i + 5][1]));
      textnumberLabel[i + 5][2].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(970, -45 + 80 * i, 45, 35);
      textequalLabel[i + 5].setBounds(xpos, ypos, xwidth, yheight);
      findtheposition(1020, -45 + 80 * i, 55, 35);
      textnumberLabel[i + 5][3].setBounds(xpos, ypos, xwidth, yheight);
      answerLabel[i + 5][1].setBounds(xpos, ypos, xwidth, yheight);
    }

    // The clock starts when the exercises appear; END measures from here.
    time1 = System.currentTimeMillis();

    gob.setEnabled(false);

    homeb.setEnabled(true);
    theendb.setEnabled(true);
    instructions1b.setEnabled(true);

    stage = 2;

    buttonsenabled();

    // Slot 1 becomes the first typing position and is painted green.
    postowrite = 1;

    answerLabel[1][1].setIcon(IconG);
  } // end of write exercises

  /**
   * Adds number1 as the next exercise only when it passes every rule: not already chosen, not a
   * multiple of 10, fewer than two numbers with the same tens digit, and fewer than five of the
   * same tens parity. For example, 46 (l = 4, even) is accepted if 46 is not yet taken, at most
   * one number in the forties is taken and fewer than five even-tens numbers exist; it is then
   * stored with result 23.
   */
  public void findacceptchoice(int number1, int l) { // l is the level as
                                                     // expressed by the number
                                                     // of tens (e.g. 2,3,...
                                                     // for 20,30,...)
    acceptchoice = true;

    // The scan stops at the first duplicate because acceptchoice is part of the loop test.
    for (int k = 1; (k < allexercises + 1) & acceptchoice; k++) {
      if (number1 == number[k][1]) {
        acceptchoice = false;
      }
    }

    // Each tens parity is capped at five (a counter above 4 rejects), so the ten exercises split
    // five and five.
    if (((l % 2 == 0) & (oflevel[1] > 4))) {
      acceptchoice = false;
    }

    if (((l % 2 == 1) & (oflevel[2] > 4))) {
      acceptchoice = false;
    }

    if (number1 % 10 == 0) {
      acceptchoice = false;
    }

    if (allnumber[l] > 1) {
      acceptchoice = false;
    }

    // The counters change only on acceptance, so a rejected draw leaves no trace.
    if (acceptchoice) {
      allexercises++;
      number[allexercises][1] = number1;
      theRezult[allexercises] = number1 / 2;

      if ((l % 2) == 0) {
        oflevel[1] = oflevel[1] + 1;
      } else {
        oflevel[2] = oflevel[2] + 1;
      }

      allnumber[l] = allnumber[l] + 1;
    } // end if acceptchoice

  } // end findacceptchoice

  /**
   * Resets slots 1 to 10 and the counters, then draws random even numbers until findacceptchoice
   * has accepted ten.
   */
  public void defineexercise() {
    for (int j = 0; j < 11; j++) {
      allnumber[j] = 0;
    }

    // initialize values of answers and numbers
    for (int i = 1; i < 11; i++) {
      theRezult[i] = 0;
      theAnswer[i] = 0;
      theAnswerst[i] = "";
      for (int j = 1; j < 3; j++) {
        number[i][j] = 0;
      }
      isgivenanswer[i] = false;
    }

    for (int j = 1; j < 4; j++) {
      oflevel[j] = 0;
    }

    allexercises = 0;
    int level = 0;

    Random rnd = new Random();

    // Ends with probability 1: each parity has four usable tens digits with room for two numbers
    // each, eight places for the five needed, and each tens digit has four non-multiple-of-10 even
    // values.
    while (allexercises < 10) {
      // the exercises will be even numbers between 22 and 98
      int randomnumber = 2 * (rnd.nextInt(39) + 11);
      // nextInt(39) gives 0 to 38, so randomnumber runs over 22 to 98 in steps of 2, and level is
      // its tens digit, 2 to 9.
      level = randomnumber / 10;
      findacceptchoice(randomnumber, level);
    }
  } // end of defineexercise

  /**
   * Sets postowrite to the lowest slot from 1 to 16 that is not confirmed or holds no text, or to
   * 17 when none qualifies; the enter key uses it to move the green slot.
   */
  public void findthenextfreeposition() {
    int k = 1;
    postowrite = 17;
    int l = 0;
    while ((k < 17) & (l == 0)) {
      if ((isgivenanswer[k] == false) || (stofposition[k] == "")) {
        postowrite = k;
        l = 1;
      }
      k++;
    }
  } // end of findthenextfreeposition

  /**
   * Fills textofline for the given stage. Stage 3 builds the score and the time: theSeconds 125
   * gives "time you needed 2 minutes and 5 seconds", 61 gives "1  minute and  1 second", and 45
   * gives a single space followed by "45 seconds".
   */
  public void definetext(int thepage) { // thepage is the stage of the activity
    switch (thepage) {
      case 1: // instructions before the first exercises
        {

          textofline[1] = "These instructions are presented only  the first time.";
          textofline[2] = "In order for the exercises to be presented, you have to click on the arrow button.";
          textofline[3] = "Next to the first exercise there will be a green position to write the answer. ";
          textofline[4] = "When you click on a number button, the number will be written in the green ";
          textofline[5] = " position. ";
          textofline[6] = "When you answer an exercise, a new green position is presented  for the next ";
          textofline[7] = "answer.";
          textofline[8] = "If you want to correct an answer, click on it and it will change to  green.";
          textofline[9] = "When you finished all the exercises you should click on the 'END' button.";
        }
        break;

      case 2: // instructions while solving
        {
          textofline[1] = "If you want to correct an answer, click on it and it will change to  green. ";
          textofline[2] = "When you finished all the exercises you should click on the 'end' button.";
        }
        break;

      case 3: // results at the end
        {
          // The successes are recounted here, so the text stays right when the instructions button
          // is pressed after END.
          findthesuccesses();
          textofline[1] = "You have " + Integer.toString(theSuccesses) + " correct answers in 10 exercises";

          int minutes = theSeconds / 60;
          int seconds = theSeconds % 60;
          String minutesst = Integer.toString(minutes) + " minutes and ";
          if (minutes == 1) {
            minutesst = "1  minute and  ";
          }
          if (minutes == 0) {
            minutesst = " ";
          }
          String secondsst = Integer.toString(seconds) + " seconds";
          if (seconds == 1) {
            secondsst = "1 second";
          }

          textofline[2] = "time you needed " + minutesst + secondsst;

          textofline[3] = "If you want to see a way you could work, click on a wrong red answer.";
          textofline[4] = "If you want to do the test again, click on the first button when it is enabled.";
          textofline[5] = "";
          textofline[6] = "";
        }
        break;

      default: {
      }
    } // end of switch
  } // end definetext

  /**
   * Shows the pink instruction box and the lines from definetext in the layout of the given stage;
   * case 1 also places gob, which starts the exercises.
   */
  public void writeinstructions(int thepage) {

    definetext(thepage);
    switch (thepage) {
      case 1: // instructions before the first exercises
        {
          findtheposition(200, 40, 1020, 460);
          instructionsLabel.setBounds(xpos, ypos, xwidth, yheight);
          instructionsLabel.setIcon(pinkIcon);
          findtheposition(230, 440, 50, 40);
          exithelpb.setBounds(xpos, ypos, xwidth, yheight);
          findtheposition(290, 440, 50, 40);
          gob.setBounds(xpos, ypos, xwidth, yheight);
          gob.setEnabled(true);
          int size = (int) (28 * xpixel);
          for (int i = 1; i < 10; i++) {
            findtheposition(220, 10 + 40 * i, 1000, 40);
            lineLabel[i].setFont(new Font("Serif", Font.BOLD, size));
            lineLabel[i].setText(textofline[i]);
            lineLabel[i].setBounds(xpos, ypos, xwidth, yheight);
          }
        }
        break;

      case 2: // instructions while solving
        {
          findtheposition(200, 550, 1020, 160);
          instructionsLabel.setBounds(xpos, ypos, xwidth, yheight);
          instructionsLabel.setIcon(pinkIcon);

          findtheposition(230, 660, 50, 40);
          exithelpb.setBounds(xpos, ypos, xwidth, yheight);

          int size = (int) (28 * xpixel);

          for (int i = 1; i < 3; i++) {
            findtheposition(230, 520 + 35 * i, 1000, 35);
            lineLabel[i].setFont(new Font("Serif", Font.BOLD, size));
            lineLabel[i].setText(textofline[i]);
            lineLabel[i].setBounds(xpos, ypos, xwidth, yheight);
          }

        }
        break;

      case 3: // results at the end
        {
          findtheposition(200, 390, 1020, 340);
          instructionsLabel.setBounds(xpos, ypos, xwidth, yheight);
          instructionsLabel.setIcon(pinkIcon);

          findtheposition(240, 670, 50, 40);
          exithelpb.setBounds(xpos, ypos, xwidth, yheight);

          int size = (int) (28 * xpixel);

          findtheposition(240, 400, 1000, 35);
          lineLabel[1].setFont(new Font("Serif", Font.BOLD, size));
          lineLabel[1].setText(textofline[1]);
          lineLabel[1].setBounds(xpos, ypos, xwidth, yheight);

          int ypos1 = 435;

          findtheposition(240, ypos1, 1000, 35);
          lineLabel[2].setFont(new Font("Serif", Font.BOLD, size));
          lineLabel[2].setText(textofline[2]);
          lineLabel[2].setBounds(xpos, ypos, xwidth, yheight);

          ypos1 = ypos1 + 35;

          if (theSuccesses < 10) {

            for (int i = 1; i < 3; i++) {
              ypos1 = ypos1 + 35;
              findtheposition(240, ypos1, 1000, 35);
              lineLabel[i + 2].setFont(new Font("Serif", Font.BOLD, size));
              lineLabel[i + 2].setText(textofline[i + 2]);
              lineLabel[i + 2].setBounds(xpos, ypos, xwidth, yheight);
            }
          } // end if not all successful

          findtheposition(240, ypos1 + 35, 1000, 35);
          lineLabel[5].setFont(new Font("Serif", Font.BOLD, size));
          lineLabel[5].setText(textofline[5]);
          lineLabel[5].setBounds(xpos, ypos, xwidth, yheight);

          findtheposition(240, ypos1 + 70, 1000, 35);
          lineLabel[6].setFont(new Font("Serif", Font.BOLD, size));
          lineLabel[6].setText(textofline[6]);
          lineLabel[6].setBounds(xpos, ypos, xwidth, yheight);

          // One star for 8 or more successes and a second star for 9 or more.
          if (theSuccesses > 7) {
            findtheposition(900, 400, 60, 60);
            starLabel[1].setBounds(xpos, ypos, xwidth, yheight);
          }

          if (theSuccesses > 8) {
            findtheposition(970, 400, 60, 60);
            starLabel[2].setBounds(xpos, ypos, xwidth, yheight);
          }

        }
        break;

      default:
    } // end of switch
  } // end writeinstructions

  /**
   * Enables the eleven keyboard labels and sets areenabled, the flag theMouseListener checks
   * before it handles digit or enter clicks.
   */
  public void buttonsenabled() {
    for (int i = 0; i < 11; i++) {
      textbuttonLabel[i].setEnabled(true);
    }
    buttonLabel[10].setEnabled(true);
    // enabling the keyboard buttons

    areenabled = true;
  }

  /**
   * Reverse of buttonsenabled; it runs while the first instructions show and after END.
   */
  public void buttonsnotenabled() {
    for (int i = 0; i < 11; i++) {
      textbuttonLabel[i].setEnabled(false);
    }
    buttonLabel[10].setEnabled(false);
    // NOT enabling the keyboard buttons
    areenabled = false;
  }

  // sets up the help panel with its buttons
  public void givehelp() {

    // Prepares the help box for the exercise in postowrite: it sets the fonts, shows go1b and, for
    // an odd tens digit (theCase 2), go2b as a second method, and resets gostep so the next go
    // press shows step 1.
    int size = (int) (30 * xpixel);

    for (int i = 0; i < 21; i++) {
      texthelpLabel[i].setFont(new Font("Serif", Font.BOLD, size));
      texthelpLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
    }

    findtheposition(180, 10, 1070, 570);
    baseLabel.setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(230, 520, 50, 40);
    exithelpb.setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(290, 520, 50, 40);
    go1b.setBounds(xpos, ypos, xwidth, yheight);

    // for button
    texthelpLabel[10].setText("(click on the arrow if it is enabled)");

    if (theCase == 2) // only showing a different button if two cases exists
    {
      findtheposition(290, 470, 50, 40);
      go2b.setBounds(xpos, ypos, xwidth, yheight);
      // for button
      texthelpLabel[10].setText("(click on the arrow if it is enabled)");
    } // end if theCase=2

    findtheposition(350, 520, 800, 40);
    // for button
    texthelpLabel[10].setText("(click on the arrow if it is enabled)");
    texthelpLabel[10].setBounds(xpos, ypos, xwidth, yheight);

    ycoordinate = 30;
    gostep = 0;

  }

  public void clearinstructions() // clears all things belonging to instructions
  {
    instructionsLabel.setBounds(0, 0, 0, 0);
    exithelpb.setBounds(0, 0, 0, 0);
    gob.setBounds(0, 0, 0, 0);
    go1b.setBounds(0, 0, 0, 0);
    go2b.setBounds(0, 0, 0, 0);
    instructions1b.setEnabled(true);

    for (int i = 1; i < 11; i++) {
      lineLabel[i].setBounds(0, 0, 0, 0);
    }

    exitb.setEnabled(true);

    baseLabel.setBounds(0, 0, 0, 0);

    for (int i = 0; i < 21; i++) {
      texthelpLabel[i].setBounds(0, 0, 0, 0);
      helpLabel[i].setBounds(0, 0, 0, 0);
    }

    for (int i = 0; i < 11; i++) {
      texthelpLabel[i].setBounds(0, 0, 0, 0);
      verticallineLabel[i].setBounds(0, 0, 0, 0);
      linenumberLabel[i].setBounds(0, 0, 0, 0);
      unitarcLabel[i].setBounds(0, 0, 0, 0);
    }
    numberlinebaseLabel.setBounds(0, 0, 0, 0);
    numberlineLabel.setBounds(0, 0, 0, 0);
    arcLabel.setBounds(0, 0, 0, 0);
    go2b.setBounds(0, 0, 0, 0);

    // The stage decides which buttons come back: PLAY unless the exercises are running (stage 2),
    // and END only while they are.
    if (stage != 2) {
      playb.setEnabled(true);
    }
    homeb.setEnabled(true);
    exitb.setEnabled(true);
    instructions1b.setEnabled(true);
    if (stage == 2) {
      theendb.setEnabled(true);
    }
    starLabel[1].setBounds(0, 0, 0, 0);
    starLabel[2].setBounds(0, 0, 0, 0);

  } // end clearinstructions

  // Find the date in format dd-MM-yyyy
  public void finddateString() {
    // Stores today's date in strDate as the first field of the record written by
    // Dealwritehistoryfile; the dd-MM-yyyy pattern contains no comma, which readRecords relies on
    // to split fields.
    Calendar calendar = Calendar.getInstance();
    Date currentDate = calendar.getTime();

    SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");

    strDate = date_format.format(currentDate);

  } // end finddateString

  // calculate theSuccesses
  public void findthesuccesses() {
    // Counts slots 1 to 10 whose numeric answer equals the half and whose text is not empty.
    theSuccesses = 0;

    for (int i = 1; i < 11; i++) {
      if ((theAnswer[i] == theRezult[i]) && (theAnswerst[i] != "")) {
        theSuccesses = theSuccesses + 1;
      }
    }
  }

  // sets up the keyboard and the exercises
  public void imagesrun() {

    // Starts a round: resets the typed digits, lays out the keyboard and draws new exercises, then
    // shows either the first-time instructions with the keyboard off or the exercises at once.
    exerciseison = true;

    issolving = false;

    for (int i = 0; i < 17; i++) {
      alldigits[i] = 0;
    }

    // Digit places are reset only for indexes 0 to 10, the range the exercises use.
    for (int i = 0; i < 11; i++) {
      thedigit[i][1] = -1;
      thedigit[i][2] = -1;
      thedigit[i][3] = -1;
      stofposition[i] = "";
    }

    for (int i = 0; i < 11; i++) {
      int size = (int) (44 * xpixel);
      textbuttonLabel[i].setFont(new Font("Serif", Font.BOLD, size));

      buttonLabel[i].setIcon(nullIconY);
      if (i < 10) {
        textbuttonLabel[i].setText(Integer.toString(i));
      }

      // Keys sit 65 design units apart from x 345 on row y 630: digit 0 at 345, digit 9 at 930 and
      // enter at 995.
      findtheposition(345 + i * 65, 630, 60, 50);
      buttonLabel[i].setBounds(xpos, ypos, xwidth, yheight);
      textbuttonLabel[i].setBounds(xpos, ypos, xwidth, yheight);
    }

    buttonLabel[10].setIcon(enterIcon);

    findtheposition(330, 620, 740, 70);
    answersPanelLabel1.setBounds(xpos, ypos, xwidth, yheight);

    defineexercise();

    theendb.setEnabled(false);

    exitb.setEnabled(false);

    if (firsttime) // first use of the app during this session
    {
      stage = 1;
      instructions1b.setEnabled(false);
      homeb.setEnabled(false);
      buttonsnotenabled();
      writeinstructions(1);
    } else {
      stage = 2;

      exitb.setEnabled(true);

      homeb.setEnabled(true);
      instructions1b.setEnabled(true);

      writeexercises();
      issolving = true;

    } // end if &!firsttime
  } // end imagesrun

  // The method to clear the history rectangle display
  public void clearHistoryDisplay() {
    // Hides the history headings, table and scroll arrows by moving them off-screen or to zero
    // size, and removes the result stars.
    for (int i = 1; i < 4; i++) {
      explainPanelLabel[i].setBounds(-1000, 0, 0, 0);
      explainLabel[i].setBounds(-1000, 0, 0, 0);
    }

    for (int i = 1; i < 11; i++) {
      for (int j = 1; j < 4; j++) {
        historyLabel[i][j].setBounds(-1000, 0, 0, 0);
        texthistoryLabel[i][j].setBounds(-1000, 0, 0, 0);
      }
    }
    uparrowLabel.setBounds(0, 0, 0, 0);
    downarrowLabel.setBounds(0, 0, 0, 0);
    starLabel[1].setBounds(0, 0, 0, 0);
    starLabel[2].setBounds(0, 0, 0, 0);

  }

  // starting screen with choices
  public void screenForChoices() {
    // Builds the choices screen: a blue left half with the title box and a light blue right half
    // with HISTORY and CLEAR HISTORY; the keyboard, help and history pieces are hidden first.
    clearHistoryDisplay();

    playb.setEnabled(true);

    for (int i = 1; i < 4; i++) {
      explainPanelLabel[i].setBounds(0, 0, 0, 0);
      explainLabel[i].setBounds(0, 0, 0, 0);
    }

    explainPanel1.setBounds(-1000, 0, 0, 0);
    explainLabel1.setBounds(-1000, 0, 0, 0);

    for (int i = 0; i < 11; i++) {
      textbuttonLabel[i].setBounds(-1000, 0, 0, 0);
      buttonLabel[i].setBounds(-1000, 0, 0, 0);
    }

    for (int i = 1; i < 11; i++) {
      for (int j = 1; j < 4; j++) {
        historyLabel[i][j].setBounds(-1000, 0, 0, 0);
        texthistoryLabel[i][j].setBounds(-1000, 0, 0, 0);
      }
    }

    for (int i = 0; i < 21; i++) {
      helpLabel[i].setBounds(-1000, 0, 0, 0);
      texthelpLabel[i].setBounds(-1000, 0, 0, 0);
    }

    opLabel.setBounds(-1000, 0, 0, 0);
    op2Label.setBounds(-1000, 0, 0, 0);

    // Each colour panel covers half of screenW.
    backgroundPanelLabel.setBounds(0, 0, screenW / 2, screenH);

    backgroundPanelLabel.setIcon(blueIcon);

    historyPanelLabel.setIcon(lightblueIcon);

    historyPanelLabel.setBounds(screenW / 2, 0, screenW / 2, screenH);

    findtheposition(70, 160, 530, 80);
    infoPanelLabel.setBounds(xpos, ypos, xwidth, yheight);

    int size = (int) (22 * xpixel);

    infoLabel1.setFont(new Font("Serif", Font.BOLD, size));
    infoLabel1.setForeground(Color.blue);
    infoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabel1.setVerticalAlignment(SwingConstants.CENTER);
    infoLabel1.setText("HALF OF THE ");

    infoLabel2.setFont(new Font("Serif", Font.BOLD, size));
    infoLabel2.setForeground(Color.blue);
    infoLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    infoLabel2.setVerticalAlignment(SwingConstants.CENTER);
    infoLabel2.setText("EVEN NUMBERS  2 - 98");

    findtheposition(70, 160, 530, 40);
    infoLabel1.setBounds(xpos, ypos, xwidth, yheight);
    findtheposition(70, 200, 530, 40);
    infoLabel2.setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(700, 20, 170, 30);
    historyb.setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(890, 20, 250, 30);
    newhistoryb.setBounds(xpos, ypos, xwidth, yheight);

    clearHistoryDisplay();

  } // end of screenForChoices

  public void clearScreenOfplay() // clears the exercises from the screen
  {
    // Resets slots 1 to 16 to empty text and neutral icons, so a later round starts with clean
    // slots.
    for (int i = 1; i < 17; i++) {
      operationPanelLabel[i].setBounds(0, 0, 0, 0);
      textnumberLabel[i][1].setBounds(0, 0, 0, 0);
      textoperLabel[i].setBounds(0, 0, 0, 0);
      textnumberLabel[i][2].setBounds(0, 0, 0, 0);
      textequalLabel[i].setBounds(0, 0, 0, 0);
      textnumberLabel[i][3].setBounds(0, 0, 0, 0);
      textnumberLabel[i][3].setText("");
      answerLabel[i][1].setBounds(0, 0, 0, 0);
      answerLabel[i][1].setIcon(IconO);
      textnumberLabel[i][4].setBounds(0, 0, 0, 0);
      answerLabel[i][2].setBounds(0, 0, 0, 0);
    }

    starLabel[1].setBounds(0, 0, 0, 0);
    starLabel[2].setBounds(0, 0, 0, 0);
  } // end of clearScreenOfplay

  /**
   * Hides the help box and all help texts.
   */
  public void clearhelp() {
    baseLabel.setBounds(0, 0, 0, 0);
    selectionLabel.setBounds(0, 0, 0, 0);
    exithelpb.setBounds(0, 0, 0, 0);
    gob.setBounds(0, 0, 0, 0);

    for (int i = 0; i < 21; i++) {
      helpLabel[i].setBounds(-1000, 0, 0, 0);
      texthelpLabel[i].setBounds(-1000, 0, 0, 0);
    }

    starLabel[1].setBounds(0, 0, 0, 0);
    starLabel[2].setBounds(0, 0, 0, 0);

  }

  // starting the activity from the choices screen
  public void screenForPlay() {
    // Play screen: removes the choices-screen panels, shows a wall on the top 75% and a floor on
    // the bottom 25%, places HOME, instructions and END on the left, then calls imagesrun to start
    // a round.
    clearHistoryDisplay();

    backgroundPanelLabel.setBounds(-3000, 0, 0, 0);
    historyPanelLabel.setBounds(-3000, 0, 0, 0);
    historyb.setBounds(-400, 0, 0, 0);
    newhistoryb.setBounds(-400, 0, 0, 0);
    infoPanelLabel.setBounds(-3000, 0, 0, 0);

    // removing colour panels
    backgroundPanelLabel.setBounds(-1000, 0, 0, 0);
    historyPanelLabel.setBounds(-1000, 0, 0, 0);
    infoLabel1.setBounds(-1000, 0, 0, 0);
    infoLabel2.setBounds(-1000, 0, 0, 0);
    // end removing colour panels

    wallPanelLabel.setBounds(0, 0, screenW, (int) (0.75 * screenH));
    floorPanelLabel.setBounds(0, (int) (0.75 * screenH), screenW, (int) (0.25 * screenH));

    findtheposition(20, 135, 65, 55);
    homeb.setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(20, 200, 65, 55);
    instructions1b.setBounds(xpos, ypos, xwidth, yheight);
    instructions1b.setEnabled(true);

    findtheposition(20, 265, 65, 55);
    theendb.setBounds(xpos, ypos, xwidth, yheight);
    theendb.setEnabled(true);

    imagesrun();

  } // end screenForPlay

  /**
   * Opening a Formatter creates or truncates the file, so this leaves an empty history file.
   */
  public void initialiseHistory() {
    // creates an empty history file
    HistoryData history = new HistoryData();
    history.openfile();
    history.closefile();
  }

  /**
   * Appends one result by rewriting the file. The old records are read into the arrays first,
   * because opening the Formatter truncates the file; then each old record and finally the new one
   * is written in order.
   */
  public void Dealwritehistoryfile() {
    history.readhistoryfile(); // the data on allrecords, stdate, succ, sec have
                               // been found
    HistoryData history1 = new HistoryData();
    history1.openfile();

    for (int i = 1; i < allrecords + 1; i++) {
      // put all previous records in the file
      history1.addRecord(stdate[i], succ[i], sec[i]);
    }

    history1.addRecord(strDate, theSuccesses, theSeconds);
    history1.closefile();
  }

  // transforms seconds to minutes and seconds e.g. 3m and 34sec.
  public void makesttime() {
    // Example: sec 125 gives "2  m. and 5 s."; sec 45 gives "45 s.", because the minutes part is
    // left out when it is zero.
    int min, sec1;
    String strmin = "";
    String strsec = "";
    for (int i = 1; i < allrecords + 1; i++) {
      min = sec[i] / 60;
      sec1 = sec[i] % 60;
      strmin = "";
      strsec = "";
      if (min > 0) {
        strmin = Integer.toString(min) + "  m. and ";
      }
      strsec = Integer.toString(sec1) + " s.";
      sttime[i] = strmin + strsec;
    }
  }

  /**
   * Shows the history table on the right: the three headings, then at most ten records, one row
   * every 50 design units starting at y 120.
   */
  public void displayHistory() {
    // writes the last records by calling the HistoryData class
    history.readhistoryfile(); // the data on allrecords, stdate, succ, sec
    // have been found

    int size = (int) (26 * xpixel);
    for (int i = 1; i < 11; i++) {
      for (int j = 1; j < 4; j++) {
        texthistoryLabel[i][j].setFont(new Font("Serif", Font.BOLD, size));
      }
    }

    size = (int) (24 * xpixel);

    for (int i = 1; i < 4; i++) {
      explainLabel[i].setFont(new Font("Serif", Font.BOLD, size));
    }

    explainLabel[1].setText("date");
    explainLabel[2].setText("succ. in 10 exercises");
    explainLabel[3].setText("time");

    makesttime();

    findtheposition(700, 70, 170, 40);
    explainLabel[1].setBounds(xpos, ypos, xwidth, yheight);
    explainPanelLabel[1].setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(890, 70, 240, 40);
    explainLabel[2].setBounds(xpos, ypos, xwidth, yheight);
    explainPanelLabel[2].setBounds(xpos, ypos, xwidth, yheight);

    findtheposition(1150, 70, 180, 40);
    explainLabel[3].setBounds(xpos, ypos, xwidth, yheight);
    explainPanelLabel[3].setBounds(xpos, ypos, xwidth, yheight);

    // show more than 10 records with up-down arrows
    int theNext, ifirstdown;
    theNext = 1;
    ifirstdown = 70;

    // With more than ten records the window starts at allrecords - 9; 14 records, for example,
    // show records 5 to 14, with the down arrow enabled to scroll back and the up arrow disabled.
    if (allrecords > 10) {
      theNext = allrecords - 9;

      findtheposition(940, 630, 40, 60);
      downarrowLabel.setBounds(xpos, ypos, xwidth, yheight);

      findtheposition(1040, 630, 40, 60);
      uparrowLabel.setBounds(xpos, ypos, xwidth, yheight);

      uparrowLabel.setEnabled(false);
      downarrowLabel.setEnabled(true);

    } // end if allrecords>10

    // theFirst remembers the first record shown, so the arrow clicks can shift the window.
    theFirst = theNext;

    int theLine = 0;
    for (int i = theNext; i < allrecords + 1; i++) {
      theLine = theLine + 1;

      findtheposition(700, ifirstdown + 50 * theLine, 170, 40);
      historyLabel[theLine][1].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][1].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][1].setText(stdate[i]);

      findtheposition(890, ifirstdown + 50 * theLine, 240, 40);
      historyLabel[theLine][2].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][2].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][2].setText(Integer.toString(succ[i]));

      findtheposition(1150, ifirstdown + 50 * theLine, 180, 40);
      historyLabel[theLine][3].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][3].setBounds(xpos, ypos, xwidth, yheight);
      texthistoryLabel[theLine][3].setText(sttime[i]);
    } // end for all records

  } // end displayHistory

  /**
   * Reads and writes the history file as lines of date,successes,seconds. readhistoryfile opens
   * the file through a second instance but parses it in this one, which works because the Scanner
   * lives in the frame's input field.
   */
  class HistoryData // define class HistoryData inside the NewFrame class
  {
    private Formatter output;

    /**
     * Returns 0 when the Formatter opens and 1 on any exception, leaving output null; a Formatter
     * on a File truncates an existing file.
     */
    public int openfile() {
      try {
        File f = DataPaths.getDataFile("Files/" + filenameSt);
        output = new Formatter(f);
      } // end try
      catch (Exception e) {
        output = null;
        return 1;
      } // end catch

      return 0;
    } // end openfile

    /**
     * Closing sets output to null, so a second call does nothing.
     */
    public void closefile() {
      if (output != null) {
        output.close();
        output = null;
      }
    } // end closefile

    /**
     * Returns 0 after opening a UTF-8 Scanner into the frame's input field, or 1 when the file is
     * not found.
     */
    public int openfileRead() {
      try // open file
      {
        File f = DataPaths.getDataFile("Files/" + filenameSt);
        input = new Scanner(f, "UTF-8");
      } // end try
      catch (FileNotFoundException fileNotFoundException) {
        input = null;
        return 1;
      } // end catch
      return 0;
    } // end openfileRead

    public void closefileRead() {
      if (input != null) {
        input.close();
        input = null;
      }
    } // end closefileRead

    /**
     * If the file opens, its records are loaded into the frame's arrays and the Scanner is closed;
     * otherwise an empty file is created and allrecords keeps its previous value.
     */
    public void readhistoryfile() {

      // create the history file if it does not exist
      HistoryData history1 = new HistoryData();

      int isRead = history1.openfileRead();

      if (isRead == 0) {
        this.readRecords(); // the data on allrecords, stdate, succ, sec have
                            // been found

        history1.closefileRead();
      } // end if isRead=0
      else {
        initialiseHistory();
      }
    } // end readhistoryfile

    /**
     * Reads each line up to the first comma as the date, up to the second comma as the success
     * count and the rest as seconds, storing them at index 1, 2 and so on; "dd-MM-yyyy,8,125"
     * gives stdate "dd-MM-yyyy", succ 8 and sec 125. A non-empty line with fewer than two commas
     * makes substring throw StringIndexOutOfBoundsException, and a non-numeric field makes
     * parseInt throw NumberFormatException.
     */
    public void readRecords() {
      int theRecordNumber = 0;
      int length = 0;
      while (input.hasNextLine()) {
        theRecordNumber += 1;
        String line = input.nextLine();
        length = line.length();
        int istr = 0;
        int jstr = 0;
        String substring = "";
        String field = "";
        if (length > 0) {
          int commaFound = 0;
          // The scan resumes at jstr, which after the first field points just past the comma.
          while (commaFound == 0) {
            substring = line.substring(jstr, jstr + 1);
            if (substring.equals(",")) {
              commaFound = 1;
              field = line.substring(istr, jstr);
              stdate[theRecordNumber] = field;
              istr = jstr + 1;
            } // end if
            jstr = jstr + 1;
          } // end while

          commaFound = 0;
          while (commaFound == 0) {
            substring = line.substring(jstr, jstr + 1);
            if (substring.equals(",")) {
              commaFound = 1;
              field = line.substring(istr, jstr);
              succ[theRecordNumber] = Integer.parseInt(field);
              istr = jstr + 1;
            } // end if
            jstr = jstr + 1;
          } // end while

        } // end if(length>0)

        if (length > 0) {
          field = line.substring(istr, length);
          sec[theRecordNumber] = Integer.parseInt(field);
        }
      } // end while

      // Empty lines still advance the record number, so they count in allrecords.
      allrecords = theRecordNumber;

      // length holds the length of the last line read, so a file with no lines, or whose last line
      // is empty, is recreated empty.
      if (length == 0) {
        initialiseHistory();
      }
    } // end readRecords

    /**
     * Writes one line through the open Formatter, for example "dd-MM-yyyy,8,125" followed by a
     * newline; openfile must have succeeded first.
     */
    public void addRecord(String aDate, int aScore, int aSeconds) {
      // use a local object, instead of class-level data structure
      HistoryRecord values = new HistoryRecord();

      values.setThedate(aDate);
      values.setSuccesses(aScore);
      values.setSeconds(aSeconds);

      output.format(
          "%s,%d,%d\n", values.getThedate(), values.getSuccesses(), values.getSeconds());
    } // end addRecord

  } // end inner class HistoryData

  /**
   * Holder for one record's three values; addRecord uses it to pass them to the format call.
   */
  class HistoryRecord // class to represent one history record
  {
    // private instance variables
    private String thedate;
    private int successes;
    private int seconds;

    // class constructor sets the history record values
    public HistoryRecord() {
      // A record with an empty date and zero counts.
      this("", 0, 0); // call the next constructor
    }

    public HistoryRecord(String aDate, int aScore, int aSeconds) {
      setThedate(aDate);
      setSuccesses(aScore);
      setSeconds(aSeconds);
    }

    public void setThedate(String s) {
      thedate = s;
    }

    public String getThedate() {
      return thedate;
    }

    public void setSuccesses(int n) {
      successes = n;
    }

    public int getSuccesses() {
      return successes;
    }

    public void setSeconds(int n) {
      seconds = n;
    }

    public int getSeconds() {
      return seconds;
    }

  } // end HistoryRecord

  /**
   * Handles every clickable label: the history arrows, the two circles, the answer slots and the
   * keyboard. Each block tests the event source, so a click runs only the blocks for its own
   * label.
   */
  class theMouseListener extends MouseInputAdapter {
    public theMouseListener() {
    }

    public void mouseClicked(MouseEvent e1) {
      // Scrolling back shows records theFirst-1 to theFirst+8; with 14 records and theFirst 5, for
      // example, one click shows 4 to 13 and enables the up arrow.
      if ((e1.getSource() == downarrowLabel))
      {
        int theNext;
        theNext = theFirst - 1;

        if (theFirst > 1) {
          int ii = theNext;
          for (int i = 1; i < 11; i++) {
            texthistoryLabel[i][1].setText(stdate[ii]);
            texthistoryLabel[i][2].setText(Integer.toString(succ[ii]));
            texthistoryLabel[i][3].setText(sttime[ii]);
            ii = ii + 1;
          }

          theFirst = theFirst - 1;

          // Up is disabled at the newest window (first record = allrecords - 9) and down at the
          // oldest (first record = 1).
          if (theFirst == allrecords - 9) {
            uparrowLabel.setEnabled(false);
          } else {
            uparrowLabel.setEnabled(true);
          }
          if (theFirst == 1) {
            downarrowLabel.setEnabled(false);
          } else {
            downarrowLabel.setEnabled(true);
          }

        } // end if
      } // end if downarrow

      // Scrolling forward shows records theFirst+1 to theFirst+10, until the newest window is
      // reached.
      if ((e1.getSource() == uparrowLabel))
      {
        int theNext;

        theNext = theFirst;

        if (theFirst < allrecords - 9) {
          int ii = theNext;
          for (int i = 1; i < 11; i++) {
            ii = ii + 1;
            texthistoryLabel[i][1].setText(stdate[ii]);
            texthistoryLabel[i][2].setText(Integer.toString(succ[ii]));
            texthistoryLabel[i][3].setText(sttime[ii]);
          }

          theFirst = theFirst + 1;

          if (theFirst == allrecords - 9) {
            uparrowLabel.setEnabled(false);
          } else {
            uparrowLabel.setEnabled(true);
          }
          if (theFirst == 1) {
            downarrowLabel.setEnabled(false);
          } else {
            downarrowLabel.setEnabled(true);
          }

        } // end if
      } // end if uparrow

      // The circles act as a pair: the clicked circle shows the dot and the other shows the empty
      // circle.
      if ((e1.getSource() == circle1Label)) {
        circle1Label.setIcon(circledotIcon);
        circle2Label.setIcon(circleWIcon);
      } // end if e1label1

      if ((e1.getSource() == circle2Label)) {
        circle1Label.setIcon(circleWIcon);
        circle2Label.setIcon(circledotIcon);
      } // end if e1label2

      for (int i = 1; i < 17; i++) {
        if ((e1.getSource() == textnumberLabel[i][3])) {
          // While solving, clicking the green slot erases its last digit. Clicking another slot
          // marks the old one as given, makes the clicked one green and unconfirmed, and also
          // erases its last digit, so a slot holding 23 becomes 2.
          if (issolving) {
            if (i == postowrite) {
              deletedigit();
            } else {
              answerLabel[postowrite][1].setIcon(IconO);
              isgivenanswer[postowrite] = true;
              postowrite = i;
              isgivenanswer[postowrite] = false;
              answerLabel[postowrite][1].setIcon(IconG);
              deletedigit();
            }
          } // if issolving

          // After END (neither running nor solving), a click on a slot that is not correct opens
          // the help for that exercise, with most buttons disabled; closing it through
          // clearinstructions re-enables them, PLAY included, since stage is 3.
          if ((!exerciseison) & ((!issolving) & !(theAnswer[i] == theRezult[i]
              && (theAnswerst[i] != "")))) {
            clearinstructions();
            ycoordinate = 0;
            gostep = 0;
            go1b.setEnabled(true);
            go2b.setEnabled(true);
            playb.setEnabled(false);
            homeb.setEnabled(false);
            exitb.setEnabled(false);
            instructions1b.setEnabled(false);
            exithelpb.setEnabled(true);

            postowrite = i;

            // theCase is 1 for an even tens digit and 2 for an odd one: 48 gives 1 and 36 gives 2,
            // which also offers go2b.
            if ((number[i][1] / 10) % 2 == 0) {
              theCase = 1;
            } else {
              theCase = 2;
            }

            givehelp();

          } // if !exerciseison

        } // end if certain number selected
      } // end for all numbers to select

      if (areenabled) { // whenever this is executed we are setting the exercise
                        // into solving or correcting mode
        for (int i = 0; i < 11; i++) {
          if ((e1.getSource() == textbuttonLabel[i])) {
            issolving = true;

            int pointer = 0;

            // Digit keys append up to three digits per slot; the enter key (index 10) adds none.
            if (i < 10) {
              if (alldigits[postowrite] < 3) {
                alldigits[postowrite]++;
                thedigit[postowrite][alldigits[postowrite]] = i;
              } // end if (alldigits[postowrite]<3)
            } // end if(i<10)

            // The value is rebuilt from the stored digits, so 4 then 7 gives 47; a two-digit entry
            // starting with 0 keeps the zero in its text, so 0 then 7 shows "07" while the number
            // is 7.
            if (alldigits[postowrite] == 1) {
              pointer = thedigit[postowrite][1];
            }
            if (alldigits[postowrite] == 2) {
              pointer = 10 * thedigit[postowrite][1] + thedigit[postowrite][2];
            }
            if (alldigits[postowrite] == 3) {
              pointer = 100 * thedigit[postowrite][1] + 10 * thedigit[postowrite][2]
                  + thedigit[postowrite][3];
            }

            String textnum1 = "";
            textnum1 = Integer.toString(pointer);
            if ((alldigits[postowrite] == 2) & (thedigit[postowrite][1] == 0)) {
              textnum1 = "0" + textnum1;
            }

            // Only digit keys redraw the slot; enter keeps the text already shown.
            if (i < 10) {
              writenumber(textnum1);
            }

            // With no digits typed, pointer stays 0, so the slot's text and answer become "0" and
            // 0.
            stofposition[postowrite] = textnum1;
            theAnswer[postowrite] = Integer.valueOf(textnum1);
            theAnswerst[postowrite] = textnum1;

            // Enter confirms the slot, returns it to the neutral icon and moves the green mark to
            // the slot findthenextfreeposition picks; at 17 no slot is painted.
            if (i == 10) {
              answerLabel[postowrite][1].setIcon(IconO);
              theAnswerst[postowrite] = textnum1;
              isgivenanswer[postowrite] = true;
              findthenextfreeposition();
              if (postowrite < 17) {
                answerLabel[postowrite][1].setIcon(IconG);
              } // end if postowrite might be 17 then
                // no new free position is found
            } // end useranswerClicked

          } // end if button
        } // end for all buttons
      } // end if areenabled
    } // end mouseClicked

    /**
     * Other mouse events are ignored.
     */
    public void mouseDragged(MouseEvent e1) {
    }

    public void mousePressed(MouseEvent e1) {
    }

    public void mouseReleased(MouseEvent e1) {
    }

    public void mouseEntered(MouseEvent e1) {
    }

    public void mouseExited(MouseEvent e1) {
    }

  } // end mouse functions

  // shows the help steps for finding the half
  class givehelp1 implements Runnable {

    /**
     * Each press of go1b or go2b runs this once, on the event thread, to show the step matching
     * gostep, from 1 to 8. Step 8 disables both go buttons, so no later step exists. Any exception
     * is silently dropped.
     */
    public void run() {
      try {

        int size = (int) (30 * xpixel);

        for (int i = 0; i < 21; i++) {
          texthelpLabel[i].setFont(new Font("Serif", Font.BOLD, size));
          texthelpLabel[i].setHorizontalAlignment(SwingConstants.LEFT);
        }

        // The help explains the exercise in postowrite, which was set when the wrong slot was
        // clicked.
        int theNumber = number[postowrite][1];

        // Splits the number into tens and units, 36 into 30 + 6. With go2b on an odd tens digit,
        // one ten moves to the units, 36 into 20 + 16, so the halves are the whole numbers 10 + 8;
        // with go1b they are 15 + 3.
        int theUnits = theNumber % 10;
        int theTens = 10 * (theNumber / 10);

        if ((gobutton == 2) && (theCase == 2)) {
          theTens = (theNumber / 10) * 10 - 10;
          theUnits = theNumber % 10 + 10;

        } // if theCase,gobutton

        // The steps place their text on rows 30, 70, 110, 150, 190 and 230; steps 5 and 7 write
        // into the same label beside row 110, so step 7 replaces the halved tens with "tens +
        // units", for example "15 + 3" for 36 through go1b.
        if (gostep == 1) {
          String stthenumber = Integer.toString(theNumber);
          String stthehalfof = "the half of " + stthenumber + " = ";
          findtheposition(230, 30, 500, 40);
          texthelpLabel[1].setText(stthehalfof);
          texthelpLabel[1].setBounds(xpos, ypos, xwidth, yheight);
          ycoordinate = 30;
        }

        if (gostep == 2) {
          String sttheNumber = Integer.toString(theNumber);
          String sttheTens = Integer.toString(theTens);
          String sttheUnits = Integer.toString(theUnits);
          String stwriteas = "We write " + sttheNumber + " as " + sttheTens + " + " + sttheUnits;
          findtheposition(230, 70, 400, 40);
          texthelpLabel[2].setText(stwriteas);
          texthelpLabel[2].setBounds(xpos, ypos, xwidth, yheight);
        }

        if (gostep == 3) {
          String sttheTens = Integer.toString(theTens);
          String sttheUnits = Integer.toString(theUnits);
          String sttbracket = "and we have:";
          findtheposition(230, 110, 1000, 40);
          texthelpLabel[3].setText(sttbracket);
          texthelpLabel[3].setBounds(xpos, ypos, xwidth, yheight);

          String sttheleft = "the half of ( " + sttheTens + " + " + sttheUnits + " ) = ";
          findtheposition(430, 110, 400, 40);
          texthelpLabel[4].setText(sttheleft);
          texthelpLabel[4].setBounds(xpos, ypos, xwidth, yheight);
        } // end gostep=3

        // theTens is a multiple of 10 and theUnits is even in every case, so both halves are
        // exact; for 36 through go1b this step reads "the half of 30 is  15".
        if (gostep == 4) {
          String sttheTens = Integer.toString(theTens);
          int thehalft = theTens / 2;
          String stthehTens = Integer.toString(thehalft);
          String sthelph = "the half of " + sttheTens + " is  " + stthehTens;
          findtheposition(230, 150, 500, 40);
          texthelpLabel[5].setText(sthelph);
          texthelpLabel[5].setBounds(xpos, ypos, xwidth, yheight);
        }

        if (gostep == 5) {
          int thehalft = theTens / 2;
          String stthehTens = Integer.toString(thehalft);
          findtheposition(730, 110, 250, 40);
          texthelpLabel[6].setText(stthehTens);
          texthelpLabel[6].setBounds(xpos, ypos, xwidth, yheight);
        }

        if (gostep == 6) {
          String sttheUnits = Integer.toString(theUnits);
          int thehalfu = theUnits / 2;
          String stthehUnits = Integer.toString(thehalfu);
          String sthelph = "and the half of " + sttheUnits + " is " + stthehUnits;
          findtheposition(230, 190, 500, 40);
          texthelpLabel[7].setText(sthelph);
          texthelpLabel[7].setBounds(xpos, ypos, xwidth, yheight);
        }

        if (gostep == 7) {
          int thehalft = theTens / 2;
          String stthehTens = Integer.toString(thehalft);
          int thehalfu = theUnits / 2;
          String stthehUnits = Integer.toString(thehalfu);
          String stthehalf = stthehTens + " + " + stthehUnits;
          findtheposition(730, 110, 250, 40);
          texthelpLabel[6].setText(stthehalf);
          texthelpLabel[6].setBounds(xpos, ypos, xwidth, yheight);
        }

        // Last step: both go buttons are disabled.
        if (gostep == 8) {

          String sttowrite = "Add the results and you will find the answer.";
          findtheposition(230, 230, 1000, 40);
          texthelpLabel[8].setText(sttowrite);
          texthelpLabel[8].setBounds(xpos, ypos, xwidth, yheight);
          go1b.setEnabled(false);
          go2b.setEnabled(false);
        }

      } // end try

      catch (Exception e1) {
      }
    } // end method run
  } // end inner class givehelp1

} // end NewFrame
