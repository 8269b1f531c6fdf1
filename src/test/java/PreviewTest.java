/*
 * Checks that holding the mouse over a picture while the song is paused draws that picture spun
 * round the centre at (500, 300), by probing two pixels before and after the mouse moves there.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The preview of a picture spun round the centre. */
class PreviewTest extends SketchTest {
  @BeforeAll
  static void start() throws Exception {
    s = Sketches.withSong();
  }

  @Test
  void theMouseOverAPictureSpinsItRoundTheCentreWhileTheSongIsPaused() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    int picture = p.nnn2.get(0, 0);
    // Row 0 of the picture is the spoke at angle 0: column 0 lands 90 px right of the centre.
    assertNotEquals(picture, (int) s.call(() -> p.get(590, 300)));
    // The mouse is only moved, not pressed; (105, 190) lies over the second picture, nnn2.
    s.run(() -> {
      p.mouseX = 105;
      p.mouseY = 190;
    });
    s.frames(2);
    assertEquals(picture, (int) s.call(() -> p.get(590, 300)));
    // A second spoke probe, 90 + 35 px below the centre, must also take the picture's colour.
    assertEquals(picture, (int) s.call(() -> p.get(500, 300 + 90 + 35)));
  }
}
