/** Settings of the link to the device, used as AppContext.settings and AppContext.platformSettings. */
public class Settings {
  public boolean ilrEnabled = false;
  public boolean ilrRequested = false;
  public boolean useCgiScripts = false;
  public boolean useDllRequests = false;
  public boolean canReadDllDirectly = false;
  public int messageLevel = 0;
  public int minMessageLevel = 1;
}
