/*
 * Checks the two keyboard commands on a sketch that has a song loaded. Key "s" opens a file
 * chooser, which Sketches.choose answers, and the timeline entries are then expected in that file,
 * one number per line. Key "w" is expected to open six windows titled "Picture 1" to "Picture 6".
 * Each window shows one of the first six pictures at 200 × 200, while the pictures themselves stay
 * 36 × 120.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PImage;

/** Key "s" saves the timeline, key "w" opens the picture windows. */
class KeysTest extends SketchTest {
  @BeforeAll
  static void start() throws Exception {
    s = Sketches.withSong();
  }

  @Test
  void keySSavesTheTimelinePairsToTheChosenFile() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // The entries are added on the animation thread, between frames, so they don't run alongside
    // the sketch's draw().
    s.run(() -> {
      p.addTotimelineArray(5000, 2);
      p.addTotimelineArray(7000, 4);
    });
    File saved = new File(s.folder.toFile(), "saved.txt");
    s.type('s');
    Sketches.choose(saved);
    // Waits up to 100 × 50 ms = 5 s for the file to appear, then 200 ms more so the writing can
    // finish before the file is read.
    for (int i = 0; i < 100 && !saved.exists(); i++) {
      Thread.sleep(50);
    }
    Thread.sleep(200);
    // Each entry is expected as its position and then its picture number, in the order the entries
    // were added.
    assertEquals(Arrays.asList("5000", "2", "7000", "4"), Sketches.lines(saved));
  }

  @Test
  void keyWOpensSixPictureWindowsAndKeepsThePictures() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    PImage[] pictures = { p.nnn, p.nnn2, p.nnn3, p.nnn4, p.nnn5, p.nnn6 };
    s.type('w');
    Map<String, JFrame> windows = new HashMap<String, JFrame>();
    for (int i = 1; i <= 6; i++) {
      String title = "Picture " + i;
      // Sketches.window waits up to 20 s for each title.
      windows.put(title, (JFrame) Sketches.window(w -> w instanceof Frame && title.equals(((Frame) w).getTitle())));
    }
    for (int i = 1; i <= 6; i++) {
      JComponent content = (JComponent) windows.get("Picture " + i).getContentPane();
      BufferedImage shown = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
      // Paints the content pane into an off-screen image on the event thread, as Swing requires.
      SwingUtilities.invokeAndWait(() -> content.paint(shown.getGraphics()));
      assertEquals(200, content.getWidth());
      assertEquals(200, content.getHeight());
      // The centre of the painted image is compared with the picture's top-left pixel; the mask
      // keeps only the RGB bits.
      assertEquals(pictures[i - 1].get(0, 0) & 0xFFFFFF, shown.getRGB(100, 100) & 0xFFFFFF);
      // Opening the windows must not resize the pictures.
      assertEquals(36, pictures[i - 1].width);
      assertEquals(120, pictures[i - 1].height);
    }
  }
}
