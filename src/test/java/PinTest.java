/*
 * Checks how a left click on a picture pins it to the current song position, how that pin is
 * written to timeline.txt and how it is shown in the TIMELINE panel. It also checks how
 * addTotimelineArray and strFromMillis treat edge values. firstEntryInk samples the panel to tell
 * whether an entry is shown. Both tests share one sketch with a 2 s song loaded.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Pinning pictures to the song, and the rules of its positions and times. */
class PinTest extends SketchTest {
  @BeforeAll
  static void start() throws Exception {
    s = Sketches.withSong();
  }

  /** Bright pixels where the TIMELINE panel lists its first entry. */
  int firstEntryInk() throws Exception {
    // Reads the sketch's pixels through s.call, so get() runs on the animation thread between
    // frames.
    return s.call(() -> {
      int ink = 0;
      // Counts the pixels brighter than 200 in a 160 × 16 box, at most 2560; an empty panel gives
      // 0.
      for (int x = 600; x < 760; x++) {
        for (int y = 104; y < 120; y++) {
          ink += s.sketch.brightness(s.sketch.get(x, y)) > 200 ? 1 : 0;
        }
      }
      return ink;
    });
  }

  @Test
  void aLeftClickOnAPicturePinsItAtTheSongPosition() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    assertEquals(0, firstEntryInk());
    s.run(() -> {
      // Seeks to half of the 2 s song, about 1000 ms.
      p.mouseX = 500;
      p.command(1);
    });
    // Read before the click; the song stays paused, so the position doesn't move.
    int position = p.song.position();
    s.press(145, 190, FullColourMp3andTimeline2Nano36px.LEFT);
    // The array keeps a leading 0, followed by the position and picture number of each pin.
    assertArrayEquals(new int[] { 0, position, 3 }, p.timelineArray);
    // timeline.txt holds the pin as a four-line case block.
    assertEquals(Arrays.asList("case " + position + ":", "variable = 3;", "return;", "break;"), Sketches.lines(s.file("timeline.txt")));
    // Two frames let draw() repaint the panel.
    s.frames(2);
    assertTrue(firstEntryInk() > 0, "the TIMELINE panel lists the entry");
  }

  @Test
  void positionsUnder100BecomeAndTimesReadAsMinutes() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // A position of 40 ms is expected to be stored as 100, since positions under 100 are raised to
    // 100.
    s.run(() -> p.addTotimelineArray(40, 5));
    assertEquals(100, p.timelineArray[p.timelineArray.length - 2]);
    assertEquals(5, p.timelineArray[p.timelineArray.length - 1]);
    // timelinePositionVar follows the array's length.
    assertEquals(p.timelineArray.length, p.timelinePositionVar);
    // Only whole seconds count: 999 ms is 0:00, 65000 ms is 1 min 5 s, and 3725000 ms is 1 h 2 min
    // 5 s, which is shown with hours.
    assertEquals("0:00", p.strFromMillis(999));
    assertEquals("1:05", p.strFromMillis(65000));
    assertEquals("1:02:05", p.strFromMillis(3725000));
  }
}
