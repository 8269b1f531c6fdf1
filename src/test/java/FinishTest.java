/*
 * Drives the sketch's Finish action end to end and checks the colour encoding that action relies
 * on. The first test presses at (800, 20). It then expects twenty files, a.txt to t.txt, in
 * data/output, each with one line per pixel of a 36 × 120 picture, and a byte-for-byte copy of
 * each in both poi folders. The second test feeds writeColourFile a three-pixel image and reads
 * back one signed byte per pixel. Both tests share the sketch built once in start().
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PImage;

/** Finish converts the 20 pictures to 3-3-2 files and uploads them to both poi. */
class FinishTest extends SketchTest {
  /**
   * Index 0 is the master's folder and index 1 the slave's; each poi server stores what it
   * receives there.
   */
  static File[] poi; //master, slave

  @BeforeAll
  static void start() throws Exception {
    // The poi properties are set before the sketch is started.
    poi = Sketches.poiPair();
    s = new Sketches();
  }

  @Test
  void finishWritesTheTwentyFilesAndUploadsThemToBothPoi() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    s.press(800, 20, FullColourMp3andTimeline2Nano36px.LEFT);
    for (char letter = 'a'; letter <= 't'; letter++) {
      File written = new File(p.dataPath("output/" + letter + ".txt"));
      List<String> lines = Sketches.lines(written);
      // 36 × 120 = 4320 lines, one per pixel.
      assertEquals(36 * 120, lines.size());
      // Each line is an optional minus sign, then digits, then a trailing comma.
      assertTrue(lines.stream().allMatch(line -> line.matches("-?\\d+,")), written.getName());
      byte[] bytes = Files.readAllBytes(written.toPath());
      // The uploaded copies must match the written file exactly, on both poi.
      assertArrayEquals(bytes, Files.readAllBytes(new File(poi[0], written.getName()).toPath()));
      assertArrayEquals(bytes, Files.readAllBytes(new File(poi[1], written.getName()).toPath()));
    }
    // After Finish the button's fill is expected to be 0 and the background to be 500SamSaved.jpg,
    // compared by its top-left pixel.
    assertEquals(0, p.buttonFinish.colorFill);
    assertEquals(p.loadImage("500SamSaved.jpg").get(0, 0), p.backgroundImage.get(0, 0));
  }

  @Test
  void eachPixelIsOneSigned332Byte() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    PImage image = p.createImage(3, 1, FullColourMp3andTimeline2Nano36px.RGB);
    // Taking the top 3, 3 and 2 bits of red, green and blue, 255, 128 and 64 give 7, 4 and 1, so
    // 7·32 + 4·4 + 1 = 241, which is -15 as a signed byte; pure green gives 7·4 = 28 and pure blue
    // gives 3.
    image.pixels[0] = p.color(255, 128, 64);
    image.pixels[1] = p.color(0, 255, 0);
    image.pixels[2] = p.color(0, 0, 255);
    image.updatePixels();
    p.writeColourFile(image, "rule");
    // Flushes the sketch's writer so the lines are on disk before they are read.
    p.colourFileWriter.flush();
    assertEquals(Arrays.asList("-15,", "28,", "3,"), Sketches.lines(new File(p.dataPath("output/rule.txt"))));
  }
}
