// Stand-in for ControlP5's Textfield, which no package registry serves: only what the sketch calls.
// It holds the text typed in the sketch's window; Enter clears it when auto clear is on.
package controlP5;

import processing.core.PApplet;
import processing.core.PFont;
import processing.event.KeyEvent;

public class Textfield {
  float x, y;
  int w, h;
  boolean visible = true;
  PFont font;
  boolean autoClear = true;
  StringBuilder text = new StringBuilder();

  Textfield(PApplet theParent) {
    theParent.registerMethod("keyEvent", this);
  }

  public Textfield setPosition(float theX, float theY) {
    x = theX;
    y = theY;
    return this;
  }

  public Textfield setSize(int theWidth, int theHeight) {
    w = theWidth;
    h = theHeight;
    return this;
  }

  public Textfield setVisible(boolean theFlag) {
    visible = theFlag;
    return this;
  }

  public Textfield setFont(PFont theFont) {
    font = theFont;
    return this;
  }

  public Textfield setAutoClear(boolean theFlag) {
    autoClear = theFlag;
    return this;
  }

  public String getText() {
    return text.toString();
  }

  public void clear() {
    text.setLength(0);
  }

  /**
   * Every key press edits the text here, with no focus or visibility check, unlike ControlP5's
   * Textfield, which takes keys only while focused.
   */
  public void keyEvent(KeyEvent theEvent) {
    if (theEvent.getAction() != KeyEvent.PRESS) {
      return;
    }
    char k = theEvent.getKey();
    if (k == PApplet.BACKSPACE) {
      if (text.length() > 0) {
        text.setLength(text.length() - 1);
      }
    } else if (k == PApplet.ENTER || k == PApplet.RETURN) {
      if (autoClear) {
        clear();
      }
    } else if (k != PApplet.CODED && k >= ' ' && k != PApplet.DELETE) {
      text.append(k);
    }
  }
}
