/*
 * Checks a fresh sketch with no song chosen: its window title and size, the twenty 36 × 120
 * pictures, the 16 px wide imgZ, and an empty timeline.txt that exists from the start. The second
 * test presses at a picture and at two other points and expects no pin to be added and nothing to
 * be written.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PImage;

/** The window, its pictures and an empty timeline.txt. */
class StartTest extends SketchTest {
  @BeforeAll
  static void start() throws Exception {
    s = new Sketches();
  }

  @Test
  void startShowsTheWindowWithItsPicturesAndAnEmptyTimeline() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    assertEquals("Smart Poi upload 20 backup Images", p.frame.getTitle());
    assertEquals(1000, p.width);
    assertEquals(600, p.height);
    assertEquals(1000, p.backgroundImage.width);
    PImage[] pictures = { p.nnn, p.nnn2, p.nnn3, p.nnn4, p.nnn5, p.nnn6, p.nnn7, p.nnn8, p.nnn9, p.nnn10,
      p.nnn11, p.nnn12, p.nnn13, p.nnn14, p.nnn15, p.nnn16, p.nnn17, p.nnn18, p.nnn19, p.nnn20 };
    for (PImage picture : pictures) {
      assertEquals(36, picture.width);
      assertEquals(120, picture.height);
    }
    assertEquals(16, p.imgZ.width);
    assertTrue(s.file("timeline.txt").exists());
    assertEquals(0, s.file("timeline.txt").length());
  }

  @Test
  void withNoSongAClickOnAPictureOrTheHiddenPlayerDoesNothing() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // No folder was chosen, so there is no song.
    assertTrue(p.noSongFound);
    s.press(145, 190, FullColourMp3andTimeline2Nano36px.LEFT);
    s.press(500, 75, FullColourMp3andTimeline2Nano36px.LEFT);
    s.press(300, 50, FullColourMp3andTimeline2Nano36px.LEFT);
    // Length 1 is the array's leading element alone, so no pair was added.
    assertEquals(1, p.timelineArray.length);
    assertEquals(0, s.file("timeline.txt").length());
  }
}
