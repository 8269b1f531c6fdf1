/*
 * Plays the audio files of a chosen folder with Minim and lets the user pin twenty small poi
 * pictures, and typed words, to moments in the song. A left click on a picture button stores the
 * current song position and the picture's message number in timelineArray and as a four-line entry
 * in timeline.txt. draw() then redraws the buttons, markers on the progress bar, a spinning
 * preview of the message due at the current position, and the timeline list read back from disk.
 * Pictures are replaced by drag and drop or a right-click file chooser, then saved as nnn*.png in
 * the data folder and reloaded. Finish either packs each picture into a text file of one colour
 * byte per pixel and POSTs it to two poi addresses, or, on a right click, also writes
 * output/output.ino. That file holds letter bit patterns and one millisecond case per timeline
 * pair.
 */
import controlP5.ControlP5;
import controlP5.Textfield;

import ddf.minim.AudioMetaData;
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;
import ddf.minim.analysis.FFT;

import g4p_controls.G4P;
import g4p_controls.GWindow;

import http.requests.PostRequest;

import java.io.File;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import processing.core.PApplet;
import processing.core.PImage;

import sojamo.drop.DropEvent;
import sojamo.drop.DropListener;
import sojamo.drop.SDrop;

public class FullColourMp3andTimeline2Nano36px extends PApplet {

/**
 * Each picture button is added to this manager in initialize(), so a file dropped inside a
 * button's target rectangle reaches that button's dropEvent.
 */
SDrop drop; //drag and drop library! needs 'drop' library.

int nextMessage = 0; //not used

PImage dropImg;

/**
 * Filled only by createWindows (the 'w' key), which builds a new array of six windows on each
 * call.
 */
GWindow window[];
boolean one = true;

String OS = null; //operating system name
boolean isLinux;
/**
 * 6 on Linux and 3 otherwise, chosen in setup() and written as "#define PIN" into output.ino by
 * output_Finish.
 */
int ledPin; //LED data pin written into the generated header

ControlP5 cp5;
String textMessage="";

/**
 * Starts empty in initialize(). Clicks on button seven append to it, makeTextButtons draws one
 * button per entry, and output_Finish writes text i as case 7 + i.
 */
TextMessages textMessages; //used in makeTextButtons(int yAxis) function
int brightness = 20; //written into the generated header

/**
 * Set by a click that no earlier branch of mousePressed takes. Only makeTextButtons reads and
 * clears it, so while textUP is false a click stays pending until the text buttons first appear.
 */
boolean textButtonClick=false;

/**
 * Message.show sets these to zero; poiAnimation declares its own x and y, which hide these fields.
 */
int x=0, y=0;
/**
 * createWriter opens timeline.txt for writing at startup, so the file begins each run empty.
 * Entries are then added through loadtimeline, addTotimeline and savetimeline, not through this
 * writer.
 */
PrintWriter timelineWriter; //for timeline text file output

PrintWriter output; //for header file output

PrintWriter timelineArraySave; //for timeline array file output

/**
 * Each edit is read-modify-write: loadtimeline rereads the file, addTotimeline appends, and
 * savetimeline writes the whole array back.
 */
String timeline[]; //lines of the timeline txt file

/**
 * Index 0 holds a placeholder 0 and pairs start at index 1. For example, clicks on picture 3 at
 * 5000 ms and picture 1 at 9000 ms give {0, 5000, 3, 9000, 1}.
 */
int timelineArray[]; //holds pairs of song position and message number
/**
 * Next free pair index. It starts at 1 and grows by 2 per entry, so after each add it equals
 * timelineArray.length. output_Finish and showOtherScreenElements loop while i <
 * timelinePositionVar, stepping by 2.
 */
int timelinePositionVar = 1;

PImage destination;
PImage destination2;

// Images for the Poi Window:
PImage nnn, nnn2, nnn3, nnn4, nnn5, nnn6, nnn7, nnn8, nnn9, nnn10, nnn11, nnn12, nnn13, nnn14, nnn15, nnn16, nnn17, nnn18, nnn19, nnn20; //main images for poi

PImage picture;

//backgrounds:
PImage backgroundImage, backgroundImageSaved, backgroundImageSending;

//letters
PImage imgA, imgB, imgC, imgD, imgE, imgF, imgG, imgH, imgI, imgJ, imgK, imgL, imgM, imgN, imgO, imgP, imgQ, imgR, imgS, imgT, imgU, imgV, imgW, imgX, imgY, imgZ;
/**
 * Lower-case pattern read from aa.jpg and written by fontGen as bytesa/messagea.
 */
PImage imga;

PImage img1, img2, img3, img4, img5, img6, img7, img8, img9, img0;

String textA; //used to loop through text array pics, letters and nums
/**
 * Only the first character of each string is compared, in output_Finish's text loop.
 */
String spaceA = " ", beginWordA =":"; //used to print spaces between text and echo loop when showing in poi
/**
 * output_Finish compares each character of a text against these ten to choose a messageNum pattern
 * instead of a letter pattern.
 */
String numbersA = "1234567890";
/**
 * Base y for the text buttons. makeTextButtons adds 20 before the first row, so row one sits at
 * 390 and row two at 410.
 */
int textButtonyAxis =370; //for text buttons


/////////This block of code for mp3 files and timeline  ////////////////
Minim minim;
/**
 * Null until getCurrentSong first loads a file. Each later load closes the old player before
 * replacing it.
 */
AudioPlayer song;
/**
 * Metadata of the current song. draw, showMeta and showSongWithoutFolder test it for null before
 * use.
 */
AudioMetaData meta;
/**
 * Length in milliseconds, used to map progress-bar clicks to a cue position and in the "Played ...
 * of ..." line.
 */
int songLength = 0;
/**
 * Tells a paused song from one that ended. draw() moves to the next file only when the player is
 * not playing and this is false.
 */
boolean paused = false;
/**
 * Set by getFolder and getCurrentSong when no playable file exists. It hides the transport
 * controls, the meta line, the spectrum and auto-advance.
 */
boolean noSongFound = false;
int poiAnimationValue = 0;

/**
 * Transport and finish buttons. Their commandNumber is handed to command() by mousePressed and by
 * auto-advance in draw().
 */
Button buttonPause;
Button buttonProgressFrame;
Button buttonProgressData;
Button buttonPrevious;
Button buttonNext;
Button buttonFolder;
Button buttonFinish;

//////Poi Picture Buttons//////
Button buttonOne;
Button buttonTwo;
Button buttonThree;
Button buttonFour;
Button buttonFive;
Button buttonSix;
Button buttonSeven;
Button buttonEight;
Button buttonNine;
Button buttonTen;
Button buttonEleven;
Button buttonTwelve;
Button buttonThirteen;
Button buttonFourteen;
Button buttonFifteen;
Button buttonSixteen;
Button buttonSeventeen;
Button buttonEighteen;
Button buttonNineteen;
Button buttonTwenty;
Button buttonNewNew;

/**
 * True makes output_Finish write its built-in loop() and helper functions. False copies the lines
 * of data3.txt after the timeline cases instead.
 */
boolean mode = true; //used for header file mode
/**
 * With maxHeight, limits accepted pictures to 36 by 120 pixels in chooseFile1 and dropEvent.
 * chooseFile0 checks the width only.
 */
int maxWidth = 36; //image max width
int maxHeight = 120; //image max height
String tooBigMessage = "Picture is too big try resize to max 36px across and 120px down";
String tooBigTitle = "Important!";
String chosenFilePath;
/**
 * Folder scanned by getFolder. showSongWithoutFolder strips its length plus one separator from the
 * song path, so it must be the folder prefix of the loaded paths.
 */
String pathGlobal = "D://Musik//Adele//21";
/**
 * Absolute paths of the playable files found by getFolder, in the order listFiles returned them.
 */
String[] namesFiles;
/**
 * Position in namesFiles. Previous stops at 0; next and auto-advance wrap from the last file to 0.
 */
int indexFile =0;
/**
 * Rebuilt for each song from that player's buffer size and sample rate; showOtherScreenElements
 * runs it on the mix each frame.
 */
FFT fft;
/**
 * Holds nnn.png and a 4000 ms start time; its show() animates the picture once the song passes
 * that time.
 */
Message thisMessage;//for message instances for poiAnimation

/**
 * Becomes true after the first text is added and stays true, so draw() keeps drawing the text
 * buttons.
 */
boolean textUP = false;

/**
 * Opened by writeColourFile and left open; each caller flushes and closes it after the call.
 */
PrintWriter colourFileWriter; //for the per-image output text files

/**
 * Detects the operating system to pick the LED pin, then builds everything in initialize(). The
 * drop manager is created first because initialize() registers every picture button with it.
 */
public void setup() {
  /////figure out what OS/////
  OS = System.getProperty("os.name");
  if (OS.equals("Linux")) { //Linux
    isLinux = true;
    println("isLinux");
    ledPin = 6;
  } else { //anything else is treated as Windows
    isLinux = false;
    println("isWindows?");
    // Only on non-Linux systems, Processing's open() hands this executable to the system to
    // launch.
    open("splashBigTopLogo.exe");
    ledPin = 3;
  }

  drop = new SDrop(this);

  initialize();
  // Created after initialize() because its constructor loads nnn.png through dataPath.
  thisMessage = new Message("nnn.png", 4000);

  frame.setTitle("Smart Poi upload 20 backup Images");
}

/**
 * Sets the 1000 by 600 canvas first, so the width-based button positions below see those sizes. It
 * then loads every image, creates the timeline state, scans the music folder, builds the buttons
 * and text field, and loads the first song.
 */
public void initialize() {
  size(1000, 600);
  backgroundImage = loadImage("500Sam.jpg"); //background image for poi and color editor
  backgroundImageSaved = loadImage("500SamSaved.jpg"); // for after finish message info!
  backgroundImageSending = loadImage("500SamSending.jpg");
  // The same image is redrawn at the start of every frame in draw(); sendPostAll and output_Finish
  // later swap backgroundImage for the saved and sending versions.
  background(backgroundImage);
  
  ////loadImages here!!!/////
nnn = loadImage(dataPath("nnn.png"));
// The twenty picture slots are nnn.png and nnn2.png to nnn20.png in the data folder. reloadImgs
// and chooseFile0 read the same paths after a picture is replaced.
nnn2 = loadImage(dataPath("nnn2.png"));
nnn3 = loadImage(dataPath("nnn3.png"));
nnn4 = loadImage(dataPath("nnn4.png"));
nnn5 = loadImage(dataPath("nnn5.png"));
nnn6 = loadImage(dataPath("nnn6.png"));
nnn7 = loadImage(dataPath("nnn7.png"));
nnn8 = loadImage(dataPath("nnn8.png"));
nnn9 = loadImage(dataPath("nnn9.png"));
nnn10 = loadImage(dataPath("nnn10.png"));
nnn11 = loadImage(dataPath("nnn11.png"));
nnn12 = loadImage(dataPath("nnn12.png"));
nnn13 = loadImage(dataPath("nnn13.png"));
nnn14 = loadImage(dataPath("nnn14.png"));
nnn15 = loadImage(dataPath("nnn15.png"));
nnn16 = loadImage(dataPath("nnn16.png"));
nnn17 = loadImage(dataPath("nnn17.png"));
nnn18 = loadImage(dataPath("nnn18.png"));
nnn19 = loadImage(dataPath("nnn19.png"));
nnn20 = loadImage(dataPath("nnn20.png"));
 
////images for alphabet  
imgA = loadImage(dataPath("A.jpg"));
// Black-on-light letter images; output_Finish passes each to fontGen to become a PROGMEM bit
// pattern named after the letter.
imgB = loadImage(dataPath("B.jpg"));
imgC = loadImage(dataPath("C.jpg"));
imgD = loadImage(dataPath("D.jpg"));
imgE = loadImage(dataPath("E.jpg"));
imgF = loadImage(dataPath("F.jpg"));
imgG = loadImage(dataPath("G.jpg"));
imgH = loadImage(dataPath("H.jpg"));
imgI = loadImage(dataPath("I.jpg"));
imgJ = loadImage(dataPath("J.jpg"));
imgK = loadImage(dataPath("K.jpg"));
imgL = loadImage(dataPath("L.jpg"));
imgM = loadImage(dataPath("M.jpg"));
imgN = loadImage(dataPath("N.jpg"));
imgO = loadImage(dataPath("O.jpg"));
imgP = loadImage(dataPath("P.jpg"));
imgQ = loadImage(dataPath("Q.jpg"));
imgR = loadImage(dataPath("R.jpg"));
imgS = loadImage(dataPath("S.jpg"));
imgT = loadImage(dataPath("T.jpg"));
imgU = loadImage(dataPath("U.jpg"));
imgV = loadImage(dataPath("V.jpg"));
imgW = loadImage(dataPath("W.jpg"));
imgX = loadImage(dataPath("X.jpg"));
imgY = loadImage(dataPath("Y.jpg"));
imgZ = loadImage(dataPath("Z.jpg"));
imga = loadImage(dataPath("aa.jpg"));

// Digit images, written by output_Finish as patterns Num0 to Num9.
img1 = loadImage(dataPath("1.jpg"));
img2 = loadImage(dataPath("2.jpg"));
img3 = loadImage(dataPath("3.jpg"));
img4 = loadImage(dataPath("4.jpg"));
img5 = loadImage(dataPath("5.jpg"));
img6 = loadImage(dataPath("6.jpg"));
img7 = loadImage(dataPath("7.jpg"));
img8 = loadImage(dataPath("8.jpg"));
img9 = loadImage(dataPath("9.jpg"));
img0 = loadImage(dataPath("0.jpg"));

  //timeline stuff begins here:
  timelineWriter = createWriter("timeline.txt"); //writes into sketch folder txt file.
  // One placeholder slot keeps the first timeline pair at indexes 1 and 2; see timelineArray.
  timelineArray = new int[1];
  timelineArray[0] = 0;

  //this block for play mp3!
  minim = new Minim(this);

  //open folder and collect the songs in it
  getFolder();

  //Button(x, y, width, height, hasFill, fillColour, hasStroke, strokeColour, text, mouse-over text, command number)
  buttonPause = new Button(width/2-10, 65, 20, 20, false, color(0), true, color(255), "||", "Pause / play",0); //command 0
  // The frame runs from x 10 to 990. command 1 maps a click inside it linearly onto 0 to
  // songLength.
  buttonProgressFrame = new Button(10, 40, width-20, 20, false, color(0), true, color(255), "", "Click to set play position",1); //command 1
  // Width starts at 0; draw() sets w every frame from the song position, so the red bar grows left
  // to right inside the frame.
  buttonProgressData = new Button(12, 42, 0, 17, true, color(222, 1, 1), false, color(255), "", "",-1);//red progress line - no command - just a red bar to show progress
  buttonPrevious = new Button(width/2-70, 65, 20, 20, false, color(0), true, color(255), "|<", "Previous song",2); //command 2
  buttonNext = new Button(width/2+50, 65, 20, 20, false, color(0), true, color(255), ">|", "Next song",3); //command 3
  buttonFolder = new Button(width-30, 65, 20, 20, false, color(0), true, color(255), "v", "Open folder",4); //command 4
  // Command 5: a left click uploads twenty pictures, a right click runs output_Finish.
  buttonFinish = new Button(730, 10, 210, 20, true, color(120), true, color(255), "Finish and Send to Poi", "Click to finish & send 10 pics to poi now!",5); //command 5
  /////nnn
  buttonOne = new Button(49, 159, 31, 61, false, color(0), true, color(255), "1", "  ",6); //command 6
  // The picture buttons form a 5 by 4 grid of 31 by 61 cells. x is 49 plus 40 per column; the rows
  // start at y 159, 229, 300 and 370. They carry commands 6 to 25, and each is registered as a
  // drop target whose dropEvent saves into its slot.
  drop.addDropListener( buttonOne );

  /////nnn2
  buttonTwo = new Button(89, 159, 31, 61, false, color(0), true, color(255), "2", "",7); //command 7
  drop.addDropListener( buttonTwo );

  /////nnn3
  buttonThree = new Button(129, 159, 31, 61, false, color(0), true, color(255), "3", " ",8); //command 8
  drop.addDropListener( buttonThree );

  /////nnn4
  buttonFour = new Button(169, 159, 31, 61, false, color(0), true, color(255), "4", "  ",9); //command9
  drop.addDropListener( buttonFour );

  /////nnn5
  buttonFive = new Button(209, 159, 31, 61, false, color(0), true, color(255), "5", " ",10); //command 10
  drop.addDropListener( buttonFive );

  /////nnn6
  buttonSix = new Button(49, 229, 31, 61, false, color(0), true, color(255), "6", " ",11); //command 11
  drop.addDropListener( buttonSix );

  /////nnn7
  buttonSeven = new Button(89, 229, 31, 61, false, color(0), true, color(255), "7", "",12); //command 12
  drop.addDropListener( buttonSeven );

  /////nnn8
  buttonEight = new Button(129, 229, 31, 61, false, color(0), true, color(255), "8", " ",13); //command 13
  drop.addDropListener( buttonEight );

  /////nnn9
  buttonNine = new Button(169, 229, 31, 61, false, color(0), true, color(255), "9", "",14); //command 14
  drop.addDropListener( buttonNine );

  /////nnn10
  buttonTen = new Button(209, 229, 31, 61, false, color(0), true, color(255), "10", "",15); //command 15
  drop.addDropListener( buttonTen );

  /////nnn11
  buttonEleven = new Button(49, 300, 31, 61, false, color(0), true, color(255), "11", "  ",16);//command 16
  drop.addDropListener( buttonEleven );

  /////nnn12
  buttonTwelve = new Button(89, 300, 31, 61, false, color(0), true, color(255), "12", "",17);//command 17
  drop.addDropListener( buttonTwelve );

  /////nnn13
  buttonThirteen = new Button(129, 300, 31, 61, false, color(0), true, color(255), "13", " ",18);//command 18
  drop.addDropListener( buttonThirteen );

  /////nnn14
  buttonFourteen = new Button(169, 300, 31, 61, false, color(0), true, color(255), "14", "  ",19); //command 19
  drop.addDropListener( buttonFourteen );

  /////nnn15
  buttonFifteen = new Button(209, 300, 31, 61, false, color(0), true, color(255), "15", " ",20); //command 20
  drop.addDropListener( buttonFifteen );

  /////nnn16
  buttonSixteen = new Button(49, 370, 31, 61, false, color(0), true, color(255), "16", " ",21); //command 21
  drop.addDropListener( buttonSixteen );

  /////nnn17
  buttonSeventeen = new Button(89, 370, 31, 61, false, color(0), true, color(255), "17", "",22); //command 22
  drop.addDropListener( buttonSeventeen );

  /////nnn18
  buttonEighteen = new Button(129, 370, 31, 61, false, color(0), true, color(255), "18", " ",23); //command 23
  drop.addDropListener( buttonEighteen );

  /////nnn19
  buttonNineteen = new Button(169, 370, 31, 61, false, color(0), true, color(255), "19", "",24); //command 24
  drop.addDropListener( buttonNineteen );

  /////nnn20
  buttonTwenty = new Button(209, 370, 31, 61, false, color(0), true, color(255), "20", "",25); //command 25
  drop.addDropListener( buttonTwenty );

 createFont("arial",20); 
 
  ////////gui:
  cp5 = new ControlP5(this);
  //Timed Text message box here
  cp5.addTextfield("textMessage")
    .setPosition(95, 105)
      .setSize(500, 40)
        .setVisible(false)
          .setFont(createFont("arial", 20))
            .setAutoClear(false)
              ;

  // An empty starting array, so currentSize() is 0 and no text buttons exist until the first
  // append.
  textMessages = new TextMessages(new String[0], 0, "");

  //gets the current song and starts playing it
  getCurrentSong();
  
}//end of initialize() func


/**
 * Redraws the whole window each frame in a fixed order. The background wipes the previous frame,
 * then the buttons and texts, the progress bar, thumbnails and previews are drawn. Auto-advance
 * follows, then the tooltips and the timeline list, which come last so they are drawn on top.
 */
public void draw() {
  background(backgroundImage);
  //shows the text message buttons once text was entered
  if(textUP){
   // This call also consumes textButtonClick, which mousePressed set between frames.
   makeTextButtons(textButtonyAxis);
 }
  
  //make buttons
  buttonOne.display();
  buttonTwo.display();
  buttonThree.display();
  buttonFour.display();
  buttonFive.display();
  buttonSix.display();
  buttonSeven.display();
  buttonEight.display();
  buttonNine.display();
  buttonTen.display();
  buttonEleven.display();
  buttonTwelve.display();
  buttonThirteen.display();
  buttonFourteen.display();
  buttonFifteen.display();
  buttonSixteen.display();
  buttonSeventeen.display();
  buttonEighteen.display();
  buttonNineteen.display();
  buttonTwenty.display();
  //for gui here:
  text("TEXT IS: " + cp5.get(Textfield.class, "textMessage").getText(), 100, 90);
  // Prints the textMessage field to the console on every frame.
  println(textMessage);
  
  if (noSongFound) { //no song found
    fill(255);
    textTab("No song found in \n" + pathGlobal + "\nPlease use open folder to change folder.", 20, 20);
  }

  if (!noSongFound) { //song found
    buttonProgressFrame.display();
    if (meta != null) {
      // Maps 0 to meta.length() ms onto 0 to 976 px. For example, 30000 ms of a 120000 ms song
      // gives a 244 px bar.
      buttonProgressData.w = map(song.position(), 0, meta.length(), 0, (width-24));
    }
    buttonProgressData.display();
    buttonPause.display();
  }
  
  showOtherScreenElements(); //holds more screen drawing code

  if (!noSongFound) {
    showMeta();
  }

  //this code plays next mp3 if current track finished
  if (!noSongFound) {
    try {
      // A player that is not playing and not paused has reached the end, so command 3 loads the
      // next file and wraps to the first after the last. Any exception thrown here is ignored so
      // the frame carries on.
      if (!song.isPlaying() && !paused) { //if not paused and not playing
        command(buttonNext.commandNumber);
      }
    }
    catch(Exception e) {
    }
  }

  //this checks if mouse is over to show nice text popup
  checkMouseOver();
  // showTimeline rereads timeline.txt from disk on every frame.
  showTimeline();
}

/**
 * Each picture branch passes messageButtonPressed its file stem, current image, message number,
 * the "variable = n;" line, a label and where to redraw the image.
 */
public void mousePressed() { //buttons

  // The first match wins. Buttons eight to twenty are not in this chain, so clicks on them reach
  // the final branch, and button seven adds text instead of a timeline entry. Pause and the
  // progress bar act once a song is loaded.
  if (song != null && buttonPause.over()) {
    command(buttonPause.commandNumber); //now buttonPause does its command
  } else if (song != null && buttonProgressFrame.over()) {
    command(buttonProgressFrame.commandNumber);//1
  } else if (buttonNext.over()) {
    command(buttonNext.commandNumber);
  } else if (buttonPrevious.over()) {
    command(buttonPrevious.commandNumber);
  } else if (buttonFolder.over()) {
    command(buttonFolder.commandNumber);
  } else if (buttonFinish.over()) {
    command(buttonFinish.commandNumber);
  } else if (buttonOne.over()) {
    messageButtonPressed("nnn",nnn,1, "variable = 1;", "message1Data",50, 160);
  } else if (buttonTwo.over()) {
    messageButtonPressed("nnn2",nnn2,2, "variable = 2;", "message2Data",90, 160);
  } else if (buttonThree.over()) {
    messageButtonPressed("nnn3",nnn3,3, "variable = 3;", "message3Data",130, 160);
  } else if (buttonFour.over()) {
    messageButtonPressed("nnn4",nnn4,4, "variable = 4;", "message4Data",170, 160);
  } else if (buttonFive.over()) {
    messageButtonPressed("nnn5",nnn5, 5,"variable = 5;", "message5Data",50, 200);
  } else if (buttonSix.over()) {
    messageButtonPressed("nnn6",nnn6,6, "variable = 6;", "message6Data",90, 200);
  } else if (buttonSeven.over()) {
    ////TEXT Array filling here
    textMessages.appendText(cp5.get(Textfield.class, "textMessage").getText());
    /////just for checking what is in the array
    for (int i = 0; i < textMessages.currentSize (); i++) {
      println("text at " + i + " is: " + textMessages.currentText(i));
    }
    println("total size is " + textMessages.currentSize());
    // Clears the field so the next word starts empty; the stored copy in textMessages is kept.
    cp5.get(Textfield.class, "textMessage").clear();
    
    if (!textUP){ 
     textUP = true; 
    }
    return;
  } else {
    // Left for makeTextButtons, which runs later in the next draw() and checks which text button
    // the mouse is over.
    textButtonClick=true;
  }
}
/**
 * 's' opens a save dialog whose callback saveTimelineAs gets the chosen file, or null on cancel.
 */
public void keyPressed() {
  if (key == 's') { //save the timeline
    selectOutput("Save the timeline as:", "saveTimelineAs");
  } else if (key == 'w') { //picture windows, with copies as createWindows resizes them
    createWindows(nnn.get(), nnn2.get(), nnn3.get(), nnn4.get(), nnn5.get(), nnn6.get());
  }
}

/**
 * Called each frame after the other drawing. The first button under the mouse wins: transport
 * buttons show their tooltip. A picture button shows a spinning preview of its picture, but only
 * while the song is not playing. Without a song only the folder tooltip remains.
 */
public void checkMouseOver() {
  if (!noSongFound) {
    if (buttonPause.over()) {
      buttonPause.showMouseOver();
    } else if (buttonProgressFrame.over()) {
      buttonProgressFrame.showMouseOver();
    } else if (buttonNext.over()) {
      buttonNext.showMouseOver();
    } else if (buttonPrevious.over()) {
      buttonPrevious.showMouseOver();
    } else if (buttonFolder.over()) {
      buttonFolder.showMouseOver();
    }
    else if (buttonOne.over()) {
      // The preview runs only while playback is stopped or paused; during playback
      // showOtherScreenElements draws the timeline message instead.
      if (!song.isPlaying()) {
        poiAnimation(nnn);
      }
    }
    else if (buttonTwo.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn2);
      }
    }
    else if (buttonThree.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn3);
      }
    }
    else if (buttonFour.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn4);
      }
    }
    else if (buttonFive.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn5);
      }
    }
    else if (buttonSix.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn6);
      }
    }
    else if (buttonSeven.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn7);
      }
    }
    else if (buttonEight.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn8);
      }
    }
    else if (buttonNine.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn9);
      }
    }
    else if (buttonTen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn10);
      }
    }
    else if (buttonEleven.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn11);
      }
    }
    else if (buttonTwelve.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn12);
      }
    }
    else if (buttonThirteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn13);
      }
    }
    else if (buttonFourteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn14);
      }
    }
    else if (buttonFifteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn15);
      }
    }
    else if (buttonSixteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn16);
      }
    }
    else if (buttonSeventeen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn17);
      }
    }
    else if (buttonEighteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn18);
      }
    }
    else if (buttonNineteen.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn19);
      }
    }
    else if (buttonTwenty.over()) {
      if (!song.isPlaying()) {
        poiAnimation(nnn20);
      }
    }
    else if (buttonFinish.over()) {
      buttonFinish.showMouseOver();
    }
  } 
  else {
    if (buttonFolder.over()) {
      buttonFolder.showMouseOver();
    }
  }
}//end of checkMouseOver()

//opens six picture windows
 public void createWindows(PImage pic1, PImage pic2, PImage pic3, PImage pic4,PImage pic5, PImage pic6) {
 pic1.resize(200, 200);
 pic2.resize(200, 200);
 pic3.resize(200, 200);
 pic4.resize(200, 200);
 pic5.resize(200, 200);
 pic6.resize(200, 200);
 
 window = new GWindow[6]; //one window per picture
 for (int i = 0; i < 6; i++) {
 window[i] = new GWindow(this, "Picture " + (i + 1), 70 + i * 220, 160 + i *50, 
 200, 200, false, "processing.core.PGraphicsJava2D");
 window[i].setActionOnClose(G4P.CLOSE_WINDOW);
 }
 window[0].setBackground(pic1);
 window[1].setBackground(pic2);
 window[2].setBackground(pic3);
 window[3].setBackground(pic4);
 window[4].setBackground(pic5);
 window[5].setBackground(pic6);
 }
 

/**
 * Shows a format notice, then a file chooser. An accepted picture no wider than 36 px replaces
 * slot one: it is saved as data/nnn.png and nnn is reloaded from that file.
 */
public void chooseFile0() {
  int messageType = -1; //plain message box
  G4P.showMessage(this, "Image must be a .jpg or .gif or .png (not .bmp!)", "Choosing your MESSAGE for SmartPoi", messageType);
  
  /////Window open stuff starts here
  try {
    // Set before the chooser is built so it takes the system look; a failure is only printed and
    // the default look is used.
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  } 
  catch (Exception e) { 
    e.printStackTrace();
  }
  JFileChooser chooser = new JFileChooser(); 
  // Blocks until the dialog closes and returns whether a file was approved.
  int result = chooser.showOpenDialog(this); 
  // result will be JFileChooser.APPROVE_OPTION or JFileChooser.CANCEL_OPTION

  if (result == JFileChooser.APPROVE_OPTION) {  

    File selectedFile = chooser.getSelectedFile();
    chosenFilePath = selectedFile.getPath();
    PImage pic = loadImage(selectedFile.getPath());
    if (pic != null) {
      if(pic.width >maxWidth){
      G4P.showMessage(this, tooBigMessage, tooBigTitle, messageType);
      }
      else{
      // Saved as PNG whatever the source format, then reloaded so nnn holds the saved copy.
      pic.save(dataPath("nnn.png"));
      nnn = loadImage(dataPath("nnn.png"));
      }
    } else {
      println("error?");
    }
  } 
  else {
    println("Open command cancelled by user.");
  }
}

/**
 * imageSave is the file stem of the slot, so "nnn3" writes data/nnn3.png. Both limits must hold: a
 * 36 by 120 picture is accepted, while a 37 by 10 one gets the too-big message. All twenty slots
 * are then reloaded from disk.
 */
public void chooseFile1(String imageSave)  {
  
   int messageType = -1; //plain message box
     
  JFileChooser chooser = new JFileChooser();
  int result = chooser.showOpenDialog(this);
  // result will be JFileChooser.APPROVE_OPTION or JFileChooser.CANCEL_OPTION
  if (result == JFileChooser.APPROVE_OPTION) {  

    File selectedFile = chooser.getSelectedFile();
    PImage pic = loadImage(selectedFile.getPath());

    if (pic != null) {
      if (pic.width <= maxWidth && pic.height <= maxHeight) {
      pic.save(dataPath(imageSave + ".png"));
      reloadImgs(); 
      } else {
        G4P.showMessage(this, tooBigMessage, tooBigTitle, messageType);
      }
    } else {
      println("error?");
    }
  } 
  else {
    println("Open command cancelled by user.");
  }
}

//writes a black/white letter image as a PROGMEM bit pattern into the header file
public void fontGen(PImage rawLetter, String theMessageLetter) {
  // Needs output open, which only output_Finish does before calling this. Each row becomes Arduino
  // binary literals, most significant bit first, eight pixels per byte, and the last byte of a row
  // is padded with zeros. A 12-pixel row reading dark, light, dark, dark and then eight light
  // pixels is written as "B10110000, B00000000, ".
  rawLetter.loadPixels();
  print("PROGMEM prog_uchar bytes" + theMessageLetter + "[] =");
  output.print("PROGMEM prog_uchar bytes" + theMessageLetter + "[] =");
  println("{");
  output.println("{");

  int bitCount=0; //bits in the current byte

  for (int i=0; i < rawLetter.height; i++){
    for (int col=0; col < rawLetter.width; col++) {
      int pixelIndex = col + i * rawLetter.width;
      // Only the red channel decides. Red above 100 is light and writes 0; red 100 or lower is
      // dark and writes 1.
      int redValue = PApplet.parseInt(red(rawLetter.pixels[pixelIndex]));

      bitCount++;
      if (bitCount == 1) { //start of a new byte
        print("B");
        output.print("B");
      }
      //light pixels are 0, dark pixels are 1
      if (redValue > 100){
      print("0");
      output.print("0");
      }  
      else{  
      print("1");
      output.print("1");
      }
      if (bitCount==8) { //byte complete
        output.print(", ");
        print(", ");
        bitCount = 0;
      }
    }
    // A width that is not a multiple of 8 leaves a part byte; padding it keeps every row a whole
    // number of bytes and starts the next row with a new "B".
    if (bitCount!=0){
     //pad the last byte of the row with zeros
     for(int i2 = bitCount; i2<8; i2++){
     print("0");
     output.print("0");
      }
     print(", ");
      output.print(", ");
      println(""); //new line for each row
      output.println(""); //new line for each row
      bitCount = 0;
          }
    else{
    println(""); //new line for each row
    output.println(""); //new line for each row
      }
  }

  println("};");
  output.println("};");

  int byteCount = 0; //bytes per row

    // Bytes per row is the width rounded up to whole bytes: 12 rounds up to 16, giving 2, and 16
    // gives 2.
    if (rawLetter.width % 8 != 0) {
      //round the width up to the next multiple of 8
      int q = 0;
      int paddedWidth = rawLetter.width;
      if (paddedWidth % 8 != 0) {
        while (q != 1) {
          paddedWidth++;
          if (paddedWidth % 8 == 0) {
            q = 1;
            break;
          }
        }
      }
      byteCount = paddedWidth / 8;
      q = 0;
    } else {
      byteCount = rawLetter.width / 8;
    }

  int h = rawLetter.height;
    // Emits the struct that pairs the array with its size. A 12 by 20 letter A gives "struct
    // pattern messageA = {2, 20, bytesA};".
    println("struct pattern message" + theMessageLetter + " = {" + byteCount + ", " + h + ", bytes" + theMessageLetter + "};");
    output.println("struct pattern message" + theMessageLetter + " = {" + byteCount + ", " + h + ", bytes" + theMessageLetter + "};");
}


/**
 * Keeps the typed texts in entry order. Each append builds a new, longer array with Processing's
 * append, so the array stays exactly as long as the number of texts.
 */
class TextMessages {
  //this class forms the text array for when text is entered
  String[] allTextMessages;
  int whichTextMessage;
  String currentTextMessage;

  ///constructor
  TextMessages(String[] _textMessages, int _whichTextMessage, String _currentTextMessage) {
    allTextMessages = _textMessages;
    whichTextMessage = _whichTextMessage;
    currentTextMessage = _currentTextMessage;
  }

  public void addText(String _messageText, int _whichTextMessage) {
    //add text to array
    allTextMessages[_whichTextMessage] = _messageText; //not used
  }

  /**
   * Only an exact single digit is prefixed: "7" becomes "Num7", while "77" and "a7" are stored
   * unchanged. output_Finish removes the prefix again when it writes the text.
   */
  public void appendText(String _messageText) {
    //single digits are stored with a "Num" prefix
    if (_messageText.equals("1") || _messageText.equals("2") || _messageText.equals("3") || _messageText.equals("4") || _messageText.equals("5")
      || _messageText.equals("6") || _messageText.equals("7") || _messageText.equals("8") || _messageText.equals("9") || _messageText.equals("0")) { 
      println("numbers");
      allTextMessages = append(allTextMessages, "Num" + _messageText);
    }
    else {
      allTextMessages = append(allTextMessages, _messageText);
    }
  }

  public String currentText(int index) {
    //return a text from the array
    return(allTextMessages[index]);
  }

  public int currentSize() {
    return(allTextMessages.length);
  }
}

/**
 * Rebuilds and draws a button for every stored text on each frame, ten to a row at 100 px spacing.
 * k = 0 sits at (0, yAxis + 20), k = 10 at (0, yAxis + 40) and k = 13 at (300, yAxis + 40).
 */
public void makeTextButtons(int yAxis) {
  //buttons for the user's text messages
  int buttonSpacing =100; //button spacing across
  int column = 0; //button column, reset for each new line
  int rowOffset = 0; //extra offset down for each new line
  
  // The buttons are rebuilt every frame from textMessages, so a button's command number is just its
  // index k.
  text ("use these buttons same as the picture buttons", 100, 350);
  
  //word buttons here
  for (int k = 0; k < textMessages.currentSize (); k++) {
      // The offset grows before row one is drawn, which is why the first row sits 20 px below
      // yAxis.
      if (k % 10 == 0){
    //new line every 10 buttons so as to not go off screen
    column = 0;
    println(k % 10);
      rowOffset+=20;
    }
    // The button width equals the spacing, so neighbouring buttons touch. These buttons are not
    // registered with the drop manager.
    Button textButton = new Button(column * buttonSpacing, rowOffset+yAxis, 100, 18, true, color(0, 0, 100), true, color(255), textMessages.currentText(k), " ",k);
    textButton.display();

    // A click that mousePressed leaves to these buttons sets textButtonClick, so a click pins once.
    if (textButtonClick && textButton.over()) {
        print("buttonEX.over, command is: " + textButton.commandNumber);
        println("and the text there is: " + textMessages.currentText(textButton.commandNumber));
        //text messages are numbered from 7 on
        int messageNumber = 7 + textButton.commandNumber;
         String messageName = "nnn" + messageNumber;
         
        // Every text button passes nnn7 as its image and the same preview position; the timeline
        // entry records the message number computed above.
        messageButtonPressed(messageName, nnn7,messageNumber, "variable = " + messageNumber + ";", "message" + messageNumber + "Data",170, 200);
    }
    column++;
  }
  // Cleared after the loop, so a click acts in at most one frame.
  textButtonClick = false;
}     

/**
 * Must not exceed the 20 entries of allPics in sendPostAll.
 */
int numImages = 20; //number of images sent by sendPostAll()
/**
 * Read once when the sketch object is built. It can be set with -DmasterPoi=host or host:port on
 * the Java command line, and otherwise falls back to the default.
 */
String masterPoi = System.getProperty("masterPoi", "192.168.1.1"); //master poi address, host[:port]
/**
 * Set the same way through -DslavePoi.
 */
String slavePoi = System.getProperty("slavePoi", "192.168.1.78"); //slave poi address, host[:port]
/**
 * Writes one colour file per letter of letterNums, pairing letter q with picture q + 1, then
 * uploads those files. "abcdefghij" writes and sends a.txt to j.txt from nnn to nnn10, while
 * twenty letters cover all twenty pictures. Each file goes to both poi before the next one.
 */
public void sendPostAll(String letterNums) {

  // The order of this array decides which picture each letter's file holds.
  PImage allPics[] = {nnn, nnn2, nnn3, nnn4, nnn5, nnn6, nnn7, nnn8, nnn9, nnn10,
                      nnn11, nnn12, nnn13, nnn14, nnn15, nnn16, nnn17, nnn18, nnn19, nnn20 };
              
  //save each image in the output folder, named by the matching letter
  int count = min(numImages, letterNums.length()); //one image per letter given
  // Each file is closed before the next writeColourFile call replaces colourFileWriter.
  for (int q = 0; q < count; q++){
    // str turns the letter into the file stem, so 'c' writes output/c.txt from nnn3.
    writeColourFile(allPics[q],str(letterNums.charAt(q)));
    // Flushes and closes the writer writeColourFile leaves open, so the file is whole before upload.
    colourFileWriter.flush();
    colourFileWriter.close();
  }
  
  // Uploads the files just written. Each file goes to the slave poi first,
  // then to the master, as separate POSTs with the form field "txt".
  for (int i = 0; i < count; i++) {
    
    // Draws the running file count at slowly shifting x positions.
    text(i+1, 209 + (i*5), 229);
    
      //send to slave poi first then to master poi
      PostRequest post = new PostRequest("http://" + slavePoi + "/edit");
      // The path must match where writeColourFile put the file: data/output/<letter>.txt.
      post.addFile("txt", dataPath("") + "/output/" + letterNums.charAt(i) + ".txt");
      post.send();
      System.out.println("sending to Slave Poi: " + letterNums.charAt(i) + ".txt  ... NUMBER: " +(i+1));
      
      PostRequest post2 = new PostRequest("http://" + masterPoi + "/edit");
      post2.addFile("txt", dataPath("") + "/output/" + letterNums.charAt(i) +".txt");
      post2.send();
    
    System.out.println("sending to Master Poi: " + letterNums.charAt(i) + ".txt  ... NUMBER: " +(i+1));
    background(0);
  }
  System.out.println("FINISHED UPLOADING!");
  text("finished", 509, 229);
  // A black fill on the finish button and the saved background show that the upload loop has
  // ended.
  buttonFinish.colorFill = 0;
  backgroundImage = loadImage("500SamSaved.jpg");
} //end sendPostAll(String letterNums)


//writes one byte per pixel into output/<fileNameText>.txt
public void writeColourFile(PImage images, String fileNameText) {
  // One file per image, output/<fileNameText>.txt under the data folder; these are the files
  // sendPost and sendPostAll upload. The writer is left open, so a caller must flush and close
  // colourFileWriter before the file is complete.
  colourFileWriter = createWriter(dataPath("") + "/output/" + fileNameText + ".txt");
  
      // Reads the pixels row by row from the top, writing one packed byte and ",\n" per pixel, so
      // a 36 by 120 picture yields 4320 lines.
      images.loadPixels();
      for (int s=0; s < images.height; s++) {
          for (int i=0; i < images.width; i++) {
            //each byte packs 3 bits red, 3 bits green and 2 bits blue
            if ( s == images.height - 1){ //last row
              if(i==0){
            int pixelIndex = i + s * images.width;
                // Red keeps its top 3 bits in bits 7 to 5, green's top 3 move to bits 4 to 2, and
                // blue's top 2 go to bits 1 to 0. Pixel (255, 128, 64) gives 224 + 16 + 1 = 241,
                // which parseByte stores as the signed byte -15, so the line reads "-15,". Every
                // branch below writes the same value in the same way.
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
            }
            else if(i==images.width - 1){
            int pixelIndex = i + s * images.width;
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
              }
            else{
            int pixelIndex = i + s * images.width;
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
           }
          }
          else if(i==0){
            int pixelIndex = i + s * images.width;
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
              }
            else if(i==images.width - 1){
                int pixelIndex = i + s * images.width;
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
              }
              else{
                int pixelIndex = i + s * images.width;
                byte colourByte = parseByte(((PApplet.parseInt(red(images.pixels[pixelIndex]))) & 0xE0 )+((PApplet.parseInt(green(images.pixels[pixelIndex])) & 0xE0) >> 3)+(PApplet.parseInt(blue(images.pixels[pixelIndex]))>>6)); 
             colourFileWriter.print(colourByte + ","+ "\n");
            }

        if(i == images.width - 1 && s == images.height - 1){
          return;
        }
    }
      }
} //end of message function


/**
 * Uploads output/<whichMess>.txt to the master poi first and then the slave, the reverse of
 * sendPostAll, and prints each response body.
 */
public void sendPost(String whichMess) {
  PostRequest post;
  post = new PostRequest("http://" + masterPoi + "/edit");
  post.addFile("txt", dataPath("") + "/output/" + whichMess + ".txt");
  post.send();
  System.out.println("Reponse Content: " + post.getContent());

  PostRequest post2;
  post2 = new PostRequest("http://" + slavePoi + "/edit");
  post2.addFile("txt", dataPath("") + "/output/" + whichMess + ".txt");
  post2.send();
  System.out.println("Reponse Content: " + post2.getContent());
} //end of sendPost()

////////get mp3 code broken out
public void getCurrentSong() {
  if (namesFiles.length>0) {
    if (fileIsOK(namesFiles[indexFile])) {  //check file is OK 
      // The new song plays on unless the old one was paused; the first song waits paused.
      boolean playOn = song != null && !paused;
      if (song!=null) {
        song.close();
        // The old player is closed and Minim stopped before the next file is loaded.
        minim.stop();
      }
      noSongFound = false;
      println(namesFiles[indexFile]);
      song = minim.loadFile(namesFiles[indexFile]);
      songLength = song.length();
      meta = song.getMetaData();
      // The spectrum analyser must match this player's buffer size and sample rate, so it is
      // rebuilt for each song.
      fft = new FFT(song.bufferSize(), song.sampleRate());
      song.play();

      // Since play() was just called, toggling with command 0 pauses the new song and sets the
      // button label to ">".
      if (!playOn) {
        command(0);
      }
    }
    else {
      println("not ok " + namesFiles[indexFile]);
    }
  }
  else {
    println("no song found at all - not ok. ");
    noSongFound = true;
  }
}

/**
 * selectFolder returns at once; Processing later calls folderSelected by name with the chosen
 * folder, or null.
 */
public void chooseFolder() {
  selectFolder("Select a Music folder to play", "folderSelected"); //lets choose the folder
}

/**
 * A cancel changes nothing. A chosen folder becomes pathGlobal, is rescanned, and its first file
 * loads before the next draw().
 */
public void folderSelected(File selection) {
  //what to do with users selected folder
  if (selection == null) {
    println("Window was closed or the user hit cancel.");
  } else {
    println("User selected " + selection.getAbsolutePath());
    noSongFound = false;
    indexFile = 0;
    pathGlobal = selection.getAbsolutePath();
    getFolder();
    getCurrentSong(); //gets current song before draw called
  }
}


/**
 * An empty path or one that listFiles cannot read falls back to the data folder. Only names
 * passing fileIsOK are kept. For a folder holding a.mp3, b.txt and c.WAV, namesFiles gets two
 * paths and indexFile is reset to 0.
 */
public void getFolder() {
  if (pathGlobal.equals("")) {
    pathGlobal = dataPath("");
  }
  File folder = new File(pathGlobal);
  println(folder);
  File[] names = folder.listFiles();
  if (names == null) {
    println("no file found - set folder to data path  ##################");
    pathGlobal = dataPath("");
    folder = new File(pathGlobal);
    println(folder);
    names = folder.listFiles();
  }
  // Reset first so a rescan after a folder change does not keep the old folder's songs.
  namesFiles = new String[0]; //empty again as can change folder
  for (int i = 0; i < names.length; i++) {
    if (fileIsOK(names[i].getAbsolutePath())) { //keep only playable files
      namesFiles = append(namesFiles, names[i].getAbsolutePath());
      noSongFound = false;
    }
  }
  println("Found " + namesFiles.length + " songs.");
  indexFile =0;
  // The final count alone decides noSongFound, overriding the value set inside the loop.
  if (namesFiles.length ==  0) {
    println("no song ################");
    noSongFound = true;
  } else {
    noSongFound = false;
  }
}

/**
 * Accepts a name only by its exact ending after trimming: .mp3, .MP3, .wav, .WAV, .snd, .SND, and
 * lower-case .aiff and .au. "song.Mp3" and "song.AIFF" return false; null or blank returns false.
 */
public boolean fileIsOK(String fileName) {
  //checks the file extension
  if (fileName == null) {
    return(false);
  }
  else {
    // The blank check must come before the suffix tests, since they take the last characters of
    // the name.
    String trimmedName = trim(fileName);
    if (trimmedName.equals("")) {
      return(false);
    }
    if (trimmedName.substring(trimmedName.length()-4).equals(".MP3")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-4).equals(".mp3")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-4).equals(".WAV")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-4).equals(".wav")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-5).equals(".aiff")) {
      return(true);
    }
    else if (trimmedName.substring(trimmedName.length()-3).equals(".au")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-4).equals(".SND")) {
      return(true);
    }
   else if (trimmedName.substring(trimmedName.length()-4).equals(".snd")) {
      return(true);
    }
   else{
      return(false);
    }
  }
}
public void loadtimeline() {
  timeline = loadStrings("timeline.txt");
}

public void savetimeline() {
  saveStrings("timeline.txt", timeline);
} 

/**
 * Processing's append returns a new array one longer, so the field is reassigned.
 */
public void addTotimeline(String newLine) {
  timeline = append(timeline, newLine);
}

//timelineArray keeps pairs: [i] = song position, [i+1] = message number
public void addTotimelineArray(int songPosition, int msgNumber) {
  // Positions below 100 ms are stored as 100: a click at 40 ms records 100, and 250 ms stays 250.
  if(songPosition<100){
  songPosition = 100; //positions earlier than 100 are set to 100
  }
  // Position first, then message number, keeping the pair layout described at timelineArray.
  timelineArray = append(timelineArray, songPosition);
  timelineArray = append(timelineArray, msgNumber);
  
  ///for checking only
  println("song Position = " + timelineArray[timelinePositionVar] + " at array number " + timelinePositionVar);
  timelinePositionVar++;
  println("image number = " + timelineArray[timelinePositionVar] + " at array number " + timelinePositionVar);
  timelinePositionVar++;
  println("timelineArray.length is " + timelineArray.length);
    }
 
// Function for saving the TIMELINE as

public void saveTimelineAs(File selection) {
  // Writes every stored value after the placeholder, one per line, alternating position and
  // message number. {0, 5000, 3} is saved as "5000" and "3".
  if (selection != null) {
    println("User selected " + selection.getAbsolutePath());
    timelineArraySave = createWriter(selection.getAbsolutePath());
    for (int i = 1; i < timelineArray.length; i++) {
      timelineArraySave.println(timelineArray[i]);
    }
    timelineArraySave.flush();
    timelineArraySave.close();
  }
  else {
    println("Window was closed or the user hit cancel.");
  }
}//End Save as Timeline
 
 
/**
 * Writes the same one-number-per-line list as saveTimelineAs to the chosen file; a null selection
 * writes nothing.
 */
public void saveBackupAs(File selection) {
  if (selection != null) {
    println("User selected " + selection.getAbsolutePath());
    timelineArraySave = createWriter(selection.getAbsolutePath());
    for (int i = 1; i < timelineArray.length; i++) {
      timelineArraySave.println(timelineArray[i]);
    }
    timelineArraySave.flush();
    timelineArraySave.close();
  }
  else {
    println("Window was closed or the user hit cancel.");
  }
}//End save backup as file
  
/**
 * The header sits at y 84 and 100, and each entry drops 16 px further, so the first entry sits at
 * y 116.
 */
public void showTimeline() {  //this only shows the timeline info
  int timelineInc = 16, timelineOffsetY = 100;

  fill(255);
  textTab("..........TIMELINE.........", 600, timelineOffsetY-timelineInc);
  textTab(" TIME:     MESSAGE:", 600, timelineOffsetY);
  // Reads timeline.txt from disk on every frame. The parse relies on every entry being exactly
  // four lines, as messageButtonPressed writes them: "case <ms>:", "variable = <n>;", "return;",
  // "break;".
  String[] currentTimeline = loadStrings("timeline.txt");

  for (int i = 0; i < currentTimeline.length; i++) {
    if (i % 4 == 0) { //shows the first line 'case xx:' and song position every 4 lines
      // Splitting on space and colon turns "case 5000:" into "case" and "5000", so token 1 is the
      // position.
      int position = parseInt(splitTokens(currentTimeline[i], " :")[1]);
      // "variable = 3;" splits into "variable", "=", "3", and token 2 is the message number shown.
      String[] messageTokens = splitTokens(currentTimeline[i + 1], " ;"); //for image number
      // 5000 ms is shown as "0:05".
      String timeText = strFromMillis(position);
      timelineOffsetY += timelineInc;
      textTab(timeText + "      Message " + messageTokens[2], 600, timelineOffsetY);
    }
  }
}


//draws the image spun round the centre of the screen like a poi
public void poiAnimation(PImage images) {
      // Draws the picture rotated about the window centre: row i becomes a ray at angle z2 - i
      // degrees, and column col sits at radius 90 + col. Pixels are written directly with set().
      int x=0, y=0;
      // Stepping z2 by the picture height repeats it round the circle: a 60-row picture is drawn
      // six times, at 0, 60 and so on up to 300 degrees.
      for (int z2 = 0; z2 < 360; z2+=images.height) {
        for (int i=0; i < images.height; i++) {
          for (int col=0; col < images.width; col++) {
             // Row 0, column 0 with z2 = 0 lands at (590, 300) in the 1000 by 600 window.
             x=PApplet.parseInt((col+90)*cos(radians(-i+z2)))+width/2;
            y=PApplet.parseInt((col+90)*sin(radians(-i+z2)))+height/2;
            set(x, y, images.get(col, i)); //pixels
          }
        }
      }
    }

/**
 * Draws the song's name without its folder at (5, 115) once metadata exists.
 */
public void showMeta() {
  int songTab = 115;
  fill(255);
  if (meta != null) {
    textTab(showSongWithoutFolder(), 5, songTab);
  }
}

public String showSongWithoutFolder() {
  if (meta == null) {
    println("meta==null");
    return("?");
  } 
  else {
    // With pathGlobal "/music" and file name "/music/a.mp3", this returns "a.mp3".
    return(meta.fileName().substring(pathGlobal.length() + 1));
  }
}



/**
 * Draws text as at most two tab-separated columns. The second starts 90 px right of x, or 10 px
 * past a wider first column: a 120 px first column puts it at x + 130. Text without a tab draws as
 * one column.
 */
public void textTab(String textToWrite, float xValueMove, float yValueMove) {
  int defaultTab = 90;

  String[] columns = split (trim(textToWrite), "\t");

  columns[0] = trim(columns[0]);
  text(columns[0], xValueMove, yValueMove);

  if (columns.length > 1 && columns[1] != null) { 
    if (textWidth(columns[0]) > defaultTab) {
      defaultTab = PApplet.parseInt(textWidth(columns[0]) + 10);
    }
    columns[1] = trim(columns[1]);
    text(columns[1], xValueMove + defaultTab, yValueMove);
  }
}      //end text tab function



public String strFromMillis(int timeGiven) {

  // Integer division drops the milliseconds before the float conversion, so 61999 ms becomes 61 s.
  float secondsHas = timeGiven/1000;
  int minutesHas = floor(secondsHas/60);
  float secondLeft = floor(secondsHas%60);
  // An hour or more adds an hour field: 3725000 ms is 62 minutes and gives "1:02:05". Below that,
  // 61000 ms gives "1:01".
  if (minutesHas > 59) {
    int hoursHave = floor(minutesHas/60);
    int minutesLeft = floor(minutesHas%60);
    return(hoursHave + ":" + nf(minutesLeft, 2) + ":" + nf(PApplet.parseInt(secondLeft), 2));
  }
  else {
    return(minutesHas + ":" + nf(PApplet.parseInt(secondLeft), 2));
  }
}

/**
 * A rectangle with a label and optional tooltip. Its commandNumber is passed to command() or, for
 * text buttons, used as a list index. Its drop area is set once in the constructor from the first
 * x, y, w and h, so later changes to w do not move it.
 */
class Button extends DropListener {
  //pass in these var
  float x, y, w=0, h=0;
  boolean hasColorFill = true;
  int colorFill;
  boolean hasColorStroke = true;
  int colorStroke;
  String text = "";
  String textMouseOver = "";
  
  /**
   * Command for command(); -1 marks a bar that takes no action. For text buttons it is the text's
   * index.
   */
  int commandNumber = 0;

  //constructor
  Button (float _x, float _y, float _w, float _h, boolean _hasColorFill, int _colorFill, boolean _hasColorStroke, int _colorStroke, String _text, String _textMouseOver, int _commandNumber) {
    x = _x;
    y = _y; 
    w = _w;
    h = _h;

    hasColorFill = _hasColorFill;
    colorFill = _colorFill;

    hasColorStroke = _hasColorStroke;
    colorStroke = _colorStroke;

    text = _text;
    textMouseOver = _textMouseOver;
    
    commandNumber = _commandNumber;

    //drop target area
    setTargetRect(x, y, w, h);
  }

  public void display() {
    if (hasColorFill) {
      fill(colorFill);
    } else {
      noFill();
    }
    if (hasColorStroke) { 
      stroke(colorStroke);
    } else { 
      noStroke();
    }
    rect(x, y, w, h);  
    fill(255);
    text(text, x + 8, y+12);
  }

  public boolean over() {
     
    // Strict comparisons, so a pointer exactly on the border counts as outside.
    if (mouseX > x && mouseX < (x + w) && mouseY > y && mouseY < (y + h)) {
      return true;
    }
    return false;
  }

  /**
   * Draws the tooltip 35 px below the button top, starting at the mouse x.
   */
  public void showMouseOver() {
    if (!textMouseOver.equals("")) {
      float x2 = mouseX;
      // Pulls a tooltip that would pass the right edge back inside: a 100 px tooltip at mouseX 950
      // moves to x 888 and is drawn at 890.
      if (x2 + textWidth(textMouseOver) + 10 > width) {
        x2 =  width - textWidth(textMouseOver) - 12;
      }
      text(textMouseOver, x2 + 2, (y + 35));
    }
  }
  
  /**
   * Turns the outline red while something is dragged over the button; dropLeave sets it back to
   * white.
   */
  public void dropEnter() {//Drag and drop stuff
  colorStroke = color(255, 0, 0); //red outline while dragging over
  println("dropEnter");
}

public void dropLeave() {//Drag and drop stuff
  colorStroke = color(255);
  println("dropLeave");
}

/**
 * Only image drops are handled. A picture within the 36 by 120 limit is saved into this button's
 * slot and all slots are reloaded; a larger one shows the too-big message.
 */
public void dropEvent(DropEvent theDropEvent) {
  int messageType = -1; //plain message box
   String pictureName = "nnn";
    
    /////////////image drop/
    if (theDropEvent.isImage()) {
    // dropImg is a sketch-wide field, so it holds the last dropped picture.
    dropImg = loadImage(theDropEvent.filePath());
    if (dropImg != null) {
      if ((dropImg.width > maxWidth) || (dropImg.height > maxHeight)) { 
        G4P.showMessage(this, tooBigMessage, tooBigTitle, messageType);
        }
        else{
        println("### loading image ...");
        //button "1" saves to nnn.png, the others to nnn<number>.png
        if (text.equals("1")){
          // Slot one's file has no number: it is nnn.png, matching what initialize and reloadImgs
          // load.
          dropImg.save(dataPath(pictureName + ".png"));
          println(dataPath(pictureName + ".png saved"));
        }
        else {
         // Other buttons use their label as the number, so button "7" saves nnn7.png.
         dropImg.save(dataPath(pictureName + text + ".png"));
         println(dataPath(pictureName + text + ".png saved"));
        }
        reloadImgs();
        }
    } 
      else {
      println("image error?");
      }
    }
  } //end DropEvent function
  

}  //end of class Button

// the sprites for poi animation
class Message {
  /**
   * Loaded once from the data folder, so a later change to the file is not seen by this object.
   */
  PImage currentImage;
  int currentTime = 0;

  Message (String _imageName, int _time) {
    currentImage = loadImage(dataPath(_imageName));
    currentTime = _time;
  }

  /**
   * Animates the picture only after the song passes currentTime, and sets the sketch's x and y
   * back to 0.
   */
  public void show() {
    x = 0;
    y = 0;
    if (song.position() > currentTime) {
      poiAnimation(currentImage); 
    }
  } //method end
} //class end

/**
 * Builds data/output/output.ino in a fixed order. First come the fixed declarations with
 * brightness and pin, then the uploads and letter and digit patterns from fontGen. setup() and a
 * millisecond timer interrupt follow, with one case per timeline pair, then the loop code selected
 * by mode. The writer is closed at the end.
 */
public void output_Finish() {
    // Swaps in the "sending" background, which draw() shows from the next frame.
    backgroundImage = loadImage("500SamSending.jpg");
    ////////Writing to Header File Code here//////////
    output = createWriter(dataPath("") + "/output/" + "output.ino");
    
    // Declarations at the top of the generated sketch; only brightness and ledPin are filled in
    // from fields.
    output.println(" ");
    output.println("// Most of this code is the hard work of Sam Example www.poi-maker.example // \n" + 
    "// other credits here! Many thanks to .....// \n" + 
    "  \n" + 
    "volatile unsigned long millisecs = 0; \n" + 
    "unsigned long seconds = 0; \n" + 
    "volatile int variable = 0; \n" + 
    "#include <avr/io.h> \n" + 
    "#include <avr/interrupt.h> \n" + 
    "  \n" + 
    "//#include \"FastSPI_LED2.h\" \n" + 
    "#include \"FastLED.h\"  \n" + 
    "//FastLED.h working now! \n" + 
    "//#define BRIGHTNESS 20 //brightness done in code now \n" + 
    "// \n" + 
    "//////////////////////Colour Pallette Code://///////////// \n" + 
    "boolean upDown = true; \n" + 
    "#define BRIGHTNESS " + brightness + " \n" + 
    "#define UPDATES_PER_SECOND 30000 \n" +     
    "CRGBPalette16 currentPalette; \n" + 
    "TBlendType    currentBlending; \n" + 
    " \n" + 
    "extern CRGBPalette16 myRedWhiteBluePalette; \n" + 
    "extern const TProgmemPalette16 myRedWhiteBluePalette_p PROGMEM; \n" + 
    "//////////////////end Colour Pallette Code////////////////////////////// \n" + 
    " \n" + 
    "#include <avr/pgmspace.h> \n" + 
   "#define NUM_LEDS 37 \n" + 

    "CRGB leds[NUM_LEDS]; \n" +
    "#define PIN " + ledPin + " \n" + 
    " \n" + 
    "//eeprom stuff: \n" + 
    "#include <EEPROM.h> \n" + 
    "byte eeprom_option; \n" + 
    "byte eeprom_address = 0; \n" + 
    " \n" + 
    "//text variables \n" + 
    "byte mask = 1; \n" + 
    "int z = 0; \n" + 
    " \n" + 
    "//flash \n" + 
    "//#include <Flash.h> \n" + 
    " \n" + 
    "struct dataRGB { byte r; \n" + 
    "                 byte g;  \n" + 
    "                 byte b; };   \n" + 
    "   \n" + 
    "struct pattern { byte numLeds; \n" + 
    "                 byte numFrames; \n" + 
    "                 PROGMEM const prog_uchar *patData; }; \n" +
    "struct pattern2 { byte numLeds; \n" + 
    "                 byte numFrames;}; \n" + 
    " \n" + 
    " \n");

    // The first ten pictures are written and uploaded during this call as well.
    sendPostAll("abcdefghij");
    // Writes output/message6.txt from picture six and closes it at once, since writeColourFile
    // leaves its writer open.
    writeColourFile(nnn6, "message6");
    colourFileWriter.flush();
    colourFileWriter.close();
    // Each fontGen call appends its array and struct to output, so these patterns sit before the
    // generated setup().
    fontGen(imgA, "A");
    fontGen(imgB, "B");
    fontGen(imgC, "C");
    fontGen(imgD, "D");
    fontGen(imgE, "E");
    fontGen(imgF, "F");
    fontGen(imgG, "G");
    fontGen(imgH, "H");
    fontGen(imgI, "I");
    fontGen(imgJ, "J");
    fontGen(imgK, "K");
    fontGen(imgL, "L");
    fontGen(imgM, "M");
    fontGen(imgN, "N");
    fontGen(imgO, "O");
    fontGen(imgP, "P");
    fontGen(imgQ, "Q");
    fontGen(imgR, "R");
    fontGen(imgS, "S");
    fontGen(imgT, "T");
    fontGen(imgU, "U");
    fontGen(imgV, "V");
    fontGen(imgW, "W");
    fontGen(imgX, "X");
    fontGen(imgY, "Y");
    fontGen(imgZ, "Z");
    fontGen(imga, "a");

    // Digits are named Num0 to Num9, matching the messageNum references written for digits in the
    // text cases.
    fontGen(img1, "Num1");
    fontGen(img2, "Num2");
    fontGen(img3, "Num3");
    fontGen(img4, "Num4");
    fontGen(img5, "Num5");
    fontGen(img6, "Num6");
    fontGen(img7, "Num7");
    fontGen(img8, "Num8");
    fontGen(img9, "Num9");
    fontGen(img0, "Num0");

    // Starts the generated setup() and the timer interrupt whose switch on millisecs receives the
    // timeline cases below.
    output.println("void setup() { \n" + 
    "  Serial.begin(9600); \n" + 
    "// INITIALIZE TIMER INTERRUPTS \n" + 
    "TCCR0A = (1<<WGM01);        //Timer in CTC mode \n" + 
    "   TCCR0B = ((1<<CS01)|(1<<CS00));    //1:64 prescaler \n" + 
    "   OCR0A = 249;            //Value to have an compare at every 1ms \n" + 
    "   TIMSK0 = (1<<OCIE0A);        //Enable timer interrupts \n" + 
    "   sei();                //Enable global interrupts \n" + 


    "  LEDS.addLeds<WS2811, PIN, GRB>(leds, NUM_LEDS); \n" + 
    "  LEDS.setBrightness(  BRIGHTNESS ); \n" + 
    " \n" + 
    "////////colour pallett code here: \n" + 
    "  currentPalette = RainbowStripeColors_p; \n" + 
    "  currentBlending = BLEND; \n" + 
    " \n" + 
    "//eeprom read/set code here. \n" + 
    "// DISABLING EEPROM FOR NOW JUST USING 0 - TIMER \n" + 
    "//eeprom_option = EEPROM.read(eeprom_address); \n" + 
    "//  eeprom_option = eeprom_option + 1; \n" + 
    "//  if (eeprom_option == 9) \n" + 
    "  eeprom_option = 0; \n" + 
    "//  EEPROM.write(eeprom_address, eeprom_option); \n" + 
    " \n" + 
    "} \n" + 
    " \n" + 

    "// TIMER VECTOR, gets called once a millisecond (depends on prescaler and match register) \n" + 
    "ISR(TIMER0_COMPA_vect){ \n" + 
    "  /* Reload the timer */   \n" + 
    "   \n" + 
    "  // do timing based stuff here \n" + 
    "  millisecs++; \n" + 
    "  switch(millisecs){ ");

    int timeUsed;
    // One case per stored pair. {0, 5000, 3, 9000, 1} gives "case 5000:" setting variable to 3 and
    // "case 9000:" setting it to 1.
    for (int i = 1; i < timelinePositionVar; i+=2) { //one case per timeline entry: song position -> message number
      timeUsed = timelineArray[i];
      output.println("case " + timeUsed + ": \n" + 
      "variable = " + timelineArray[i + 1] + "; \n" + 
      "return; \n" + 
      "break; \n");
    } //end output for 

    // The built-in loop below plays pictures one to six for variable values 1 to 6; the typed
    // texts follow as cases 7 and up.
    if (mode) {
      output.println("//continuous pattern mode \n" + 
      "} \n" + 
      "   \n" + 
      "} \n" + 
      "  \n" + 
      "void loop() \n" + 
      "{ \n" + 
      "  PROGMEM const prog_uchar  *rgbx; \n" + 
      "  struct pattern *pat; \n" + 
      " \n" + 
      "switch(eeprom_option){ \n" + 
      "  case 0: \n" + 
      "{ \n" + 
      "//////////////////////////////////////////////actions//////////////////////////////////////////// \n" + 
      " switch(variable){ \n" + 
      "    case 0: \n" + 
      "  \n" + 
      "   break; \n" + 
      " \n" + 
      "    case 1: \n" + 
      "{ \n" + 
      "  pat = &message1; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" +  
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" +  

      "        \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      "    case 2: \n" + 
      "{ \n" + 
      "  pat = &message2; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "     byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "      leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      " \n" + 
      "   case 3: \n" + 
      "  { \n" + 
      "  pat = &message3; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "      leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      " \n" + 
      "case 4: \n" + 
      "  { \n" + 
      "  pat = &message4; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      " \n" + 
      "case 5: \n" + 
      "  { \n" + 
      "  pat = &message5; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      " \n" + 
      "case 6: \n" + 
      "  { \n" + 
      "  pat = &message6; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "   break; \n" + 
      "} \n" + 
      " \n");

      //one case per text message - count starts at 7
      for (int i = 0; i<textMessages.currentSize (); i++) {
        // Text i becomes case i + 7, the same number makeTextButtons records on the timeline.
        output.println("case " + (i+7) + ": \n" + 
        "  { \n");

        // The "Num" prefix is dropped, so "Num7" is written with pattern messageNum7.
        textA = textMessages.currentText(i);
        //a single digit is kept as "Num" + digit, and its pattern is messageNum<digit>
        if (textA.matches("Num[0-9]")) {
          textA = textA.substring(3);
        }

        // Each character writes one block. ':' opens a loop that repeats the following patterns
        // ten times, and a space writes a big gap and closes that loop. Digits use messageNum
        // patterns and any other character uses message plus the character. ":HI " gives a
        // ten-pass loop over messageH and messageI, then showBigGap().
        for (int j = 0; j < textA.length (); j++) {
          //space ends a word, ':' starts a repeated word
          if (textA.charAt(j) == spaceA.charAt(0)) {
            println("space here");
            output.println("showBigGap(); \n" + 
            "} //end for loop to show word multiple times \n");
          }
          else if (textA.charAt(j) == beginWordA.charAt(0)) {
            println("begin word here:");
            // Opens the repeat loop that a later space closes.
            output.println("for (int a = 0; a < 10; a++){ \n");
          }
          else if (textA.charAt(j) == numbersA.charAt(0) || textA.charAt(j) == numbersA.charAt(1) || textA.charAt(j) == numbersA.charAt(2) || textA.charAt(j) == numbersA.charAt(3) || textA.charAt(j) == numbersA.charAt(4) || textA.charAt(j) == numbersA.charAt(5) || textA.charAt(j) == numbersA.charAt(6) || textA.charAt(j) == numbersA.charAt(7) || textA.charAt(j) == numbersA.charAt(8) || textA.charAt(j) == numbersA.charAt(9)) {
            println(textA.charAt(j));
            // Each digit of a longer number gets its own pattern: "42" writes messageNum4 then
            // messageNum2.
            output.println(" pat = &messageNum" + textA.charAt(j) + "; \n" + 
            " rgbx = pat->patData; \n" + 
            " for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
            "   for (int i = 0; i < pat->numLeds; i++) { \n" + 
            "           setByte(pgm_read_byte_near(rgbx++)); \n" + 
            "  } \n" + 
            "   FastLED.show(); \n" + 
            "} \n");
          }
          else { //letters
            println(textA.charAt(j));
            // The pattern name is message plus the character as typed, so only characters that
            // have a fontGen pattern (A to Z and a) name an existing pattern.
            output.println(" pat = &message" + textA.charAt(j) + "; \n" + 
            " rgbx = pat->patData; \n" + 
            " for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
            "   for (int i = 0; i < pat->numLeds; i++) { \n" + 
            "           setByte(pgm_read_byte_near(rgbx++)); \n" + 
            "  } \n" + 
            "   FastLED.show(); \n" + 
            "} \n");
          }
        }

        // Ends this text's case block.
        output.println("   break; \n" + 
        "} \n" + 
        " \n \n");
      }
      // Closes the action switch and writes the other eeprom options, the palette code and the
      // start of setByte().
      output.println("   /////////////////////////////////////////////end actions/////////////////////////////////////////// \n" + 
      "  } \n" + 
      "break; \n" + 
      "} \n" + 
      "/////////////////////////////CYLON//////////////// \n" + 
      "  case 1:  \n" + 
      "  { \n" + 
      "  //cli(); //does this do anything??? \n" + 
      "  // First slide the led in one direction \n" + 
      "  for(int i = 0; i < NUM_LEDS; i++) { \n" + 
      "    // Set the i'th led to red  \n" + 
      "    leds[i] = CRGB::Red; \n" + 
      "    // Show the leds \n" + 
      "    LEDS.show(); \n" + 
      "    // now that we've shown the leds, reset the i'th led to black \n" + 
      "    leds[i] = CRGB::Black; \n" + 
      "    // Wait a little bit before we loop around and do it again \n" + 
      "    delay(10); \n" + 
      "  } \n" + 
      " \n" + 
      "  // Now go in the other direction. \n" + 
      "  for(int i = NUM_LEDS-1; i >= 0; i--) { \n" + 
      "    // Set the i'th led to red  \n" + 
      "    leds[i] = CRGB::Red; \n" + 
      "    // Show the leds \n" + 
      "    LEDS.show(); \n" + 
      "    // now that we've shown the leds, reset the i'th led to black \n" + 
      "    leds[i] = CRGB::Black; \n" + 
      "    // Wait a little bit before we loop around and do it again \n" + 
      "    delay(10); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 
      "/////////////////////3rd Eeprom option...Shows all 6 pics!/////////////////// \n" + 
      "  case 2:  \n" + 
      "  { \n" + 
      "  //cli(); //does this do anything??? \n" + 
      "  pat = &message1; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" +  
      "              \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  pat = &message2; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  pat = &message3; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  pat = &message4; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  pat = &message5; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  pat = &message6; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 

      "  case 3: \n" + 
      "  { \n" + 
      "  pat = &message1; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "      leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 
      "case 4: //Colour pallette code: \n" + 
      "  { \n" + 
      " static uint8_t startIndex = 0; \n" + 
      "  if(upDown == true) { \n" + 
      "  startIndex = startIndex + PI; /* motion speed */ \n" + 
      "  FillLEDsFromPaletteColors( startIndex); \n" + 
      "  //Serial.println(startIndex); \n" + 
      "    if (startIndex == 70){ \n" + 
      "    upDown = false; \n" + 
      "    } \n" + 
      "  } \n" + 
      "  else { \n" + 
      "    startIndex = startIndex - PI; /* motion speed */ \n" + 
      "  FillLEDsFromPaletteColors( startIndex); \n" + 
      "  //Serial.println(startIndex); \n" + 
      "    if (startIndex == 0){ \n" + 
      "    upDown = true; \n" + 
      "    }    \n" + 
      "  } \n" + 
      " \n" + 
      "  FastLED.show(); \n" + 
      "  FastLED.delay(1000 / UPDATES_PER_SECOND); \n" + 
      "  break; \n" + 
      "  } \n" + 

      "  case 5: \n" + 
      "  { \n" + 
      "  pat = &message3; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 


      "      \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 

      "  case 6: \n" + 
      "  { \n" + 
      "  pat = &message4; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "      byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 

      "  case 7: \n" + 
      "  { \n" + 
      "  pat = &message5; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "       \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 
      "  case 8: \n" + 
      "  { \n" + 
      "  pat = &message6; \n" + 
      "  rgbx = pat->patData; \n" + 
      "  for (int j = 0; j < pat->numFrames; j++ ) { \n" + 
      "    for (int i = 0; i < pat->numLeds; i++) { \n" + 
      "       \n" + 
      "      byte R1 = (pgm_read_byte_near(rgbx++) & 0xE0); \n" + 
      "       leds[i].r = R1 / 5; // /5 to bring brightness down \n" + 
      "       byte G1 =  ((pgm_read_byte_near(rgbx) << 3) & 0xE0); \n" + 
      "       leds[i].g = G1 / 5; \n" + 
      "       byte M1 = (pgm_read_byte_near(rgbx) << 6); \n" + 
      "       leds[i].b = M1 / 5; \n" + 
      "        \n" + 
      "    } \n" + 
      "    LEDS.show(); \n" + 
      "    //delay(1); \n" + 
      "  } \n" + 
      "  break; \n" + 
      "  } \n" + 
      "}  \n" + 
      "///////////////////////////end eeprom switch///////////////// \n" + 
      "} \n" + 
      " \n" + 
      "//colour pallette code: \n" + 
      "void FillLEDsFromPaletteColors( uint8_t colorIndex) \n" + 
      "{ \n" + 
      "  uint8_t brightness = 255; \n" + 
      "   \n" + 
      "  for( int i = 0; i < NUM_LEDS; i++) { \n" + 
      "    leds[i] = ColorFromPalette( currentPalette, colorIndex, brightness, currentBlending); \n" + 
      "    colorIndex += 3; \n" + 
      "  } \n" + 
      "} \n" + 
      " \n" + 
      "const TProgmemPalette16 myRedWhiteBluePalette_p PROGMEM = \n" + 
      "{ \n" + 
      "  CRGB::Red, \n" + 
      "  CRGB::Gray, // 'white' is too bright compared to red and blue \n" + 
      "  CRGB::Blue, \n" + 
      "  CRGB::Black, \n" + 
      " \n" + 
      "  CRGB::Red, \n" + 
      "  CRGB::Gray, \n" + 
      "  CRGB::Blue, \n" + 
      "  CRGB::Black, \n" + 
      " \n" + 
      "  CRGB::Red, \n" + 
      "  CRGB::Red, \n" + 
      "  CRGB::Gray, \n" + 
      "  CRGB::Gray, \n" + 
      "  CRGB::Blue, \n" + 
      "  CRGB::Blue, \n" + 
      "  CRGB::Black, \n" + 
      "  CRGB::Black \n" + 
      "}; \n" + 
      "  \n" + 
      "  \n" + 
      "void setByte(byte c){ \n" + 
      "//byte pos = 0; \n" + 
      "  for (mask = 10000000; mask>0; mask >>= 1) { //iterate through bit mask \n" + 
      "   \n" + 
      "    if (c & mask){ // if bitwise AND resolves to true \n" + 
      "      //Serial.print(\"1\"); //send predefined colour to led strip \n" + 
      "      leds[z] = CRGB::Red; //Red TEXT \n" + 
      "      //Serial.println(pos); //pos is position in strip \n" + 
      "    } \n" + 
      "    else{ //if bitwise and resolves to false \n" + 
      "      //Serial.print(\"0\"); // send black to led strip! \n" + 
      "      leds[z] = 0; // IF OVERLAYING ON PICTURE DO NOTHING HERE! \n" + 
      "       \n" + 
      "      //Serial.println(pos); \n" + 
      "    } \n" + 
      "    z++; \n");

    //letter width used to wrap z in setByte()
    int paddedWidth = imgA.width;
    // This becomes the wrap point for z in setByte, which counts LEDs: the width rounded up to a
    // multiple of 8, so 12 gives 16 and 16 gives 16. Only imgA is measured, so all letters are
    // taken to share its width.
    if (imgA.width % 8 != 0) {
      //round the width up to the next multiple of 8
      int q = 0;
      if (paddedWidth % 8 != 0) {
        while (q != 1) {
          paddedWidth++;
          if (paddedWidth % 8 == 0) {
            q = 1;
            break;
          }
        }
      }
    }
      // Writes the wrap check so the LED index in setByte returns to 0 after the padded letter
      // width.
      output.println("    if(z == " + paddedWidth + "){ \n" + 
      "      z = 0; \n" + 
      "    } \n" + 
      "    //pos++; \n" + 
      "    //delay(500); //delay \n" + 
      "  } \n" + 
      "  //Serial.print(\"\"); \n" + 
      "  //delay(500); \n" + 
      "} \n" + 
      " \n" + 
      "///////////////////////////Space between letters//////////////// \n" + 
      "void showGap(){ \n" + 
      "  for (int j = 0; j < 5; j++ ) {  \n" + 
      "    for (int i = 0; i < NUM_LEDS; i++) {  \n" + 
      "            leds[i] = 0;             \n" + 
      "   }  \n" + 
      "    FastLED.show(); \n" + 
      "  }  \n" + 
      "} \n" + 
      " \n" + 
      "////////////////////////Space between words/////////////////// \n" + 
      "void showBigGap(){ \n" + 
      "  for (int j = 0; j < 20; j++ ) {  \n" + 
      "    for (int i = 0; i < NUM_LEDS; i++) {  \n" + 
      "            leds[i] = 0;             \n" + 
      "   }  \n" + 
      "    FastLED.show(); \n" + 
      "  }  \n" + 
      "} \n" + 
      " \n" + 
      "//WHAT ABOUT OVERLAYING HOW TO DO THE GAP THEN?  \n" + 
      " \n" + 
      " \n" + 
      "  \n" + 
      "  \n" + 
      " \n");

      // Flushes the built-in loop code.
      output.flush(); // Writes the remaining data to the file
  }

  else { //read the main part of the header from data3.txt
    // With mode false, every line of data3.txt is copied after the timeline cases.
    String[] data3Lines = loadStrings("data3.txt");
    println("data3 has " + data3Lines.length + " lines");
    for (int i=0; i<data3Lines.length; i++) {
      output.println(data3Lines[i]);
    }
    output.flush(); // Writes the remaining data to the file
  }
  // Closes the writer after either branch, completing output.ino.
  output.close(); // Finishes the file
} /// end of output_Finish()

////////////////
public void command(int commandNum) {// Run the command
 
  // Commands -1 and 7 to 15 do nothing. Any number not listed, including 16 to 25, prints "Error
  // 101".
  switch(commandNum) {
  case -1: //no command
  case 7:
  case 8:
  case 9:
  case 10:
  case 11:
  case 12:
  case 13:
  case 14:
  case 15:
    break;
  case 0: //pause
    // Toggles playback. The label reads ">" while paused and "||" while playing, and paused
    // records the user's choice for auto-advance.
    if (song.isPlaying()) {
      song.pause();
      paused = true;
      buttonPause.text =">";
    } 
    else {
      song.play();
      paused = false;
      buttonPause.text = "||";
    }
    break;
  case 1: //progress bar here and set position
    {
    // Maps the mouse x over the 980 px frame onto the song. With songLength 200000, a click at x
    // 500 cues (490 / 980) × 200000 = 100000 ms.
    int position = PApplet.parseInt(map(mouseX, buttonProgressFrame.x, buttonProgressFrame.x+buttonProgressFrame.w, 0, songLength));
    song.cue(position);
    println("new song position is: " + position);
    println("buttonProgressData.w is: " + buttonProgressData.w);
    break;
    }
  case 2: //Previous song
    indexFile--;
    // Previous stops at the first file rather than wrapping.
    if (indexFile<0) {
      indexFile =0;
    } 
    getCurrentSong();
    break;
  case 3: //next song

    indexFile++;
    // Next wraps from the last file back to the first.
    if (indexFile>=namesFiles.length) {
      indexFile =0;
    } 
    getCurrentSong();
    break;
  case 4: //open folder
    chooseFolder();
    break;
  case 5: //Finish (Send to Poi)
    //RIGHT is the right mouse button
    if (mouseButton == RIGHT) {
      // A right click generates output.ino, which also uploads the first ten pictures.
      println("Lets Finish This");
      output_Finish();
    } else {
      println("lets finish this!");
      // A left click writes and uploads all twenty pictures, as files a.txt to t.txt.
      sendPostAll("abcdefghijklmnopqrst");
    }
    break;
  case 6: //message1Data
    // A right click picks a new picture for slot one. A left click appends a fifteen-line block
    // for message 1 at the current position to timeline.txt.
    if (mouseButton == RIGHT) {
      println("chooseFile1");
      chooseFile1("nnn");
      image(nnn, 50, 160, 30, 60);
    } else {
      // Needs a loaded song, since the position is read from the player.
      int position = song.position();
      loadtimeline();
      addTotimeline("case " + position + ":");
      addTotimeline("{");
      addTotimeline("variable = 1;");
      addTotimeline("int z=0;");
      addTotimeline("for (int i=0; i<49; ++i)");
      addTotimeline("{");
      addTotimeline("  for (int j=0; j<53; j++)");
      addTotimeline("  {");
      addTotimeline("    test_array[i][j] = message1Data[z++];");
      addTotimeline("   }");

      addTotimeline("}");
      addTotimeline("return;");
      addTotimeline("break;");

      addTotimeline("}"); 
      savetimeline();
    }
    poiAnimationValue = 1;

    break;
  default: 
    println("Error 101");
    break;
  }//switch
}


/**
 * messageDataName is only printed, and xValAdd and yValAdd say where the picture is redrawn after
 * a right click. For example, a left click on picture 3 at 12345 ms adds 12345 and 3 to
 * timelineArray. It also writes "case 12345:", "variable = 3;", "return;" and "break;" to
 * timeline.txt.
 */
public void messageButtonPressed(String messageName, PImage messageImage, int messageNumber, String variableNum, String messageDataName, int xValAdd, int yValAdd) {

  // A right-click replaces this button's picture file. A left click, once a song is loaded,
  // records the current song position in timelineArray and as a four-line entry in timeline.txt,
  // the layout showTimeline parses.
  if (mouseButton == RIGHT) {
    //right click chooses a new picture for this button
    println("message is " + messageDataName);
    // Blocks in the file chooser; on success all twenty slots are reloaded from disk.
    chooseFile1(messageName);
    image(messageImage, xValAdd, yValAdd, 30, 60);
  } else if (song != null) {
    //left click adds this message at the current song position, once a song is loaded
    int position = song.position();
    // The array drives the progress markers, the playback preview and output_Finish; the file
    // drives the on-screen list.
    addTotimelineArray(position, messageNumber);
    // The file is reread before appending, so entries already saved are kept.
    loadtimeline();
    addTotimeline("case " + position + ":");
    addTotimeline(variableNum);
    addTotimeline("return;");
    addTotimeline("break;");
    savetimeline();
  }
  poiAnimationValue = 1; 
}
/**
 * Rereads every slot from its file, so a change to any one file is picked up.
 */
public void reloadImgs() {
  //reloads the images of the picture buttons
  nnn = loadImage(dataPath("nnn.png")); 
  nnn2 = loadImage(dataPath("nnn2.png")); 
  nnn3 = loadImage(dataPath("nnn3.png")); 
  nnn4 = loadImage(dataPath("nnn4.png")); 
  nnn5 = loadImage(dataPath("nnn5.png")); 
  nnn6 = loadImage(dataPath("nnn6.png")); 
  nnn7 = loadImage(dataPath("nnn7.png")); 
  nnn8 = loadImage(dataPath("nnn8.png")); 
  nnn9 = loadImage(dataPath("nnn9.png")); 
  nnn10 = loadImage(dataPath("nnn10.png")); 
  nnn11 = loadImage(dataPath("nnn11.png")); 
  nnn12 = loadImage(dataPath("nnn12.png")); 
  nnn13 = loadImage(dataPath("nnn13.png")); 
  nnn14 = loadImage(dataPath("nnn14.png")); 
  nnn15 = loadImage(dataPath("nnn15.png")); 
  nnn16 = loadImage(dataPath("nnn16.png")); 
  nnn17 = loadImage(dataPath("nnn17.png")); 
  nnn18 = loadImage(dataPath("nnn18.png")); 
  nnn19 = loadImage(dataPath("nnn19.png")); 
  nnn20 = loadImage(dataPath("nnn20.png")); 
}
    

  
/**
 * Draws the timeline markers, the preview of the message due now, the twenty thumbnails, and, with
 * a song loaded, the spectrum, the play time and the song buttons.
 */
public void showOtherScreenElements() {
  //small message images on the progress bar at their timeline positions
  if (timelinePositionVar!= 1) {
    // A marker is a 10 by 20 thumbnail at x = map(position, 0, length, 0, 976) + 10 and y 40.
    // 60000 ms of a 240000 ms song lands at x 254.
    for (int each = 1; each < timelinePositionVar; each+=2) {

      // Message numbers 1 to 10 show their own picture; any other number, including text messages,
      // shows picture one.
      switch(timelineArray[(each)+1]) {
      case 1:
        image(nnn, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 2:
        image(nnn2, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 3:
        image(nnn3, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 4:
        image(nnn4, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 5:
        image(nnn5, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 6:
        image(nnn6, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 7:
        image(nnn7, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 8:
        image(nnn8, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 9:
        image(nnn9, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      case 10:
        image(nnn10, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      default: //default is nnn as not in list
        image(nnn, map(timelineArray[each], 0, meta.length(), 0, (width-24)) + 10, 40, 10, 20);
        break;
      }
    }
  }
  
   //animate the message for the current song position
   if (timelineArray.length != 0 && timelineArray.length != 1){
    // The preview runs only during playback; checkMouseOver previews pictures when stopped.
    if (song.isPlaying()){
      for (int k = 1; k < timelineArray.length; k+=2){
        // Once the position reaches the last pair's time, that pair's message is animated.
        if (song.position() >= timelineArray[timelineArray.length - 2]){ //then show last message
          println("last message reached");
        println("the current message should be " + timelineArray[timelineArray.length - 1]);
        switch(timelineArray[timelineArray.length - 1]) {
        case 1:            
          poiAnimation(nnn);
          break;
        case 2:       
          poiAnimation(nnn2);
          break;
        case 3:             
          poiAnimation(nnn3);
          break;
        case 4:
          poiAnimation(nnn4);
          break;
        case 5:
          poiAnimation(nnn5);
          break;
        case 6:
          poiAnimation(nnn6);
          break;
        case 7:
          poiAnimation(nnn7);
          break;
        case 8:
          poiAnimation(nnn8);
          break;
        case 9:
          poiAnimation(nnn9);
          break;
        case 10:             
          poiAnimation(nnn10);
          break;
        default: //default is nothing as not in list
          break;
        }
        } 
        else if (timelineArray[k] < song.position() && song.position() < timelineArray[k+2]) { //between this message and the next
          println("message shown");
          println("the current message should be " + timelineArray[k + 1]);
          
          switch(timelineArray[k + 1]) {
        case 1:
          poiAnimation(nnn);
          break;
        case 2:
          poiAnimation(nnn2);
          break;
        case 3:
          poiAnimation(nnn3);
          break;
        case 4:
          poiAnimation(nnn4);
          break;
        case 5:
          poiAnimation(nnn5);
          break;
        case 6:
          poiAnimation(nnn6);
          break;
        case 7:
          poiAnimation(nnn7);
          break;
        case 8:
          poiAnimation(nnn8);
          break;
        case 9:
          poiAnimation(nnn9);
          break;
        case 10:
          poiAnimation(nnn10);
          break;
        default: //default is nothing as not in list
          break;
        }
      }
    }
  }}

  //picture button images
  image(nnn, 50, 160, 30, 60);
  // Thumbnails are drawn 30 by 60, one pixel inside each 31 by 61 button outline.
  image(nnn2, 90, 160, 30, 60);
  image(nnn3, 130, 160, 30, 60);
  image(nnn4, 170, 160, 30, 60);
  image(nnn5, 210, 160, 30, 60);

  image(nnn6, 50, 230, 30, 60);
  image(nnn7, 90, 230, 30, 60);
  image(nnn8, 130, 230, 30, 60);
  image(nnn9, 170, 230, 30, 60);
  image(nnn10, 210, 230, 30, 60);

  image(nnn11, 50, 301, 30, 60);
  image(nnn12, 90, 301, 30, 60);
  image(nnn13, 130, 301, 30, 60);
  image(nnn14, 170, 301, 30, 60);
  image(nnn15, 210, 301, 30, 60);

  image(nnn16, 50, 371, 30, 60);
  image(nnn17, 90, 371, 30, 60);
  image(nnn18, 130, 371, 30, 60);
  image(nnn19, 170, 371, 30, 60);
  image(nnn20, 210, 371, 30, 60);

  if (!noSongFound) {
    if (fft != null) {
      //spectrum lines along the bottom
      fft.forward(song.mix);
      // One line per band from the bottom edge, four pixels tall per unit of band amplitude; x is
      // the band index, so lines cover the first specSize() pixels.
      stroke(255, 0, 0, 128);
      for(int i = 0; i < fft.specSize(); i++)
      {
      line(i, height, i, height - fft.getBand(i)*4);
      }
    }
    fill(255);
    
    // Exceptions while reading the player are ignored so the rest of the frame still draws.
    try {
      text("Played " + strFromMillis(song.position()) + " of " + strFromMillis(songLength) + ".", 30, 30);
      
      if (!song.isPlaying()) {
      fill(255);
      text("pause", width/2 - 17, 54);
      }
      }
   catch (Exception e) {
  }
    
    buttonPrevious.display();
    buttonNext.display();
  }
  buttonFolder.display();
  buttonFinish.display();
}

@Override
public void stop() {
  // The player, if one was loaded, is closed before Minim stops, then Processing's own stop runs.
  if (song != null) {
    song.close();
  }
  minim.stop();
  super.stop();
}
/**
 * Starts the sketch by class name, passing any command-line arguments on to PApplet.main.
 */
public static void main(String args[]) {
  String[] appletArgs = new String[] { "FullColourMp3andTimeline2Nano36px" };
  if (args != null) {
    PApplet.main(concat(appletArgs, args));
  } else {
    PApplet.main(appletArgs);
  }
}
}
