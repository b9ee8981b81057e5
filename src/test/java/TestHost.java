import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** Starts the device stand-in on data of the test's own and hands in the host's applet. */
public class TestHost {
  static File folder;

  static DeviceStandIn start(String... dataLines) throws IOException {
    folder = Files.createTempDirectory("device").toFile();
    File data = new File(folder, "data.txt");
    Files.write(data.toPath(), Arrays.asList(dataLines));
    DeviceStandIn device = DeviceStandIn.start(0, data, folder);
    reset();
    AppContext.applet = HostExample.applet(new URL("http://127.0.0.1:" + device.getPort() + "/index.html"));
    return device;
  }

  /** The context as a fresh host finds it. */
  static void reset() {
    AppContext.applet = null;
    AppContext.settings = null;
    AppContext.platformSettings = null;
    AppContext.requestHandler = new RequestHandler();
    AppContext.cgiReader = AppContext.requestHandler;
    AppContext.connection = AppContext.requestHandler;
    AppContext.host = "";
    AppContext.cgiBaseUrl = null;
    AppContext.handlerInitialized = false;
    AppContext.ilrItems.clear();
    AppContext.trendConfigs.clear();
    AppContext.connectionState = 0;
  }
}
