/** A painter of a page with its text style. */
public class PainterEntry extends PainterHolder {
  protected TextStyle style;

  public PainterEntry(Painter painter, TextStyle style) {
    super(painter);
    this.style = style;
  }

  public TextStyle getStyle() {
    return style;
  }
}
