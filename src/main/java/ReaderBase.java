import java.util.Vector;

/** Base of the readers of the device's cgi replies. */
public class ReaderBase extends CgiRequestBase {
  public static String defaultLoadType = "0";
  public static String defaultLastLoadedTimestamp = "0";
  public static String defaultLine = "";
  public static long defaultTimestamp = 0;

  public Vector resultValues = new Vector();

  public int checkResultString(String result) {
    return handleCgiResult(result);
  }
}
