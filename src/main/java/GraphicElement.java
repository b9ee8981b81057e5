/*
 * Base of the elements drawn in a graph window. The constructor stores the id, draw state, name
 * and filler value descriptor. A subclass fills in the rest from a parameter string in load, and
 * paint then draws the element with the window's scale factors, pixel offsets, origin values,
 * ranges and clip rectangle. The colour starts as null.
 */
import java.awt.Color;
import java.awt.Graphics;

/** An element drawn in a graph's window, loaded from its parameter string. */
public abstract class GraphicElement {
  public int id;
  public int drawState;
  public String name;
  public String fillerValueDescriptor;
  public Color color = null;

  public GraphicElement(int nElementID, int nElementDrawState, String sElementName, String sFillerValueDescriptor) {
    id = nElementID;
    drawState = nElementDrawState;
    name = sElementName;
    fillerValueDescriptor = sFillerValueDescriptor;
  }

  /** @return length of the parsed string, or -1 on failure */
  public abstract int load(String sParameterCharacterString);

  public abstract void paint(Graphics graphics,
                             double fXScaleFactor, double fYScaleFactor,
                             int nXPixelWindowOffset, int nYPixelWindowOffset,
                             double fXWindowOriginValue, double fYWindowOriginValue,
                             double fWindowXRange, double fWindowYRange,
                             Color defaultLineColor,
                             int nXClip, int nYClip, int nWidthClip, int nHeightClip);
}
