/*
 * Tests MonPointBuffer ordering, lookup, replacement and retention, and how a MonPoint reports and
 * paints its state. The buffer helper adds each time as a point with value time/10 through the
 * ordered add and asserts every add succeeds. times lists the buffer's timestamps in iteration
 * order for comparison.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** Monitored points and their buffer. */
public class MonPointTest {

  MonPointBuffer buffer(long... times) {
    MonPointBuffer buffer = new MonPointBuffer();
    for (long time : times) {
      assertTrue(buffer.addMonPointInTimeStampGrowingOrder(new MonPoint(MonTimestamp.TYPE_LOCAL, time / 10.0, time)));
    }
    return buffer;
  }

  String times(MonPointBuffer buffer) {
    String times = "";
    for (Object point : buffer) {
      times += ((MonPoint) point).getTimestampMs() + " ";
    }
    return times.trim();
  }

  @Test
  public void pointsAddedOutOfOrderComeBackInOrder() {
    MonPointBuffer buffer = buffer(40, 13, 55, 18, 29);
    assertEquals("13 18 29 40 55", times(buffer));
    // A time between points answers the earlier one: 30 gives 29.
    assertEquals(29, buffer.getLatestPointNearTimestamp(30).getTimestampMs());
  }

  @Test
  public void lookupAnswersTheLatestPointNotAfterTheTime() {
    MonPointBuffer buffer = buffer(13, 18, 29, 40, 55, 61, 70);
    // Before the first point the first one is answered, past the last the last, an exact match
    // itself, and a negative time null.
    assertEquals(13, buffer.getLatestPointNearTimestamp(5).getTimestampMs());
    assertEquals(55, buffer.getLatestPointNearTimestamp(58).getTimestampMs());
    assertEquals(40, buffer.getLatestPointNearTimestamp(40).getTimestampMs());
    assertEquals(70, buffer.getLatestPointNearTimestamp(90).getTimestampMs());
    assertNull(buffer.getLatestPointNearTimestamp(-1));
  }

  @Test
  public void orderedAddReplacesAPointOfTheSameTimeAndSkipsUnsetTimes() {
    MonPointBuffer buffer = buffer(10, 20, 30);
    MonPoint replacement = new MonPoint(MonTimestamp.TYPE_LOCAL, 9.0, 20);
    // An add at an existing time replaces that point in place instead of inserting a second.
    assertTrue(buffer.addMonPointInTimeStampGrowingOrder(replacement));
    assertEquals("10 20 30", times(buffer));
    assertSame(replacement, buffer.elementAt(1));
    // A point built without a time is refused.
    assertFalse(buffer.addMonPointInTimeStampGrowingOrder(new MonPoint()));
  }

  @Test
  public void addPointEvictsPointsPastTheRetention() {
    MonPointBuffer buffer = new MonPointBuffer();
    buffer.retentionSeconds = 1;
    for (long time : new long[] {1000, 1500, 2200}) {
      buffer.addPoint(new MonPoint(MonTimestamp.TYPE_LOCAL, 1.0, time));
    }
    // With 1 s retention, adding 2200 drops 1000, more than 1000 ms older, and keeps 1500.
    assertEquals("1500 2200", times(buffer));
    buffer.retentionSeconds = MonPointBuffer.UNLIMITED;
    buffer.addPoint(new MonPoint(MonTimestamp.TYPE_LOCAL, 1.0, 90000));
    assertEquals("1500 2200 90000", times(buffer));
  }

  @Test
  public void pointKnowsItsStateAndPaintsIt() {
    MonPoint point = MonPoint.createForValue(2.0);
    // Value 2.0 gives a set bit state and state code 2.
    assertTrue(point.isBitStateSet());
    assertEquals(2, point.getStateCode());
    assertEquals(MonPoint.undefinedState, new MonPoint().getStateCode());
    assertTrue(point.toString().endsWith("MONPointValue        = 2.0]"));
    point.timestamp.type = MonTimestamp.TYPE_BIT_STATE;
    BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = image.getGraphics();
    g.setColor(Color.red);
    point.paintStatePoint(g, 10, 15, Color.gray, 0, 0);
    // The point drawn at (10,15) is expected in the graphics' current colour, red, at (10,12),
    // with black at (7,9).
    assertEquals(Color.red.getRGB(), image.getRGB(10, 12));
    assertEquals(Color.black.getRGB(), image.getRGB(7, 9));
  }
}
