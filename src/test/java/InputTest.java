/*
 * Tests the keypad dialog against a ValueStore, the loading of RuntimeMouseActionList from a byte
 * stream, and PropertyStore defaults. press drives buttons by calling their listeners directly
 * with the label as command, so each press takes effect before the next line runs. actions builds
 * a stream whose header count can exceed the entries actually written.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

/** The keypad dialog, mouse-action streams and the property store. */
public class InputTest {

  void press(Button... buttons) {
    for (Button button : buttons) {
      for (ActionListener listener : button.getActionListeners()) {
        listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
      }
    }
  }

  @Test
  public void keypadEditsTheValueOfItsValueStore() {
    ValueStore setpoint = new ValueStore();
    setpoint.label = "Setpoint";
    setpoint.value = "12";
    Frame frame = new Frame();
    TouchScreenTextField keypad = new TouchScreenTextField(frame, "Keypad", false, setpoint);
    try {
      assertEquals("Setpoint", keypad.label.getText());
      assertEquals("12", keypad.previousField.getText());
      // A lone decimal point entered leaves the stored value at 12.
      press(keypad.decimalButton, keypad.enterButton);
      assertEquals("12", keypad.storedValue);
      // The second decimal point is ignored and sign negates, so enter stores -42.5.
      press(keypad.backspaceButton, keypad.fourButton, keypad.twoButton, keypad.decimalButton, keypad.decimalButton,
          keypad.fiveButton, keypad.signButton, keypad.enterButton);
      assertEquals("-42.5", keypad.previousField.getText());
      assertEquals("", keypad.display.getText());
      // Enter only updates the dialog; the ValueStore changes when OK is pressed.
      assertEquals("12", setpoint.getValue());
      press(keypad.okButton);
      assertEquals("-42.5", setpoint.getValue());
      press(keypad.sevenButton, keypad.zeroButton, keypad.enterButton);
      assertEquals("70", keypad.storedValue);
    } finally {
      // Disposing in finally frees the frame even when an assertion fails.
      frame.dispose();
    }
  }

  byte[] actions(int version, int count, int written) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeByte(version);
    out.writeByte(count);
    for (int i = 0; i < written; i++) {
      out.writeByte(i + 1);
      out.writeUTF("Value" + i);
    }
    return bytes.toByteArray();
  }

  RuntimeMouseActionList load(byte[] stream) {
    RuntimeMouseActionList list = new RuntimeMouseActionList();
    list.loadFrom(new DataInputStream(new ByteArrayInputStream(stream)));
    return list;
  }

  @Test
  public void mouseActionsLoadFromAStream() throws Exception {
    RuntimeMouseActionList list = load(actions(2, 3, 3));
    assertEquals(2, list.version);
    assertEquals(3, list.getActionCount());
    assertEquals(3, list.getAction(2).event);
    assertEquals("Value2", list.getAction(2).target);
  }

  @Test
  public void mouseActionsOfAStreamCutShortAreKept() throws Exception {
    byte[] whole = actions(2, 3, 3);
    // Dropping the last two bytes cuts into the third entry's string, and the loader is expected
    // to keep the two whole entries instead of failing.
    assertEquals(2, load(java.util.Arrays.copyOf(whole, whole.length - 2)).getActionCount());
    // A count of 200 lies above the signed byte range, yet all 200 actions are expected back.
    assertEquals(200, load(actions(2, 200, 200)).getActionCount());
  }

  @Test
  public void propertyStoreAnswersADefaultForAMissingKey() {
    PropertyStore store = new PropertyStore();
    store.setProperty("color", "red");
    assertEquals("red", store.getProperty("color"));
    // The unset key size answers defaultsize while hasProperty still reports it missing.
    assertEquals("defaultsize", store.getProperty("size"));
    assertTrue(store.hasProperty("color"));
    assertFalse(store.hasProperty("size"));
  }
}
