/** The window of values that a graph shows: its left, bottom, width and height. */
public class GraphWindow {
  public double left;
  public double bottom;
  public double width;
  public double height;

  public GraphWindow(double left, double bottom, double width, double height) {
    this.left = left;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
  }
}
