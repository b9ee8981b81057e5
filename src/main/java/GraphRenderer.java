/*
 * Holds a graph's point buffer, its value window and its draw options. Subclasses draw the buffer
 * in paintPoints, using the scale factors and offsets the caller passes.
 */
import java.awt.Color;
import java.awt.Graphics;

/** Paints the points of a graph's values into its window. */
public abstract class GraphRenderer {
  public MonPointBuffer values;
  public GraphWindow window;
  public boolean onlyActive;
  public int drawStyle;
  public Color lineColor = null;

  public abstract void paintPoints(Graphics g, double xFactor, double yFactor, int xMin, int yMin,
                                   double xLeft, double yBottom, double areaLeft, double areaBottom,
                                   Color color, int period, int i, int j, int k);
}
