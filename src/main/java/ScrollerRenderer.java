import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** Draws the buttons and arrow symbols of a Scroller. */
public class ScrollerRenderer {
  static final int UP_ARROW = 7;
  static final int DOWN_ARROW = 8;

  /** A raised button, sunk when pressed, with its label centred in the current colour. */
  public void drawButton(Graphics g, String label, boolean pressed, int x, int y, int width, int height) {
    Color color = g.getColor();
    g.setColor(Color.lightGray);
    g.fill3DRect(x, y, width, height, !pressed);
    g.setColor(color);
    FontMetrics metrics = g.getFontMetrics();
    g.drawString(label, x + (width - metrics.stringWidth(label)) / 2, y + (height + metrics.getAscent()) / 2);
  }

  /** An up (7) or down (8) arrow filling the area, moved by a pixel when pressed. */
  public void drawSymbol(Graphics g, int symbol, int x, int y, int width, int height, int style, boolean pressed) {
    int shift = pressed ? 1 : 0;
    int[] xs = {x + shift, x + width / 2 + shift, x + width + shift};
    if (symbol == UP_ARROW) {
      g.fillPolygon(xs, new int[] {y + height + shift, y + shift, y + height + shift}, 3);
    } else if (symbol == DOWN_ARROW) {
      g.fillPolygon(xs, new int[] {y + shift, y + height + shift, y + shift}, 3);
    }
  }
}
