/**
 * Marker type with no members; AlarmListLoader implements it.
 */
public interface IMasterAlarmList {
}
