/** A time stamp in milliseconds with its kind and type. */
public class MonTimestamp {
  public static final int KIND_DEFAULT = 0;
  public static final int KIND_ALTERNATIVE = 1;
  public static final int KIND_EXTENDED = 2;
  public static final int TYPE_LOCAL = 0;
  public static final int TYPE_UTC = 1;
  public static final int TYPE_BIT_STATE = 2;

  public int kind = KIND_DEFAULT;
  public int type = TYPE_LOCAL;
  public long timeMs = 0;

  public static MonTimestamp now() {
    MonTimestamp timestamp = new MonTimestamp();
    timestamp.setToNow();
    return timestamp;
  }

  public void setToNow() {
    timeMs = System.currentTimeMillis();
  }

  /** @return true when a time is set */
  public boolean isSet() {
    return timeMs > 0;
  }

  public long getMillis() {
    return timeMs;
  }

  public long getTimeMs() {
    return timeMs;
  }

  public long getTimestampMs() {
    return timeMs;
  }
}
