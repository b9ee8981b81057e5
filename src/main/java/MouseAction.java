import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An action on a mouse event: the event's kind and the name of the value it acts on. In a stream it
 * is one byte for the event and the name in modified UTF-8 (DataInputStream.readUTF).
 */
public class MouseAction {
  public Vector defaultActions = new Vector();
  public int event = 0;
  public String target = "";

  public void loadFrom(DataInputStream in) throws IOException {
    event = in.readByte();
    target = in.readUTF();
  }
}
