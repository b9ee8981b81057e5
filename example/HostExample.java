/*
 * Installs an applet whose stub reports the given URL as both its document base and its code base,
 * then drives the device link against that host in a fixed order. requestHandler.initialize() must
 * run after AppContext.applet is set, because when AppContext.host is empty it takes protocol and
 * host from the applet's document base and sets AppContext.cgiBaseUrl. AlarmListLoader sends no
 * request while that URL is null. The run then prints two PPO values, the trend list, trend 1, the
 * first alarm history records as CSV, and the painter count of page.teq.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.util.Properties;

/**
 * Does the host's part: hands in an applet whose document base is the device (the stand-in of
 * stubs/), then runs a few jobs against the device.
 * Run: xvfb-run -a java -cp target/classes example/HostExample.java http://127.0.0.1:8080/
 */
public class HostExample {

  public static Applet applet(final URL documentBase) {
    Applet applet = new Applet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return documentBase; }
      public URL getCodeBase() { return documentBase; }
      public String getParameter(String name) { return null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    return applet;
  }

  public static void main(String[] args) throws Exception {
    // Without an argument the host defaults to port 8080 on the loopback address.
    AppContext.applet = applet(new URL(args.length > 0 ? args[0] : "http://127.0.0.1:8080/"));
    AppContext.requestHandler.initialize();

    InstantListRequest.initRequest("ILR=1, V.1.0");
    Properties ppos = new Properties();
    ppos.setProperty("Boiler.Temp", "");
    ppos.setProperty("Boiler.Setpoint", "");
    InstantListRequest.updatePPO("page.teq", 0, ppos);
    for (Object name : ppos.keySet()) {
      // Values are looked up by name in AppContext.ilrItems, where RequestHandler.addParameters
      // stores ValueStore items keyed by PPO name.
      System.out.println(name + " = " + ((ValueStore) AppContext.ilrItems.get(name)).getValue());
    }

    TrendsListReader trends = new TrendsListReader();
    trends.readNUpdateTrendsListCfg();
    System.out.println("trends of " + trends.trendsListName + ": " + trends.trendNames);
    TrendParams params = new TrendParams();
    params.trendIdentifier = "1";
    TrendDataReader trend = new TrendDataReader(params);
    trend.endTime.millis = System.currentTimeMillis();
    trend.loadTrendData();
    System.out.println("trend 1 (hex millis, value): " + trend.resultValues);

    System.out.print(AlarmHistSaia.getCsvHeaderLine());
    // Asks for history entries 0 to 9. An error reply or an exception gives an empty Vector, so
    // only the header line is printed.
    for (Object record : new AlarmListLoader().loadDatas(0, 9, -1)) {
      System.out.print(((AlarmHistSaia) record).toCsvLine(null));
    }

    BackgroundTeq page = new BackgroundTeq();
    page.setFile(new File("page.teq"));
    page.loadBackPainters();
    System.out.println("painters of page.teq: " + page.getPainters().size());
  }
}
