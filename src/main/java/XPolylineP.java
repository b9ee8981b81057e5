/*
 * Painter that draws its Polygon as an open line. paint calls draw only when the symbol is
 * visible, and only after translating a copy of the Graphics to the given left and top, so the
 * points are relative to that corner. XPolygoneP overrides draw to close the shape and to fill it
 * when shaded.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/** A polyline of points, painted at the style's left and top in the foreground colour. */
public class XPolylineP implements Painter {
  public Polygon points = new Polygon();

  public Point getMinPoint() {
    return points.getBounds().getLocation();
  }

  public Point getMaxPoint() {
    Rectangle box = points.getBounds();
    // The corner opposite getMinPoint: for points (2,3) and (10,7) the bounds have width 8 and
    // height 4, which gives (10,7).
    return new Point(box.x + box.width, box.y + box.height);
  }

  public void paint(Graphics g, int left, int top, int width, int height,
                    Color foreground, Color background, boolean visible, boolean shaded,
                    Component component, int mode, int index, int order) {
    if (visible) {
      // Drawing on a created copy keeps the translation and the colour change off the caller's
      // Graphics; dispose then frees the copy.
      Graphics gg = g.create();
      gg.translate(left, top);
      draw(gg, foreground, background, shaded);
      gg.dispose();
    }
  }

  protected void draw(Graphics g, Color foreground, Color background, boolean shaded) {
    g.setColor(foreground);
    g.drawPolyline(points.xpoints, points.ypoints, points.npoints);
  }
}
