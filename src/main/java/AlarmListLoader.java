import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/** Loads the alarm history of the device, range by range, as AlarmHistSaia records. */
public class AlarmListLoader extends CgiRequestBase implements IMasterAlarmList {
  public Properties loadedProperties = null;
  public Vector loadedDatas = new Vector();
  public int lastEndIndex = -1;
  public int sameEndIndexCount = 0;
  public String lastLoadKey = "";
  public boolean loading = false;
  public int maxDatasInLoadStep = 10;
  public int nbrOfDatasToLoad = 0;
  public int maxDatasToLoad = 100;

  /** The history is loaded as records, not as properties. */
  public Properties loadProperties(int startIndex, int endIndex) {
    return null;
  }

  /**
   * Asks the device for the history entries from startIndex to endIndex, one reply line an entry:
   * "blockSeqNr;itemId;typeId;description;onMillis;offMillis;state".
   * @return the entries as AlarmHistSaia records, empty on an error reply
   */
  public Vector loadDatas(int startIndex, int endIndex, int count) {
    Vector records = new Vector();
    String cgiCommandStr = "cgi-bin/alarm.exe?alarmList=0&action=loadHistory&startIndex=" + startIndex
        + "&endIndex=" + endIndex;
    String recievedStr = "";
    try {
      if (AppContext.cgiBaseUrl != null) {
        if (AppContext.platformSettings != null && AppContext.platformSettings.canReadDllDirectly) {
          cgiCommandStr = "trendingAlarming.dll?" + cgiCommandStr;
        }
        if (AppContext.cgiReader != null) {
          recievedStr = AppContext.cgiReader.readCgiRequest(cgiCommandStr);
        }
      }
      if (handleCgiResult(recievedStr.trim()) == -1) {
        System.out.println("! ERROR in AlarmListLoader.loadDatas() cgi request returned error string " + recievedStr);
        return records;
      }
      StringTokenizer lines = new StringTokenizer(recievedStr, "\r\n");
      while (lines.hasMoreTokens()) {
        String[] fields = lines.nextToken().split(";", -1);
        AlarmHistSaia record = new AlarmHistSaia();
        record.blockSeqNr = Integer.parseInt(fields[0].trim());
        record.itemId = Integer.parseInt(fields[1].trim());
        record.typeId = Integer.parseInt(fields[2].trim());
        record.descriptionText = fields[3];
        record.onTime.timeMs = Long.parseLong(fields[4].trim());
        record.offTime.timeMs = Long.parseLong(fields[5].trim());
        record.stateText = fields[6];
        records.addElement(record);
      }
    } catch (Exception e) {
      System.out.println("! Exception in AlarmListLoader.loadDatas() " + e.toString());
    }
    return records;
  }
}
