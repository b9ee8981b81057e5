import java.util.Date;

/** An event: its time and the offset in milliseconds added to it. */
public class EventEntry {
  public Date time = new Date();
  public long offset = 0;
}
