/** Base of the requests to the device's cgi scripts. */
public class CgiRequestBase {
  public static int defaultBlockSize = 0;

  /** @return -1 for a reply that starts with "ERROR", else 0 */
  public int handleCgiResult(String result) {
    return AppContext.checkEventResponse(result);
  }
}
