// Stand-in for the G4P GUI library, which no package registry serves: only what the sketch calls.
package g4p_controls;

import java.awt.Component;

import javax.swing.JOptionPane;

public class G4P {
  /** GWindow.setActionOnClose: the window closes when its user closes it. */
  public static final int CLOSE_WINDOW = 1;

  /**
   * A modal message box. The type is JOptionPane's message type (-1 plain); an owner that is no
   * component centres it on the screen.
   */
  public static void showMessage(Object owner, String message, String title, int messageType) {
    Component parent = (owner instanceof Component) ? (Component) owner : null;
    JOptionPane.showMessageDialog(parent, message, title, messageType);
  }
}
