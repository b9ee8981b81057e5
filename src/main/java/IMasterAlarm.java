/**
 * Alarm constants: an empty default state text and the default description label.
 */
public interface IMasterAlarm {
  public final static String DEFAULT_STATE_TEXT = "";
  public final static String DEFAULT_DESCRIPTION_LABEL = "Description";
}
