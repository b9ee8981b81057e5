import java.util.Vector;

/** A block of events (EventEntry) of one type, with the block's time stamp. */
public class EventBlock {
  public Vector events = new Vector();
  public int type = 0;
  public long timestamp = -1;
}
