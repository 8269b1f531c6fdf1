// Stand-in for G4P's GWindow, which no package registry serves: only what the sketch calls. A
// plain window of the given size that shows one picture.
package g4p_controls;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import processing.core.PApplet;
import processing.core.PImage;

public class GWindow {
  JFrame frame;
  PImage background;

  /**
   * This stub gives a plain JFrame showing one picture stretched to its panel, unlike G4P's
   * GWindow, which is a separate Processing window with its own draw loop.
   */
  public GWindow(PApplet theApplet, final String name, final int x, final int y, final int w, final int h, final boolean noFrame, String mode) {
    onSwing(new Runnable() {
      public void run() {
        frame = new JFrame(name);
        frame.setUndecorated(noFrame);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        JPanel panel = new JPanel() {
          protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (background != null) {
              g.drawImage(background.getImage(), 0, 0, getWidth(), getHeight(), null);
            }
          }
        };
        panel.setPreferredSize(new Dimension(w, h));
        frame.setContentPane(panel);
        frame.pack();
        frame.setLocation(x, y);
        frame.setVisible(true);
      }
    });
  }

  public void setBackground(PImage image) {
    background = image;
    frame.repaint();
  }

  public void setActionOnClose(int action) {
    if (action == G4P.CLOSE_WINDOW) {
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }
  }

  static void onSwing(Runnable task) {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(task);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
}
