/** A time in milliseconds with its mode. */
public class TimeValue {
  public static int defaultMode = 0;
  public int mode = defaultMode;
  public long millis = 0;
}
