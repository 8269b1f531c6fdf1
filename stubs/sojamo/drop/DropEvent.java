// Stand-in for sDrop's DropEvent, which no package registry serves: only what the sketch calls.
// One file dropped on the sketch's window.
package sojamo.drop;

import java.io.File;

public class DropEvent {
  File file;

  DropEvent(File theFile) {
    file = theFile;
  }

  /** Whether the file is a picture that loadImage reads. */
  public boolean isImage() {
    String name = file.getName().toLowerCase();
    return name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".tga");
  }

  public String filePath() {
    return file.getAbsolutePath();
  }
}
