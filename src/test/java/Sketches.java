/*
 * Starts the real sketch through PApplet.runSketch in a temporary folder holding a copy of data/,
 * so the files it writes land there. Test code is wrapped in FutureTasks and queued. The sketch
 * calls draw() here after each of its frames, which runs the queued tasks on the animation thread
 * while the test thread waits on their futures. The other helpers wait for frames, generate songs,
 * find Swing windows, and answer file choosers and message boxes. They also start the poi servers,
 * whose addresses go into system properties.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import processing.core.PApplet;
import processing.event.KeyEvent;

/**
 * Test helper: runs the sketch as its main does, in a temporary sketch folder holding a copy of
 * data/, runs test code on the sketch's animation thread, and answers its dialogs.
 */
public class Sketches {
  /**
   * One instance, handed to runSketch, so the tests hold a direct reference to its fields.
   */
  final FullColourMp3andTimeline2Nano36px sketch = new FullColourMp3andTimeline2Nano36px();
  final Path folder;
  /**
   * A concurrent queue, because the test thread adds tasks while the animation thread polls them.
   */
  final ConcurrentLinkedQueue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<FutureTask<?>>();

  Sketches() throws Exception {
    folder = Files.createTempDirectory("sketch");
    // Only regular files are copied; subfolders of data/ are left out.
    try (Stream<Path> files = Files.list(Paths.get("data"))) {
      Files.createDirectory(folder.resolve("data"));
      for (Path file : (Iterable<Path>) files::iterator) {
        if (Files.isRegularFile(file)) {
          Files.copy(file, folder.resolve("data").resolve(file.getFileName()));
        }
      }
    }
    // Registered before the sketch starts, so queued tasks run from the first frame on.
    sketch.registerMethod("draw", this);
    // --sketch-path makes the sketch's paths, dataPath included, resolve inside the temp folder.
    PApplet.runSketch(new String[] { "--sketch-path=" + folder, "FullColourMp3andTimeline2Nano36px" }, sketch);
    // Waiting three frames ensures setup() has finished before any test touches the sketch.
    frames(3);
  }

  /** The sketch with a folder of one 2 s song chosen, as the folder button chooses it. */
  static Sketches withSong() throws Exception {
    Sketches s = new Sketches();
    File songs = songs(2);
    s.run(() -> s.sketch.folderSelected(songs));
    return s;
  }

  /** Starts a master and a slave stand-in poi and points the settings at them; gives their folders. */
  static File[] poiPair() throws Exception {
    File master = Files.createTempDirectory("master").toFile();
    File slave = Files.createTempDirectory("slave").toFile();
    // Each property holds host:port of its server.
    System.setProperty("masterPoi", poi(master));
    System.setProperty("slavePoi", poi(slave));
    return new File[] { master, slave };
  }

  /** Called by the sketch after each draw(): runs the queued test code. */
  public void draw() {
    FutureTask<?> task;
    // Drains every queued task each frame; an exception in one task is kept in its future and
    // rethrown by get(), so the later tasks still run.
    while ((task = tasks.poll()) != null) {
      task.run();
    }
  }

  <T> Future<T> submit(Callable<T> code) {
    // Returns at once; the task runs after the next frame.
    FutureTask<T> task = new FutureTask<T>(code);
    tasks.add(task);
    return task;
  }

  <T> T call(Callable<T> code) throws Exception {
    // Blocks for up to 30 s and throws TimeoutException if no frame runs the task, for example
    // after close() has called noLoop().
    return submit(code).get(30, TimeUnit.SECONDS);
  }

  void run(Runnable code) throws Exception {
    call(() -> {
      code.run();
      return null;
    });
  }

  /** A click as the sketch takes it: mouseX, mouseY and mouseButton set, then mousePressed(). */
  Future<Object> click(int x, int y, int button) {
    return submit(() -> {
      // Only the fields are set and the handler is called; no mouse event is posted, so
      // mouseReleased and mouseClicked don't run.
      sketch.mouseX = x;
      sketch.mouseY = y;
      sketch.mouseButton = button;
      sketch.mousePressed();
      return null;
    });
  }

  /** A click that waits until the sketch has handled it. */
  void press(int x, int y, int button) throws Exception {
    click(x, y, button).get(30, TimeUnit.SECONDS);
  }

  void type(char key) throws Exception {
    // postEvent queues the key press for the sketch to handle on a later frame, where registered
    // keyEvent methods such as the Textfield's see it too; key and keyCode are both the char.
    sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, key));
    // Two frames, so the press has been dispatched before the test goes on.
    frames(2);
  }

  void frames(int count) throws Exception {
    // For example, at frame 10 with a count of 2 it waits for frame 12.
    int until = sketch.frameCount + count;
    long end = System.currentTimeMillis() + 30000;
    // Gives up silently after 30 s; callers then fail on their own asserts.
    while (sketch.frameCount < until && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
  }

  File file(String name) {
    return folder.resolve(name).toFile();
  }

  /** A folder of 16-bit WAVs, one of each length in seconds, made with javax.sound. */
  static File songs(int... seconds) throws IOException {
    File dir = Files.createTempDirectory("songs").toFile();
    // 44.1 kHz, 16-bit, stereo, signed and little-endian, so 4 bytes a frame: a 2 s song is 44100
    // × 4 × 2 = 352800 bytes.
    AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
    for (int i = 0; i < seconds.length; i++) {
      byte[] data = new byte[44100 * 4 * seconds[i]];
      for (int s = 0; s < data.length / 4; s++) {
        // A 440 Hz sine at amplitude 6000 out of 32767.
        short v = (short) (6000 * Math.sin(2 * Math.PI * 440 * s / 44100.0));
        // Low byte first, with the same sample written to both channels.
        data[s * 4] = data[s * 4 + 2] = (byte) v;
        data[s * 4 + 1] = data[s * 4 + 3] = (byte) (v >> 8);
      }
      // The length is given in frames, the byte count divided by 4.
      AudioInputStream in = new AudioInputStream(new java.io.ByteArrayInputStream(data), format, data.length / 4);
      // The files are named song0.wav, song1.wav and so on, in argument order.
      AudioSystem.write(in, AudioFileFormat.Type.WAVE, new File(dir, "song" + i + ".wav"));
    }
    return dir;
  }

  static Window window(Predicate<Window> which) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      // Polls every 50 ms for up to 20 s; only windows that are showing count.
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && which.test(w)) {
          return w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no such window");
  }

  static void closeMessage(String title) throws Exception {
    Window box = window(w -> w instanceof JDialog && title.equals(((JDialog) w).getTitle()));
    // Disposing of the modal dialog returns control to the code that opened it.
    SwingUtilities.invokeAndWait(box::dispose);
  }

  /** Picks the file in the open file chooser and approves it. */
  static void choose(File file) throws Exception {
    // Finds the first showing window that contains a JFileChooser.
    JFileChooser chooser = (JFileChooser) find(window(w -> find(w, JFileChooser.class) != null), JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      // approveSelection closes the open dialog as if its approve button had been clicked.
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  static Component find(Component c, Class<?> type) {
    // Depth-first: c itself comes first, then each child in order; null when nothing matches.
    if (type.isInstance(c)) {
      return c;
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        Component found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Starts a stand-in poi on a free port, storing in the folder; gives host:port. */
  static String poi(File into) throws Exception {
    int port;
    // Port 0 asks the system for a free port, which is released at once so the server can bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    poi.PoiStandIn.main(new String[] { String.valueOf(port), into.getPath() });
    // This address is what the masterPoi and slavePoi properties hold.
    return "127.0.0.1:" + port;
  }

  static List<String> lines(File file) throws IOException {
    return Files.readAllLines(file.toPath());
  }

  void close() {
    // Stops the frames first, so tasks queued after this never run.
    sketch.noLoop();
    if (sketch.song != null) {
      sketch.song.close();
    }
    sketch.frame.dispose();
  }
}
