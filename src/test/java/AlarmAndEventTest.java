/*
 * JUnit tests of alarm history CSV lines, events log period bounds, event unique ids, and the
 * event list's oldest timestamp and response check. Before the tests the default time zone is set
 * to UTC and the locale to Germany, and the saved defaults are restored afterwards. This keeps the
 * expected time strings independent of the machine. One test changes the zone for a while and sets
 * it back to UTC in its finally block.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Alarm history CSV export, events log periods, event ids and the event list. */
public class AlarmAndEventTest {
  /**
   * Captured when the class loads, before fixZoneAndLocale changes the defaults, so
   * restoreZoneAndLocale can put the originals back.
   */
  static TimeZone zone = TimeZone.getDefault();
  static Locale locale = Locale.getDefault();

  @BeforeClass
  public static void fixZoneAndLocale() {
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    Locale.setDefault(Locale.GERMANY);
  }

  @AfterClass
  public static void restoreZoneAndLocale() {
    TimeZone.setDefault(zone);
    Locale.setDefault(locale);
  }

  /**
   * Builds an alarm record with a fixed block, item, type and state; only the description and the
   * on and off milliseconds vary.
   */
  AlarmHistSaia alarm(String description, long on, long off) {
    AlarmHistSaia alarm = new AlarmHistSaia();
    alarm.blockSeqNr = 7;
    alarm.itemId = 12;
    alarm.typeId = 3;
    alarm.descriptionText = description;
    alarm.onTime.timeMs = on;
    alarm.offTime.timeMs = off;
    alarm.stateText = "OFF";
    return alarm;
  }

  @Test
  public void alarmHistoryExportsAsCsv() {
    // A dynamic proxy implements AlarmingMacroExt so that each call returns "Type ", its first
    // argument, a backslash-l sequence and " text". The expected "Type 3 text" shows that the type
    // id 3 was passed and the sequence was dropped.
    AlarmingMacroExt macro = (AlarmingMacroExt) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AlarmingMacroExt.class}, (proxy, method, args) -> "Type " + args[0] + "\\l text");
    String csv = AlarmHistSaia.getCsvHeaderLine()
        + alarm("Boiler hot\\lcheck", 1767225600000L, 1767225900000L).toCsvLine(null)
        + alarm("Pump", 1767225600000L, 0).toCsvLine(macro);
    // The off time 1767225900000 is 300000 ms after the on time, so it reads five minutes later.
    // An off time of 0 gives an empty Time OFF field, and the backslash-l inside a description is
    // removed.
    assertEquals("Block Seq Nr;Item ID;Type ID;Alarm Descript;Time ON;Time OFF;Alarm State\r\n"
        + "7;12;3;Boiler hotcheck;01.01.2026 00:00:00;01.01.2026 00:05:00;OFF\r\n"
        + "7;12;3;Type 3 text;01.01.2026 00:00:00;;OFF\r\n", csv);
  }

  @Test
  public void alarmTimesOfOtherKindsExportInUtc() {
    AlarmHistSaia alarm = alarm("Pump", 1767225600000L, 0);
    alarm.onTime.kind = 9;
    // With the default zone at GMT+2, an on-time of unknown kind 9 still prints the UTC time,
    // while KIND_EXTENDED prints the local time two hours later.
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    try {
      assertTrue(alarm.toCsvLine(null).contains(";01.01.2026 00:00:00;"));
      alarm.onTime.kind = MonTimestamp.KIND_EXTENDED;
      assertTrue(alarm.toCsvLine(null).contains(";01.01.2026 02:00:00;"));
    } finally {
      TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }
  }

  /**
   * Returns the oldest and newest possible timestamps that the log file works out from its name
   * and period type.
   */
  long[] bounds(String fileName, String periodType) {
    EventsLogLoadedFile file = new EventsLogLoadedFile();
    file.fileName = fileName;
    file.periodType = periodType;
    file.updateMyNewestOldestPossibleTimestamps();
    return new long[] {file.oldestPossibleTimestamp, file.newestPossibleTimestamp};
  }

  String utc(long millis) {
    return AppContext.formatDate(new Date(millis), false, "yyyy-MM-dd HH:mm:ss.SSS", TimeZone.getDefault());
  }

  @Test
  public void eventsLogFilesGiveTheBoundsOfTheirPeriod() {
    // For a day file the digits give a year and a day of the year (059 is the 59th day). The
    // bounds run from midnight to the day's last millisecond. Week and month files span Monday to
    // Sunday, and the whole month, in the same way.
    long[] day = bounds("D2024059.log", "D");
    assertEquals("2024-02-28 00:00:00.000", utc(day[0]));
    assertEquals("2024-02-28 23:59:59.999", utc(day[1]));
    long[] week = bounds("W2024010.log", "W");
    assertEquals("2024-03-04 00:00:00.000", utc(week[0]));
    assertEquals("2024-03-10 23:59:59.999", utc(week[1]));
    long[] month = bounds("M202412.log", "M");
    assertEquals("2024-12-01 00:00:00.000", utc(month[0]));
    assertEquals("2024-12-31 23:59:59.999", utc(month[1]));
  }

  @Test
  public void eventsLogNamesThatCannotBeParsedGiveNoBounds() {
    // A name that is too short, an unknown period type such as Y, or non-digits in the number each
    // give -1 for both bounds.
    assertArrayEquals(new long[] {-1, -1}, bounds("D2024.log", "D"));
    assertArrayEquals(new long[] {-1, -1}, bounds("D2024059.log", "Y"));
    assertArrayEquals(new long[] {-1, -1}, bounds("D20x4059.log", "D"));
  }

  @Test
  public void eventUniqueIdJoinsSecondsAndSequence() {
    EventImplDefault event = new EventImplDefault();
    event.timer.timeMs = 1000000;
    event.sequenceNumber = 5;
    event.updateEventUniqueId();
    // 1000000 ms is 1000 s, and 1000 * 2^32 = 4294967296000; adding the sequence number 5 gives
    // 4294967296005.
    assertEquals(4294967296005L, event.uniqueId);
    event.sequenceNumber = 0;
    event.updateEventUniqueId();
    // A sequence number of 0 gives an id of 0 whatever the time.
    assertEquals(0, event.uniqueId);
  }

  /**
   * Every entry has an offset of 5, so an event at 3000 counts as 3005.
   */
  EventBlock block(int type, long timestamp, long... eventTimes) {
    EventBlock block = new EventBlock();
    block.type = type;
    block.timestamp = timestamp;
    for (long time : eventTimes) {
      EventEntry entry = new EventEntry();
      entry.time = new Date(time);
      entry.offset = 5;
      block.events.addElement(entry);
    }
    return block;
  }

  @Test
  public void eventListUpdatesItsOldestTimestamp() {
    EventMacroExtStandard macro = new EventMacroExtStandard();
    // The macro's constructor creates a status reader that points back at the macro.
    assertSame(macro, macro.statusReader.owner);
    EventListImplDefault list = new EventListImplDefault(macro);
    list.eventLists.addElement(block(1, 100, 2000, 3000));
    list.updateOldestTimestamp();
    // Without a tag the update leaves the timestamp at -1.
    assertEquals(-1, list.oldestTimestamp);
    list.tag = "events";
    list.updateOldestTimestamp();
    assertEquals(3005, list.oldestTimestamp);
    list.eventLists.addElement(block(2, 700, 4000));
    list.updateOldestTimestamp();
    // The value follows the last block, using its latest event time plus the offset: 4000 + 5.
    assertEquals(4005, list.oldestTimestamp);
    list.eventLists.setElementAt(block(2, 700), 1);
    list.updateOldestTimestamp();
    // A block with no events gives its own timestamp, 700.
    assertEquals(700, list.oldestTimestamp);
    list.eventLists.setElementAt(block(6, 800, 4000), 1);
    list.updateOldestTimestamp();
    // A type 6 block gives its block timestamp, 800, even though it holds an event.
    assertEquals(800, list.oldestTimestamp);
  }

  @Test
  public void eventListChecksTheServerResponse() {
    EventListImplDefault list = new EventListImplDefault(new EventMacroExtStandard());
    // An ERROR reply gives -1, any other text 0, and null gives 1.
    assertEquals(-1, list.checkResponse("ERROR no list"));
    assertEquals(0, list.checkResponse("1;2;3"));
    assertEquals(1, list.checkResponse(null));
  }
}
