/*
 * Loads generated WAV songs through folderSelected, then steps through play, pause, seek and next
 * or previous with command(n). It ends by checking which file names fileIsOK accepts. Every call
 * that touches the sketch's player goes through s.run so that it happens on the animation thread.
 * The asserts read the fields afterwards, from the test thread.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Music from a folder, and fileIsOK's rule. */
class MusicTest extends SketchTest {
  @BeforeAll
  static void start() throws Exception {
    s = new Sketches();
  }

  @Test
  void songsFromAFolderPlayPauseSeekAndStep() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // Two songs, 3 s and 2 s long.
    File songs = Sketches.songs(3, 2);
    s.run(() -> p.folderSelected(songs));
    assertEquals(2, p.namesFiles.length);
    assertFalse(p.noSongFound);
    // A newly chosen folder is expected to start paused, with the pause button showing ">".
    assertTrue(p.paused);
    assertFalse(p.song.isPlaying());
    assertEquals(">", p.buttonPause.text);

    s.run(() -> p.command(0));
    assertTrue(p.song.isPlaying());
    assertEquals("||", p.buttonPause.text);
    // Polls for up to 40 × 50 ms = 2 s until the position passes 200 ms.
    for (int i = 0; i < 40 && p.song.position() < 200; i++) {
      Thread.sleep(50);
    }
    assertTrue(p.song.position() >= 200, "plays in real time");

    s.run(() -> {
      p.command(0);
      // Pauses, then seeks with the mouse at x 500, half of the 1000 px wide window, so the
      // position should land at half the song, within 250 ms.
      p.mouseX = 500;
      p.command(1);
    });
    assertEquals(p.songLength / 2, p.song.position(), 250);

    // At index 0, command(2) is expected to stay at 0; command(3) then moves to 1 and, with two
    // songs, back to 0.
    s.run(() -> p.command(2));
    assertEquals(0, p.indexFile);
    s.run(() -> p.command(3));
    assertEquals(1, p.indexFile);
    assertTrue(p.song.getMetaData().fileName().equals(p.namesFiles[1]));
    s.run(() -> p.command(3));
    assertEquals(0, p.indexFile);

    // A folder with no playable file sets noSongFound.
    File empty = Files.createTempDirectory("nosongs").toFile();
    s.run(() -> p.folderSelected(empty));
    assertTrue(p.noSongFound);
  }

  @Test
  void onlyTheListedSpellingsAreSongs() {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // The accepted spellings are mp3, MP3, wav, WAV, aiff, au, snd and SND, and also a name padded
    // with spaces.
    for (String name : new String[] { "/m/a.mp3", "/m/a.MP3", "/m/a.wav", "/m/a.WAV", "/m/a.aiff", "/m/a.au", "/m/a.snd", "/m/a.SND", " /m/a.mp3 " }) {
      assertTrue(p.fileIsOK(name), name);
    }
    // Mixed case such as Mp3, upper-case AIFF, other extensions, the empty string and null are all
    // refused.
    for (String name : new String[] { "/m/a.Mp3", "/m/a.AIFF", "/m/a.png", "", null }) {
      assertFalse(p.fileIsOK(name), name);
    }
  }
}
