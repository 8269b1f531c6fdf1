/*
 * Checks the Arduino program the sketch writes on a right click at Finish, and the bit rows
 * fontGen emits for letter images. The first test pins one picture and queues two text messages.
 * It then searches output.ino for the defines, the letter tables, the timeline case and the switch
 * cases that draw each message. It also expects ten pictures, a.txt to j.txt but not k.txt, on
 * both poi. The second test points output at a StringWriter and reads back fontGen's text for two
 * small images.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PImage;

/** The Nano program, written by a right click on Finish, and fontGen's bit patterns. */
class NanoTest extends SketchTest {
  /**
   * Index 0 is the master's folder and index 1 the slave's.
   */
  static File[] poi; //master, slave

  @BeforeAll
  static void start() throws Exception {
    // poiPair runs before the sketch starts, so the poi properties are already set.
    poi = Sketches.poiPair();
    s = Sketches.withSong();
  }

  @Test
  void aRightClickOnFinishWritesTheNanoProgramAndSendsTenPictures() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    s.run(() -> {
      p.addTotimelineArray(12000, 3);
      // "AB 1" and "5" become the texts drawn by cases 7 and 8; TextTest shows that a lone digit
      // is stored as Num5.
      p.textMessages.appendText("AB 1");
      p.textMessages.appendText("5");
    });
    s.press(800, 20, FullColourMp3andTimeline2Nano36px.RIGHT);
    String ino = new String(Files.readAllBytes(new File(p.dataPath("output/output.ino")).toPath()));
    assertTrue(ino.contains("#define PIN " + p.ledPin + " "));
    assertTrue(ino.contains("#define BRIGHTNESS 20 "));
    assertTrue(ino.contains("PROGMEM prog_uchar bytesA[] ={"));
    // The fontGen test below shows the fields are bytes per row, number of rows and the table, so
    // a letter here is 2 bytes wide and 16 rows tall.
    assertTrue(ino.contains("struct pattern messageA = {2, 16, bytesA};"));
    // The entry pinned at 12000 ms with picture 3 becomes a case that sets variable to 3.
    assertTrue(ino.contains("case 12000: \nvariable = 3; \nreturn; \nbreak;"));
    // Case 6 draws message6, whose colour file is expected to hold one line per pixel.
    assertTrue(ino.contains("case 6: \n  { \n  pat = &message6;"));
    assertTrue(ino.contains("case 7: \n  { \n"));
    // In "AB 1" each letter is its own pattern, the space becomes showBigGap() and the digit uses
    // its Num pattern.
    assertTrue(ino.contains(" pat = &messageB; "));
    assertTrue(ino.contains("showBigGap(); "));
    assertTrue(ino.contains(" pat = &messageNum1; "));
    assertTrue(ino.contains("case 8: \n  { \n\n pat = &messageNum5; "), "a single digit is its Num pattern");
    assertTrue(ino.contains("    if(z == 16){ "));
    // The program must end with the fixed closing comment line.
    assertTrue(ino.trim().endsWith("//WHAT ABOUT OVERLAYING HOW TO DO THE GAP THEN?"));
    assertEquals(36 * 120, Sketches.lines(new File(p.dataPath("output/message6.txt"))).size());
    for (char letter = 'a'; letter <= 'j'; letter++) {
      assertTrue(new File(poi[0], letter + ".txt").exists());
      assertTrue(new File(poi[1], letter + ".txt").exists());
    }
    // No k.txt arrives, so only the ten pictures a to j are sent.
    assertFalse(new File(poi[0], "k.txt").exists());
  }

  @Test
  void rowsArePaddedToWholeBytes() {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    StringWriter written = new StringWriter();
    // Sends fontGen's output to memory.
    p.output = new PrintWriter(written);
    PImage letter = p.createImage(12, 1, FullColourMp3andTimeline2Nano36px.RGB);
    for (int i = 0; i < 12; i++) {
      // Even columns are black and odd ones white, so the row reads dark, light, dark, and so on.
      letter.pixels[i] = p.color(i % 2 == 0 ? 0 : 255);
    }
    letter.updatePixels();
    // 12 pixels need two bytes; dark pixels are expected as 1, giving 10101010 and then 1010,
    // which four 0 bits pad out to 10100000.
    p.fontGen(letter, "T");
    // A fresh 16 × 2 image has all-zero pixels, which are expected as 1s, so each row is two bytes
    // of 11111111.
    p.fontGen(p.createImage(16, 2, FullColourMp3andTimeline2Nano36px.RGB), "U");
    p.output.flush();
    String text = written.toString();
    assertTrue(text.contains("{\nB10101010, B10100000, \n};"), text);
    assertTrue(text.contains("struct pattern messageT = {2, 1, bytesT};"));
    assertTrue(text.contains("{\nB11111111, B11111111, \nB11111111, B11111111, \n};"), text);
    assertTrue(text.contains("struct pattern messageU = {2, 2, bytesU};"));
  }
}
