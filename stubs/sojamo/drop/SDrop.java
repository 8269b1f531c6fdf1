// Stand-in for the sDrop drag and drop library, which no package registry serves: only what the
// sketch calls. It makes the sketch's window a drop target for files (java.awt.dnd).
package sojamo.drop;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class SDrop implements DropTargetListener {
  List<DropListener> listeners = new ArrayList<DropListener>();

  public SDrop(PApplet theApplet) {
    new DropTarget(theApplet, DnDConstants.ACTION_COPY, this, true);
  }

  public void addDropListener(DropListener theListener) {
    listeners.add(theListener);
  }

  public void dragEnter(DropTargetDragEvent e) {
    dragOver(e);
  }

  public void dragOver(DropTargetDragEvent e) {
    e.acceptDrag(DnDConstants.ACTION_COPY);
    dragAt(e.getLocation());
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
    dragAt(null);
  }

  @SuppressWarnings("unchecked")
  public void drop(DropTargetDropEvent e) {
    e.acceptDrop(DnDConstants.ACTION_COPY);
    try {
      dropFiles((List<File>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor), e.getLocation());
      e.dropComplete(true);
    } catch (Exception ex) {
      System.err.println("drop failed: " + ex);
      e.dropComplete(false);
    }
  }

  /** Hands each file dropped at the point to the listeners whose target rect holds it. */
  public void dropFiles(List<File> files, Point p) {
    dragAt(p);
    for (DropListener listener : listeners) {
      if (listener.dragInside) {
        for (File file : files) {
          listener.dropEvent(new DropEvent(file));
        }
      }
    }
    dragAt(null);
  }

  /** Tells each listener that the drag, at p or gone (null), entered or left its rect. */
  void dragAt(Point p) {
    for (DropListener listener : listeners) {
      boolean inside = listener.inTargetRect(p);
      if (inside != listener.dragInside) {
        listener.dragInside = inside;
        if (inside) {
          listener.dropEnter();
        } else {
          listener.dropLeave();
        }
      }
    }
  }
}
