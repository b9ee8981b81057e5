/*
 * Plain alarm data with defaults: severity 2, fresh on and off timestamps, an empty description,
 * and state text and label taken from IMasterAlarm constants. dateHolder is one Date per record
 * that subclasses overwrite before formatting.
 */
import java.util.Date;

public class AlarmRecord implements IMasterAlarm
{
  public int severity;
  public int typeId;
  public MonTimestamp onTime;
  public MonTimestamp offTime;
  public String descriptionText;
  public String stateText;
  public String descriptionLabel;
  Date dateHolder; //holder for a date before converting it to string output
  
  public AlarmRecord() {
    severity=2;
    onTime=new MonTimestamp();
    offTime=new MonTimestamp();
    descriptionText="";
    stateText=IMasterAlarm.DEFAULT_STATE_TEXT;
    descriptionLabel=IMasterAlarm.DEFAULT_DESCRIPTION_LABEL;
    dateHolder=new Date();
  }
}
