/**
 * A macro that owns event lists: the formats its lists start with and the reader of its status.
 */
public abstract class EventMacroExt implements EventListOwner {
  public static String dateFormat = "dd.MM.yyyy";
  public static String timeFormat = "HH:mm:ss";
  public static String timeSeparator = " ";
  public static String defaultFormat = dateFormat + timeSeparator + timeFormat;
  public static String emptyText = "";
  public static String extraFormat = "";

  public MacroStatusReader statusReader = null;

  public abstract void readEventListStatusAndUpdateMacroInfo();
}
