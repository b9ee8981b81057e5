/** A painter that knows its pixel size. */
public interface EPainter {
  public int getPixelSize();
}
