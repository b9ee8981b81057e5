/*
 * Tests that page elements paint the expected pixels onto a 200x160 white image: a BackgroundTeq
 * page read from a file or from the device, CircularGaugeP, TextStyle, PointsRenderer, TextElement
 * and Scroller. Checks read single pixels or use inked, which reports whether any pixel in an
 * inclusive rectangle is no longer white. JUnit builds a new instance per test, so the initializer
 * gives each test a blank image, and resetContext clears AppContext after each test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** Painting a page: teq files, gauge, text style, graph points, text element, scroller. */
public class PaintTest {
  /**
   * The polygon at 10,20 is outlined blue and filled green over a 40x30 box, and the polyline at
   * 100,20 runs in red over 50x40; the background line is expected not to become a painter.
   */
  static final String[] PAGE = {
    "polygon;10;20;#0000ff;#00ff00;true;0,0 40,0 40,30 0,30",
    "polyline;100;20;#ff0000;#ffffff;false;0,0 50,0 50,40",
    "background;other.teq"};

  BufferedImage image = new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB);
  Graphics g = image.getGraphics();

  {
    g.setColor(Color.white);
    g.fillRect(0, 0, 200, 160);
  }

  @After
  public void resetContext() {
    TestHost.reset();
  }

  boolean inked(int x0, int y0, int x1, int y1) {
    for (int x = x0; x <= x1; x++) {
      for (int y = y0; y <= y1; y++) {
        if (image.getRGB(x, y) != Color.white.getRGB()) {
          return true;
        }
      }
    }
    return false;
  }

  void assertPagePainted(BackgroundTeq page) {
    assertEquals(2, page.getPainters().size());
    page.drawPainters(g, null);
    // (10,35) lies on the polygon's left edge, (30,35) inside it, and (150,40) on the polyline's
    // vertical segment at x = 100+50.
    assertEquals(Color.blue.getRGB(), image.getRGB(10, 35));
    assertEquals(Color.green.getRGB(), image.getRGB(30, 35));
    assertEquals(Color.red.getRGB(), image.getRGB(150, 40));
    TextStyle polygon = ((PainterEntry) page.getPainters().elementAt(0)).getStyle();
    TextStyle polyline = ((PainterEntry) page.getPainters().elementAt(1)).getStyle();
    assertEquals(Arrays.asList(40, 30, 50, 40),
        Arrays.asList(polygon.getWidth(), polygon.getHeight(), polyline.getWidth(), polyline.getHeight()));
  }

  @Test
  public void backgroundTeqLoadsAndDrawsItsFileWhenStandalone() throws Exception {
    File file = File.createTempFile("page", ".teq");
    Files.write(file.toPath(), Arrays.asList(PAGE));
    BackgroundTeq page = new BackgroundTeq();
    page.setFile(file);
    page.loadBackPainters();
    page.drawPainters(g, null);
    // Loaded but not standalone, the page draws nothing; setStandalone(true) makes the same
    // painters draw.
    assertFalse(inked(0, 0, 199, 159));
    page.setStandalone(true);
    assertPagePainted(page);
  }

  @Test
  public void backgroundTeqLoadsItsFileFromTheDevice() throws Exception {
    DeviceStandIn device = TestHost.start("list;1;L;1");
    try {
      // The server answers any other GET with a file of its folder, so page.teq is fetched over
      // HTTP.
      Files.write(new File(TestHost.folder, "page.teq").toPath(), Arrays.asList(PAGE));
      AppContext.requestHandler.initialize();
      BackgroundTeq page = new BackgroundTeq();
      page.setFile(new File("page.teq"));
      page.loadBackPainters();
      assertPagePainted(page);
    } finally {
      device.stop();
    }
  }

  CircularGaugeP gauge(String value, boolean scaleShown) {
    CircularGaugeP gauge = new CircularGaugeP();
    gauge.container = new TeqDefinition();
    gauge.dataItem = new ValueStore();
    gauge.dataItem.value = value;
    gauge.dataItem.scaleShown = scaleShown;
    gauge.paint(g, 0, 0, 100, 100, Color.black, Color.white, true, false, null, 0, 0, 1);
    return gauge;
  }

  @Test
  public void gaugePointsItsNeedleAtTheValue() {
    // The centre is (50,50); value 50 is expected to point the needle straight up, inking x = 50
    // above the centre and nothing to its right.
    gauge("50", false);
    assertTrue(inked(50, 5, 50, 45));
    assertFalse(inked(55, 5, 99, 45));
  }

  @Test
  public void gaugeClampsValuesAboveItsRangeAndShowsTicksWithItsScale() {
    // 150 is clamped: the needle lies along y = 50 to the right and nothing is inked above; with
    // the scale shown a tick appears at the top middle.
    gauge("150", false);
    assertTrue(inked(60, 50, 95, 50));
    assertFalse(inked(0, 0, 99, 45));
    gauge("150", true);
    assertTrue(inked(48, 0, 52, 6));
  }

  @Test
  public void gaugeThatIsNotVisibleDrawsNothing() {
    CircularGaugeP gauge = new CircularGaugeP();
    // When not visible, the gauge paints nothing even without a container or data item.
    gauge.paint(g, 0, 0, 100, 100, Color.black, Color.white, false, false, null, 0, 0, 1);
    assertFalse(gauge.isShown());
    assertFalse(inked(0, 0, 199, 159));
  }

  @Test
  public void gaugeWithoutDataItemStillDrawsItsBorder() {
    CircularGaugeP gauge = new CircularGaugeP();
    gauge.container = new TeqDefinition();
    gauge.borderShown = true;
    gauge.paint(g, 0, 0, 100, 100, Color.black, Color.white, true, false, null, 0, 0, 1);
    assertTrue(inked(45, 0, 55, 2));
  }

  @Test
  public void textStyleTakesThePixelSizeOfItsPainter() {
    CircularGaugeP gauge = new CircularGaugeP();
    gauge.pixelSize = 4;
    TextStyle style = new TextStyle();
    style.setPainter(new PainterHolder(gauge));
    // The size is read from the painter when asked, so the copy sees 6, not the 4 set before
    // setPainter.
    gauge.pixelSize = 6;
    TextStyle copy = style.copy();
    assertEquals(6, copy.getPixelSize());
    assertSame(gauge, copy.painter.getPainter());
    assertNotSame(style.painter, copy.painter);
    assertEquals(-1, new TextStyle().getPixelSize());
  }

  @Test
  public void pointsRendererPaintsADotForEachPoint() {
    MonPointBuffer values = new MonPointBuffer();
    for (int i = 1; i <= 3; i++) {
      values.addPoint(new MonPoint(MonTimestamp.TYPE_LOCAL, i, 10 * i));
    }
    PointsRenderer renderer = new PointsRenderer(values, new GraphWindow(0, 0, 40, 5), false);
    renderer.paintPoints(g, 2, 10, 0, 100, 0, 0, 0, 0, Color.red, 0, 0, 0, 0);
    for (int i = 1; i <= 3; i++) {
      // With arguments 2, 10, 0, 100, a point at time t and value v is expected at (2t, 100-10v),
      // e.g. (40, 80) for the second.
      assertEquals(Color.red.getRGB(), image.getRGB(20 * i, 100 - 10 * i));
    }
    assertFalse(inked(20, 94, 20, 99));
    renderer.connectPoints = true;
    renderer.paintPoints(g, 2, 10, 0, 100, 0, 0, 0, 0, Color.red, 0, 0, 0, 0);
    // connectPoints inks the column below the first dot, which dots alone leave white.
    assertTrue(inked(20, 94, 20, 99));
  }

  @Test
  public void textElementDrawsAtItsRelativeOrAbsolutePlace() {
    TextElement relative = new TextElement();
    // load answers 13, the length of the whole line; a line without coordinates answers -1.
    assertEquals(13, relative.load("r;10,20;Hello"));
    relative.paint(g, 2, 2, 50, 150, 0, 0, 100, 100, Color.black, 0, 0, 200, 160);
    assertTrue(inked(70, 110, 110, 125));
    assertFalse(inked(0, 0, 69, 159));
    TextElement absolute = new TextElement();
    assertEquals(13, absolute.load("a;10,20;Hello"));
    absolute.paint(g, 2, 2, 50, 150, 0, 0, 100, 100, Color.black, 0, 0, 200, 160);
    assertTrue(inked(10, 20, 45, 40));
    assertEquals(-1, new TextElement().load("r;Hello"));
  }

  @Test
  public void scrollerLaysOutAnswersHitsAndPaints() {
    Scroller scroller = new Scroller();
    scroller.setWidth(20);
    scroller.setHeight(140);
    scroller.setButtonSize(20);
    scroller.setTotalCount(40);
    scroller.setVisibleCount(10);
    scroller.setScrollOffset(8);
    assertTrue(scroller.isInUpButton(5, 5));
    // The buttons take 20 pixels at each end of the 140-pixel height, so y 5 hits up, y 130 down,
    // y 110 the track, and x 25 lies right of the 20-pixel width.
    assertTrue(scroller.isInDownButton(5, 130));
    assertFalse(scroller.isInDownButton(5, 110));
    assertFalse(scroller.isInside(25, 70));
    scroller.paint(g, true, false);
    // With 10 of 40 rows shown from offset 8, light gray is expected at y 50 and the track shade
    // at y 30 and 100.
    assertEquals(Color.black.getRGB(), image.getRGB(10, 14));
    assertEquals(Color.black.getRGB(), image.getRGB(10, 127));
    assertEquals(new Color(230, 230, 230).getRGB(), image.getRGB(10, 30));
    assertEquals(Color.lightGray.getRGB(), image.getRGB(10, 50));
    assertEquals(new Color(230, 230, 230).getRGB(), image.getRGB(10, 100));
  }
}
