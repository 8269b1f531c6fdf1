/*
 * Checks that typed text reaches the textMessage field, that the button at (105, 260) turns that
 * text into a text message, and that the text button at (20, 399) pins message 7 only once; it
 * then checks appendText directly.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Text messages, and appendText's rule for single digits. */
class TextTest extends SketchTest {
  static final int LEFT = FullColourMp3andTimeline2Nano36px.LEFT;

  @BeforeAll
  static void start() throws Exception {
    s = Sketches.withSong();
  }

  @Test
  void button7AddsTheTypedTextAndATextButtonPinsItsMessageOnce() throws Exception {
    FullColourMp3andTimeline2Nano36px p = s.sketch;
    // Keys reach the Textfield through its registered keyEvent.
    s.type('H');
    s.type('I');
    s.press(105, 260, LEFT);
    assertEquals(1, p.textMessages.currentSize());
    assertEquals("HI", p.textMessages.currentText(0));
    assertEquals("", p.cp5.get(controlP5.Textfield.class, "textMessage").getText());
    assertTrue(p.textUP);

    s.press(20, 399, LEFT);
    // Five more frames with the mouse still at the button must not add a second pin.
    s.frames(5);
    assertEquals(3, p.timelineArray.length, "one click pins once");
    // The first text message pins as 7, the same number NanoTest sees for its first text.
    assertEquals(7, p.timelineArray[2]);
    assertEquals("variable = 7;", Sketches.lines(s.file("timeline.txt")).get(1));
  }

  @Test
  void aSingleDigitIsKeptAsNum() {
    // Built with no texts, using the inner-class syntax because TextMessages belongs to a sketch
    // instance.
    FullColourMp3andTimeline2Nano36px.TextMessages texts = s.sketch.new TextMessages(new String[0], 0, "");
    texts.appendText("7");
    texts.appendText("77");
    texts.appendText("A");
    // A lone digit is stored as Num followed by the digit, while longer numbers and letters stay
    // as typed.
    assertEquals("Num7", texts.currentText(0));
    assertEquals("77", texts.currentText(1));
    assertEquals("A", texts.currentText(2));
  }
}
