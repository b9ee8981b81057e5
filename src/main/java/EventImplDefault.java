/*
 * Event record whose numeric fields start at -1 (type 1, state 0), with a 64-bit unique id derived
 * from the timer and the sequence number.
 */
import java.util.Date;

public class EventImplDefault implements IMasterEvent
{
 public int eventType;
 public long uniqueId;
 public long sequenceNumber;
 public int startIndex;
 public int endIndex;
 public MonTimestamp timer;
 public int state;
 public int firstArg;
 public int secondArg;
 Date timestamp;

 public EventImplDefault()
 {
  this.eventType = 1;
  this.uniqueId = -1;
  this.sequenceNumber = -1;
  this.startIndex = -1;
  this.endIndex = -1;
  this.timer = new MonTimestamp();
  this.state = 0;
  this.firstArg = -1;
  this.secondArg = -1;

  this.timestamp = new Date();
 }

 /** Unique id: timer seconds in the upper 32 bits, sequence number in the lower bits. */
 public void updateEventUniqueId() {
  try {
   // Both parts must be positive, else the id is 0. Example: timer 1,000,000 ms and sequence 5
   // give 1000 s, shifted to 4,294,967,296,000, then OR 5 gives 4,294,967,296,005; the parts stay
   // apart only while the sequence fits in 32 bits.
   if (this.sequenceNumber > 0 && (this.timer.getMillis()/1000) > 0) {
    this.uniqueId = this.timer.getMillis()/1000;// seconds
    this.uniqueId = this.uniqueId << 32;
    this.uniqueId = this.uniqueId | this.sequenceNumber;
   } else this.uniqueId = 0; // invalid
  } catch (Exception exc1) {
   System.out.println("! Exception in EventImplDefault UpdateMyEventUniqueID " +
      exc1.toString());
  }
 }

}
