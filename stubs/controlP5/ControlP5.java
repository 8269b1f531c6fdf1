// Stand-in for the ControlP5 GUI library, which no package registry serves: only what the sketch
// calls. It keeps the sketch's text fields by name.
package controlP5;

import java.util.HashMap;
import java.util.Map;

import processing.core.PApplet;

public class ControlP5 {
  PApplet parent;
  Map<String, Object> controllers = new HashMap<String, Object>();

  public ControlP5(PApplet theParent) {
    parent = theParent;
  }

  /**
   * This stub never draws the field, unlike ControlP5, which draws its controllers on the sketch.
   */
  public Textfield addTextfield(String theName) {
    Textfield field = new Textfield(parent);
    controllers.put(theName, field);
    return field;
  }

  public <C> C get(Class<C> theClass, String theName) {
    return theClass.cast(controllers.get(theName));
  }
}
