// Stand-in for sDrop's DropListener, which no package registry serves: only what the sketch calls.
// A rectangle of the sketch's window that takes dropped files.
package sojamo.drop;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

public abstract class DropListener {
  Rectangle2D.Float targetRect = new Rectangle2D.Float();
  boolean dragInside;

  public void setTargetRect(float theX, float theY, float theWidth, float theHeight) {
    targetRect.setRect(theX, theY, theWidth, theHeight);
  }

  boolean inTargetRect(Point p) {
    return p != null && targetRect.contains(p.x, p.y);
  }

  public abstract void dropEnter();

  public abstract void dropLeave();

  public abstract void dropEvent(DropEvent theDropEvent);
}
