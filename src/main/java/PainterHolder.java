/** Holds the painter of a style. */
public class PainterHolder {
  protected Painter painter;

  public PainterHolder(Painter painter) {
    this.painter = painter;
  }

  public Painter getPainter() {
    return painter;
  }

  public PainterHolder copy() {
    return new PainterHolder(painter);
  }
}
