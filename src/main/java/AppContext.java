import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * The runtime's context: static members only. The code that hosts the runtime hands in the applet.
 */
public class AppContext {

  // host and painting
  public static Applet applet = null;
  public static Object runtime = null;
  public static boolean paintingEnabled = true;
  public static boolean debug = false;

  // CSV export
  public static String csvSeparator = ";";
  public static String csvLineEnd = "\r\n";
  public static String csvEmptyTime = "";

  // dates
  public static String dateFormatSetting = "dd.MM.yyyy";
  public static String timeFormatSetting = "HH:mm:ss";
  public static String dateFormat = "dd.MM.yyyy";
  public static String timeFormat = "HH:mm:ss";
  public static TimeZone timeZone = TimeZone.getDefault();

  // device link
  public static Settings settings = null;
  public static Settings platformSettings = null;
  public static RequestHandler requestHandler = new RequestHandler();
  public static RequestHandler cgiReader = requestHandler;
  public static RequestHandler connection = requestHandler;
  public static String host = "";
  public static String ilrHost = "";
  public static String cgiBaseUrl = null;
  public static boolean handlerInitialized = false;
  public static Hashtable ilrItems = new Hashtable();
  public static Hashtable trendConfigs = new Hashtable();
  public static int labelMode = 0;
  public static int aliasLabelMode = 1;
  public static int connectionOk = 1;
  public static int connectionFailed = 2;
  public static int connectionState = 0;

  /** Sets the value of the ILR item of that PPO name. */
  public static void setPpoValue(String name, String value) {
    ValueStore item = (ValueStore) ilrItems.get(name);
    if (item != null) {
      item.setValue(value);
    }
  }

  public static void setConnectionState(int state, boolean show, int level) {
    connectionState = state;
  }

  public static void showMessage(String message, int level) {
    System.out.println(message);
  }

  /** @return -1 for a reply that starts with "ERROR", else 0 */
  public static int checkEventResponse(String response) {
    return response.startsWith("ERROR") ? -1 : 0;
  }

  /** "date time"; in the default time zone when local, else in UTC. */
  public static String formatDate(Date date, boolean local, String dateFormat, String timeFormat) {
    return formatDate(date, local, dateFormat, TimeZone.getDefault()) + " "
        + formatDate(date, local, timeFormat, TimeZone.getDefault());
  }

  /** One field; in the given time zone when local, else in UTC. */
  public static String formatDate(Date date, boolean local, String format, TimeZone zone) {
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    formatter.setTimeZone(local ? zone : TimeZone.getTimeZone("UTC"));
    return formatter.format(date);
  }

  /** Draws the oval of radii rx, ry around the centre cx, cy, width lines thick. */
  public static void drawBorder(Graphics g, int cx, int cy, int rx, int ry, Color color, int ltype, int width) {
    g.setColor(color);
    for (int i = 0; i < Math.max(1, width); i++) {
      g.drawOval(cx - rx + i, cy - ry + i, 2 * (rx - i), 2 * (ry - i));
    }
  }
}
