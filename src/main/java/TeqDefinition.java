import java.util.Vector;

/** The content of a .teq file: its painters and the background teq files it names. */
public class TeqDefinition {
  public static int paintMode = 0;

  protected Vector<PainterEntry> painters = new Vector<PainterEntry>();
  protected Vector backgrounds = new Vector();

  public Vector<PainterEntry> getPainters() {
    return painters;
  }

  public Vector getBackgrounds() {
    return backgrounds;
  }

  public int getMode() {
    return paintMode;
  }
}
