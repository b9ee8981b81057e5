/*
 * Holds the events of one log file in memory with its load bookkeeping, and works out from the
 * file name the UTC time span that the file can cover. Set fileName and periodType first, then
 * call updateMyNewestOldestPossibleTimestamps, which stores the results of the two span getters in
 * fields. Both getters read the year from the four characters after the prefix and the period
 * number from the rest up to the dot. They return -1 for an unknown period type, a name shorter
 * than 10 characters, no dot after index 5, or a number that does not parse. clearLoadedEvents
 * resets the load state but keeps the name, period type and span fields.
 */
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * An events log file loaded into memory. The file name holds a prefix character, the four digit year
 * and, up to the dot, the day of year, week of year or month number of the period the file covers.
 */
public class EventsLogLoadedFile {
    public int formatVersion = 1;
    public String fileName = "";
    public int loadedCount = 0;
    public MonTimestamp startTime = new MonTimestamp();
    /** "D" for a daily, "W" for a weekly and "M" for a monthly log file. */
    public String periodType = "D";
    /**
     * Filled by updateMyNewestOldestPossibleTimestamps; stays -1 until then, and is -1 when the
     * name cannot be parsed.
     */
    public long newestPossibleTimestamp = -1L;
    public long oldestPossibleTimestamp = -1L;
    public String headerText = "";
    public String statusText = "";
    public long fileTime = -1L;
    public int minIndex = -1;
    public int maxIndex = -1;
    public int currentIndex = -1;
    public int lastHitIndex = -1;
    public int startIndex = -1;
    public Vector events = new Vector<>();

    public EventsLogLoadedFile() {
        try {
            events.clear();
        } catch (Exception e) {
            System.out.println("! Exception in EventsLogLoadedFile constructor " + e.toString());
        }
    }

    /**
     * Resets the load state and empties events, but leaves fileName, periodType, formatVersion,
     * fileTime, minIndex, maxIndex and both span fields as they are; always returns 0.
     */
    public int clearLoadedEvents() {
        int result = 0;
        try {
            loadedCount = 0;
            startTime = new MonTimestamp();
            headerText = "";
            statusText = "";
            currentIndex = -1;
            lastHitIndex = -1;
            startIndex = -1;
            events.clear();
        } catch (Exception e) {
            System.out.println("! Exception in EventsLogLoadedFile clearLoadedEvents " + e.toString());
        }
        return result;
    }

    /**
     * Needs fileName and periodType already set, since both getters parse them; always returns 0,
     * even when either bound comes out -1.
     */
    public int updateMyNewestOldestPossibleTimestamps() {
        int result = 0;
        try {
            newestPossibleTimestamp = getMyNewestPossibleTimestamp();
            oldestPossibleTimestamp = getMyOldestPossibleTimestamp();
        } catch (Exception e) {
            System.out.println("! Exception in EventsLogLoadedFile updateMyNewestOldestPossibleTimstamps "
                    + e.toString());
        }
        return result;
    }

    /** Last millisecond (UTC) of the period named by the file name, or -1. */
    public long getMyNewestPossibleTimestamp() {
        long timestamp = -1L;
        // The calendar starts at the current time in the default locale; the date fields set below
        // take precedence over the ones left from now.
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            // Lets out-of-range values such as day 366 in a non-leap year, week 53 or month 12
            // roll into the next year instead of failing.
            calendar.setLenient(true);
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (periodType.compareTo("D") == 0) {
                // Every branch needs at least 10 characters and a dot after the four year digits;
                // otherwise the result stays -1.
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            // Midnight of the following day minus 1 ms is the last millisecond of
                            // the named day. Example: period 5 sets day 6, so the result is the
                            // end of day 5. Period 365 in a non-leap year rolls to the first day
                            // of the next year, giving the year's last millisecond.
                            calendar.set(Calendar.DAY_OF_YEAR, 1 + Integer.parseInt(periodStr));
                            timestamp = calendar.getTime().getTime() - 1L;
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyNewestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            } else if (periodType.compareTo("W") == 0) {
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            // Week numbering follows the default locale's first day of week and
                            // minimal days in the first week, so boundaries can differ between
                            // machines.
                            calendar.set(Calendar.WEEK_OF_YEAR, 1 + Integer.parseInt(periodStr));
                            // The Monday of week n+1 minus 1 ms is the last moment before that
                            // Monday; period 10 ends just before the Monday of week 11.
                            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            timestamp = calendar.getTime().getTime() - 1L;
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyNewestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            } else if (periodType.compareTo("M") == 0) {
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            // month number in the file name is 1-based, so this is the following month
                            calendar.set(Calendar.MONTH, 0 + Integer.parseInt(periodStr));
                            // Period 12 sets MONTH 12, which rolls to January of the next year, so
                            // the result is the last millisecond of December.
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            timestamp = calendar.getTime().getTime() - 1L;
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyNewestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("! Exception in EventsLogLoadedFile.getMyNewestPossibleTimestamp( " + fileName + " ) "
                    + e.toString());
        }
        return timestamp;
    }

    /** First millisecond (UTC) of the period named by the file name, or -1. */
    public long getMyOldestPossibleTimestamp() {
        long timestamp = -1L;
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            calendar.setLenient(true);
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (periodType.compareTo("D") == 0) {
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            // DAY_OF_YEAR is 1-based, so period 1 is the year's first day at 00:00
                            // UTC; period 0 rolls back to the last day of the previous year.
                            calendar.set(Calendar.DAY_OF_YEAR, Integer.parseInt(periodStr));
                            timestamp = calendar.getTime().getTime();
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyOldestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            } else if (periodType.compareTo("W") == 0) {
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            calendar.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(periodStr));
                            // Start is Monday 00:00 UTC of week n under the default locale's week
                            // rules, the same instant the newest getter reaches for week n-1 plus
                            // 1 ms.
                            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            timestamp = calendar.getTime().getTime();
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyOldestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            } else if (periodType.compareTo("M") == 0) {
                if (fileName.length() >= 10) {
                    String yearStr = fileName.substring(1, 5);
                    int dotIndex = fileName.indexOf(".");
                    if (dotIndex > 5) {
                        String periodStr = fileName.substring(5, dotIndex);
                        try {
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, Integer.parseInt(yearStr));
                            // MONTH is 0-based and the file number 1-based, so period 1 gives
                            // January 1st at 00:00 UTC and period 12 gives December.
                            calendar.set(Calendar.MONTH, -1 + Integer.parseInt(periodStr));
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            timestamp = calendar.getTime().getTime();
                        } catch (Exception e) {
                            System.out.println("! Exception in EventsLogLoadedFile.getMyOldestPossibleTimestamp() while converting file name to integer date "
                                    + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("! Exception in EventsLogLoadedFile.getMyOldestPossibleTimestamp( " + fileName + " ) "
                    + e.toString());
        }
        return timestamp;
    }
}
