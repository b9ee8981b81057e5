import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Sends the requests to the device's web server: AppContext.requestHandler, cgiReader and connection.
 */
public class RequestHandler {
  public String protocol = "http:";
  public String host = "";

  /** Takes the host of the context, else the applet's document base, and sets AppContext.cgiBaseUrl. */
  public void initialize() {
    if (host.length() == 0) {
      host = AppContext.host;
    }
    if (host.length() == 0 && AppContext.applet != null) {
      URL base = AppContext.applet.getDocumentBase();
      protocol = base.getProtocol() + ":";
      host = base.getAuthority() == null ? "" : base.getAuthority();
    }
    AppContext.host = host;
    AppContext.cgiBaseUrl = protocol + "//" + host + "/";
    AppContext.handlerInitialized = true;
  }

  /** @return the name to send, once the handler is initialized */
  public String prepareRequest(String name) {
    if (!AppContext.handlerInitialized) {
      initialize();
    }
    return name;
  }

  /** Each name becomes an ILR item. */
  public void addParameters(Properties parameters) {
    Enumeration names = parameters.propertyNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      if (!AppContext.ilrItems.containsKey(name)) {
        ValueStore item = new ValueStore();
        item.name = name;
        AppContext.ilrItems.put(name, item);
      }
    }
  }

  /** @return the reply text of a GET of the path, "" when it cannot be had */
  public String sendRequest(String path) {
    try {
      ConnectionFactory factory = new ConnectionFactory();
      return new String(factory.readResponse(new URL(protocol + "//" + host + "/" + path).openConnection()));
    } catch (Exception e) {
      System.out.println("! Exception in RequestHandler.sendRequest( " + path + " ) " + e.toString());
      return "";
    }
  }

  public String readCgiRequest(String path) {
    return sendRequest(path);
  }
}
