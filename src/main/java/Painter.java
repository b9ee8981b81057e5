import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/** Paints a symbol of a page into the given area with the style's colours. */
public interface Painter {
  public void paint(Graphics g, int left, int top, int width, int height,
                    Color foreground, Color background, boolean visible, boolean shaded,
                    Component component, int mode, int index, int order);
}
