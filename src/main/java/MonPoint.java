/*
 * Holds a numeric value with a timestamp, where the value doubles as a state code, and draws a
 * small glyph for that state. The static constants number the states 0 to 4; getStateCode
 * truncates value to int when the timestamp is set and gives undefinedState otherwise.
 * paintStatePoint draws only for set bit-state timestamps, choosing a shape from getStateCode, and
 * toString renders type, milliseconds, formatted date and time, and value. The three getters catch
 * their own exceptions and fall back to -1, false or -1.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class MonPoint {

	public static int undefinedState = 0;
	public static int okState        = 1;
	public static int alarmState     = 2;
	public static int warningState   = 3;
	public static int errorState     = 4;

	public MonTimestamp    timestamp = new MonTimestamp();
	public double          value     = 0.0;
	/**
	 * Integer.MAX_VALUE widened to long, 2,147,483,647, not Long.MAX_VALUE.
	 */
	public static long     maxTimestamp = Integer.MAX_VALUE;

	// *******************************************************************
	// CONSTRUCTORS
	// *******************************************************************

	public MonPoint() {
	}

	/**
	 * Writes type and milliseconds into the default MonTimestamp created with this object.
	 */
	public MonPoint(int aTimeStampType, double aValue, long aTimeStamp) {
		timestamp.type = aTimeStampType;
		value = aValue;
		timestamp.timeMs = aTimeStamp;
	}

	// *******************************************************************
	// STATIC HELPERS
	// *******************************************************************

	public static MonPoint createForValue(double aValue) {
		MonPoint mp = new MonPoint();

		try {
			// If now() throws, the point keeps its default timestamp and a value of 0.0, since
			// value is assigned after it.
			mp.timestamp = MonTimestamp.now();
			mp.value = aValue;
		} catch (Exception e) {
			System.out.println("! MONPoint.generateNewMONPointDefaultForValue exception "
			                   + e.toString());
		}
		return mp;
	}

	// ***************************************************************
	// PUBLIC METHODS
	// ***************************************************************

	public void ensureTimestampSet() {
		// An already set timestamp is left untouched, so repeated calls keep the first time.
		if (!timestamp.isSet()) {
			timestamp.setToNow();
		}
	}

	public int getStateCode() {
		int result = -1;
		try {
			if (timestamp.isSet()) {
				// The cast truncates toward zero: 2.9 gives 2 (alarmState) and -0.7 gives 0; -1 is
				// returned only when an exception is caught.
				result = (int) value;
			} else {
				result = undefinedState;
			}
		} catch (Exception e) {
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampBitStateSet() "
			                   + e.toString());
		}
		return result;
	}

	public boolean isBitStateSet() {
		boolean result = false;
		try {
			result = timestamp.isSet();
		} catch (Exception e) {
			System.out.println("! Exception in MONPoint.MONPointSaiaOFTTimeStampBitStateSet() "
			                   + e.toString());
		}
		return result;
	}

	public long getTimestampMs() {
		long result = -1;
		try {
			result = timestamp.getTimeMs();
		} catch (Exception e) {
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampInMs() "
			                   + e.toString());
		}
		return result;
	}

	public void paintStatePoint(Graphics stateGc, int x, int y,
	                            Color aBicolorMidTone,
	                            int blinkRate,
	                            int blinkPhase) {
		if (Globals.debug) {
			System.out.println("in MONPoint.paintStatePoint point = "+this.toString());
		}
		try {
			// Other timestamp types, and bit-state points whose timestamp is not set, draw
			// nothing.
			if (timestamp.type == MonTimestamp.TYPE_BIT_STATE) {
				if (isBitStateSet()) {
					Color savedColor = stateGc.getColor();
					switch (getStateCode()) {
					// The case labels are the values of okState through errorState; each glyph
					// sits above and around (x, y), about 7 pixels tall, drawn in the Graphics'
					// current colour.
					case 1 : // ok = filled circle with a white bar
						stateGc.fillOval(x - 3, y - 7, 7, 7);
						stateGc.setColor(Color.white);
						stateGc.fillRect(x - 1, y - 6, 2, 6);
						stateGc.setColor(savedColor);
						break;
					case 2 : // alarm = upward triangle
						int[] px = new int[3];
						int[] py = new int[3];
						px[0] = x - 3;px[1] = x;
						px[2] = x + 4;py[0] = y;
						py[1] = y - 7;py[2] = y;
						stateGc.fillPolygon(px, py, 3);
						break;
					case 3 : // warning = right-pointing triangle
						int[] pxw = new int[3];
						int[] pyw = new int[3];
						pxw[0] = x - 3;
						pxw[1] = x + 4;
						pxw[2] = x - 3;
						pyw[0] = y - 7;
						pyw[1] = y - 3;
						pyw[2] = y;
						stateGc.fillPolygon(pxw, pyw, 3);
						break;
					case 4 : // error = double bar
						stateGc.fillRect(x - 3, y - 7, 2, 7);
						stateGc.fillRect(x + 2, y - 7, 2, 7);
						break;
					// undefinedState (0) and any unknown code draw an outline square from (x-3,
					// y-3) to (x+3, y+3).
					default :
						if (Globals.debug) {
							System.out.println("in MONPoint.paintStatePoint unknown state so paint a default point for point : "
							                   + this.toString());
						}
						stateGc.drawRect(x - 3, y - 3, 6, 6);
						break;
					} // end switch
					// Restores the colour for every case; only case 1 changed it, and it already
					// restored it before its break.
					stateGc.setColor(savedColor);
				}
			}
		} catch (Exception e) {
			System.out.println("Exception in MONPoint.paintStatePoint "
			                   + e.getMessage());
		}
	}

	public String toString() {
		String result = "";

		try {
			result += "[MONPointTimestampType    = ";
			result += Integer.toString(timestamp.type);
			result += " MONPointTimestamp    = ";
			result += Long.toString(timestamp.timeMs);

			Date d = new Date();
			d.setTime(this.getTimestampMs());
			// Local, UTC and bit-state types format with the flag true and every other type with
			// false; the Date holds -1 ms if the getter failed.
			if (timestamp.type == MonTimestamp.TYPE_LOCAL
			    || timestamp.type == MonTimestamp.TYPE_UTC
			    || timestamp.type == MonTimestamp.TYPE_BIT_STATE) {
				result += "(" + Globals.formatDate(d, true, Globals.dateFormat, Globals.timeZone);
				result += " " + Globals.formatDate(d, true, Globals.timeFormat, Globals.timeZone)
				          + ")";
			} else {
				result += "(" + Globals.formatDate(d, false, Globals.dateFormat, Globals.timeZone);
				result += " " + Globals.formatDate(d, false, Globals.timeFormat, Globals.timeZone)
				          + ")";
			}
			result += " MONPointValue        = ";
			result += Double.toString(value);
			result += "]";
		} catch (Exception exception) {
			System.out.println("! Exception in MONPoint.toString() "
			                   + exception.toString());
		}
		return result;
	}

}
// end class MonPoint
