import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Base of the bar graph painters: the range, angles, marks and colours of the graph, its data item
 * and the TeqDefinition that holds it. Its paint keeps whether the graph is shown and draws nothing.
 */
public abstract class IBarGraphP implements Painter {
  public TeqDefinition container = null;
  public ValueStore dataItem = null;
  public double value = 0.0;
  public double minValue = 0.0;
  public double maxValue = 100.0;
  public double startAngle = 180.0;
  public double sweepAngle = -180.0;
  public double majorMarkValue = 50.0;
  public double minorMarkValue = 25.0;
  public double tickInterval = 10.0;
  public int xOffset = 0;
  public int yOffset = 0;
  public int widthOffset = 0;
  public int heightOffset = 0;
  public boolean borderShown = false;
  public boolean backgroundShown = false;
  public boolean majorMarkShown = false;
  public boolean minorMarkShown = false;
  public boolean ticksShown = true;
  public Color fillColor = null;
  public Color backgroundColor = Color.white;
  public Color foregroundColor = Color.black;
  protected int pixelSize = 1;
  protected boolean shown = true;

  public int getPixelSize() {
    return pixelSize;
  }

  public boolean isShown() {
    return shown;
  }

  public void paint(Graphics g, int left, int top, int width, int height,
                    Color foreground, Color background, boolean visible, boolean shaded,
                    Component component, int mode, int index, int order) {
    shown = visible;
  }
}
