/** The parameters of a trend to load: its number or its configured name. */
public class TrendParams {
  public String trendIdentifier = "";
}
