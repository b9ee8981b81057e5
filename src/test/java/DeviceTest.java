/*
 * Tests the runtime's device reads (ILR point values, the trends list, trend data and the alarm
 * history) against a DeviceStandIn HTTP server on loopback. startDevice gives each test a fresh
 * server fed the lines built there. stopDevice also calls TestHost.reset, so one test's static
 * AppContext state does not reach the next. The trend and alarm tests call
 * requestHandler.initialize() before reading.
 */
import static org.junit.Assert.*;

import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs that read the device: ILR values, trends list, trend data, alarm history. */
public class DeviceTest {
  DeviceStandIn device;

  @Before
  public void startDevice() throws Exception {
    String[] data = new String[15];
    data[0] = "list;2.1;Plant;32";
    data[1] = "ppo;Temp;21.5";
    data[2] = "ppo;Level;3";
    data[3] = "trend;4;Boiler";
    data[4] = "trend;5;Outside";
    for (int i = 0; i < 5; i++) {
      // Trend 4 gets points at 1000 to 5000 ms with values 10 to 14; the server returns timestamps
      // in hex, so 2000 comes back as 7d0.
      data[5 + i] = "point;4;" + (1000 * (i + 1)) + ";" + (10 + i);
    }
    for (int i = 0; i < 5; i++) {
      // For i = 2 this gives 2;22;1;Alarm 2;5002;0;ON, which offlineAlarmListLoadsInSteps checks.
      data[10 + i] = "alarm;" + i + ";" + (20 + i) + ";1;Alarm " + i + ";" + (5000 + i) + ";0;ON";
    }
    device = TestHost.start(data);
  }

  @After
  public void stopDevice() {
    device.stop();
    // Stopping alone would leave this test's items, configs and connection state in the static
    // AppContext.
    TestHost.reset();
  }

  Properties ppos() {
    Properties ppos = new Properties();
    ppos.setProperty("Temp", "");
    ppos.setProperty("Level", "");
    return ppos;
  }

  String value(String name) {
    return ((ValueStore) AppContext.ilrItems.get(name)).getValue();
  }

  @Test
  public void ilrReadsThePpoValuesWhenActivated() {
    // ILR=1 in the request line switches the request on; updatePPO then posts both names and the
    // server answers 21.5 and 3.
    InstantListRequest.initRequest("<x>ILR=1, V.1.0</x>");
    InstantListRequest.updatePPO("page.teq", 0, ppos());
    assertEquals("21.5", value("Temp"));
    assertEquals("3", value("Level"));
  }

  @Test
  public void ilrStaysInactiveWithoutItsLineOrSettings() {
    InstantListRequest.initRequest("no request line");
    InstantListRequest.updatePPO("page.teq", 0, ppos());
    assertFalse(InstantListRequest.getRequestActive());
    assertTrue(AppContext.ilrItems.isEmpty());
  }

  @Test
  public void ilrOnAStoppedDeviceFailsTheConnection() {
    // With useCgiScripts set, an empty request line still registers the points, as Temp reads back
    // as an empty value.
    AppContext.settings = new Settings();
    AppContext.settings.useCgiScripts = true;
    InstantListRequest.initRequest("");
    device.stop();
    InstantListRequest.updatePPO("page.teq", 0, ppos());
    assertEquals(AppContext.connectionFailed, AppContext.connectionState);
    assertEquals("", value("Temp"));
  }

  @Test
  public void trendsListReadsItsConfigAndReinitsAndClears() {
    AppContext.requestHandler.initialize();
    TrendsListReader list = new TrendsListReader();
    assertEquals(1, list.readNUpdateTrendsListCfg());
    assertEquals("Plant", list.trendsListName);
    assertEquals(32, list.blockSize);
    assertEquals("[Boiler, Outside]", list.trendNames.toString());
    assertTrue(list.restartTargetTrending());
    // clearTrdLogFiles empties the server's point table, so the later load over 0..99999 finds
    // nothing.
    assertTrue(list.clearTargetTrendsLogFiles());
    assertEquals(0, trend("4", 0, 99999, -1).resultValues.size());
  }

  @Test
  public void trendsListRequestsGoThroughTheDllWhenItCanBeReadDirectly() {
    AppContext.requestHandler.initialize();
    AppContext.platformSettings = new Settings();
    // The requests then go behind trendingAlarming.dll?, which the server strips before answering
    // the same config.
    AppContext.platformSettings.canReadDllDirectly = true;
    TrendsListReader list = new TrendsListReader();
    assertEquals(1, list.readNUpdateTrendsListCfg());
    assertEquals(2, list.trendCount);
  }

  @Test
  public void trendsListWithoutBaseUrlFailsItsParse() {
    assertEquals(0, new TrendsListReader().readNUpdateTrendsListCfg());
  }

  TrendDataReader trend(String id, long start, long end, int count) {
    TrendParams params = new TrendParams();
    params.trendIdentifier = id;
    TrendDataReader reader = new TrendDataReader(params);
    reader.startTime.millis = start;
    reader.endTime.millis = end;
    reader.nbrOfPoints = count;
    assertEquals(1, reader.loadTrendData());
    return reader;
  }

  @Test
  public void trendDataLoadsThePointsInRange() {
    AppContext.requestHandler.initialize();
    TrendDataReader reader = trend("4", 2000, 4000, -1);
    // The range is inclusive at both ends: points 2000, 3000 and 4000 return as timestamp/value
    // pairs 7d0/11, bb8/12, fa0/13.
    assertEquals("[7d0, 11, bb8, 12, fa0, 13]", reader.resultValues.toString());
    assertEquals("fa0", reader.lastLoadedTimestamp);
    // The server caps only on a positive count, so limit 2 gives two points, four entries.
    assertEquals(4, trend("4", 0, 9999, 2).resultValues.size());
  }

  @Test
  public void trendDataFindsTheTrendNumberOfAConfig() {
    AppContext.requestHandler.initialize();
    TrendConfig config = new TrendConfig();
    config.trendNr = "4";
    config.name = "Boiler";
    AppContext.trendConfigs.put("b", config);
    // Both the config's name and its map key resolve to trend 4; 0..1000 holds only point 1000
    // (3e8) with value 10.
    assertEquals("[3e8, 10]", trend("Boiler", 0, 1000, -1).resultValues.toString());
    assertEquals("[3e8, 10]", trend("b", 0, 1000, -1).resultValues.toString());
  }

  @Test
  public void trendDataOfAnUnknownTrendFails() {
    AppContext.requestHandler.initialize();
    TrendParams params = new TrendParams();
    params.trendIdentifier = "9";
    assertEquals(-1, new TrendDataReader(params).loadTrendData());
  }

  OfflineLoadableAlarmList loadAlarms() {
    AppContext.requestHandler.initialize();
    AlarmListLoader loader = new AlarmListLoader();
    loader.maxDatasInLoadStep = 2;
    loader.maxDatasToLoad = 4;
    OfflineLoadableAlarmList alarms = new OfflineLoadableAlarmList();
    alarms.list = loader;
    alarms.loadState = 1;
    // The 20-call limit keeps a load that never reaches loadState 3 from hanging; the assertion
    // below then fails it.
    for (int i = 0; i < 20 && alarms.loadState != 3; i++) {
      alarms.checkAndLoad(null, null);
    }
    assertEquals(3, alarms.loadState);
    return alarms;
  }

  @Test
  public void offlineAlarmListLoadsInSteps() {
    OfflineLoadableAlarmList alarms = loadAlarms();
    assertEquals(4, alarms.getYetLoadedDatas());
    // The first stored entry is expected to be alarm 2, not alarm 0.
    AlarmHistSaia first = (AlarmHistSaia) ((AlarmListLoader) alarms.list).loadedDatas.elementAt(0);
    assertEquals("2;22;1;Alarm 2;", first.toCsvLine(null).substring(0, 15));
    assertEquals(5002, first.onTime.getMillis());
  }

  @Test
  public void offlineAlarmListEndsOnAStoppedDevice() {
    device.stop();
    assertEquals(0, loadAlarms().getYetLoadedDatas());
  }
}
