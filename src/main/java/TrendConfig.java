import java.util.Enumeration;

/** A trend of the device: its number and its name. */
public class TrendConfig {
  public String trendNr = "";
  public String name = "";

  /** @return the TrendConfig of AppContext.trendConfigs named id, else null */
  public static TrendConfig find(String id) {
    Enumeration configs = AppContext.trendConfigs.elements();
    while (configs.hasMoreElements()) {
      TrendConfig config = (TrendConfig) configs.nextElement();
      if (config.name.equals(id)) {
        return config;
      }
    }
    return null;
  }
}
