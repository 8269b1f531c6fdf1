/*
 * Replaces pictures in two ways, by dropping a file on the window and by a right click that opens
 * a file chooser, and checks both the image in memory and the PNG saved in data/. Pictures up to
 * 36 × 120 are accepted, smaller ones included. One pixel more in either direction brings up an
 * "Important!" message and leaves the old picture in place. The pictures sit 40 px apart along y
 * 190: x 60 is nnn, 100 is nnn2, 140 is nnn3 and 180 is nnn4.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PImage;

/** Replacing a picture by a drop or a right click, and the 36 × 120 limit. */
class ReplaceTest extends SketchTest {
  static final int RIGHT = FullColourMp3andTimeline2Nano36px.RIGHT;

  @BeforeAll
  static void start() throws Exception {
    s = new Sketches();
  }

  /**
   * Writes a solid-colour PNG of the given size to a new temp file.
   */
  static File picture(int width, int height, int rgb) throws Exception {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        image.setRGB(x, y, rgb);
      }
    }
    File file = File.createTempFile("picture", ".png");
    ImageIO.write(image, "png", file);
    return file;
  }

  static void drop(File file, int x, int y) {
    // Calls the sketch's drop handler directly, on the calling thread, with the file and the point
    // where it lands.
    s.sketch.drop.dropFiles(Arrays.asList(file), new Point(x, y));
  }

  static void assertPicture(int width, int height, PImage onScreen, String onDisk) {
    assertEquals(width, onScreen.width);
    assertEquals(height, onScreen.height);
    // Reloading the picture from data/ shows that the replacement was also saved.
    PImage saved = s.sketch.loadImage(s.sketch.dataPath(onDisk));
    assertEquals(width, saved.width);
    assertEquals(height, saved.height);
  }

  @Test
  void aDropOrARightClickReplacesThePictureOnDiskAndOnScreen() throws Exception {
    drop(picture(36, 120, 0x102030), 100, 190);
    assertPicture(36, 120, s.sketch.nnn2, "nnn2.png");
    // The loaded pixel is expected fully opaque, with 0xFF in the top byte.
    assertEquals(0xFF102030, s.sketch.nnn2.get(5, 5));

    // The click is only submitted, not awaited: the sketch waits in its file chooser, choose
    // answers it, and only then does the click finish.
    Future<Object> click = s.click(60, 190, RIGHT);
    Sketches.choose(picture(20, 50, 0x405060));
    click.get(30, TimeUnit.SECONDS);
    // 20 × 50 is under the limit, so it is kept at its own size.
    assertPicture(20, 50, s.sketch.nnn, "nnn.png");
  }

  @Test
  void aPictureWiderOrTallerThan36By120IsRefused() throws Exception {
    File wide = picture(37, 120, 0x405060);
    // The drop runs on another thread because the refusal message blocks until closeMessage
    // disposes of it.
    CompletableFuture<Void> dropped = CompletableFuture.runAsync(() -> drop(wide, 140, 190));
    Sketches.closeMessage("Important!");
    dropped.get(30, TimeUnit.SECONDS);
    // nnn3 keeps its earlier size, both on screen and on disk.
    assertPicture(36, 120, s.sketch.nnn3, "nnn3.png");

    Future<Object> click = s.click(180, 190, RIGHT);
    // 121 rows is one more than the height limit.
    Sketches.choose(picture(36, 121, 0x405060));
    Sketches.closeMessage("Important!");
    click.get(30, TimeUnit.SECONDS);
    assertPicture(36, 120, s.sketch.nnn4, "nnn4.png");
  }
}
