import java.awt.Color;
import java.awt.Graphics;

/** A closed polygon, filled with the background colour when shaded. */
public class XPolygoneP extends XPolylineP {

  protected void draw(Graphics g, Color foreground, Color background, boolean shaded) {
    if (shaded) {
      g.setColor(background);
      g.fillPolygon(points);
    }
    g.setColor(foreground);
    g.drawPolygon(points);
  }
}
