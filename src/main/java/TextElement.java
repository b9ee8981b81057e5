/*
 * A graphic element that draws one string at a point. load reads "mode;x,y;text" into the fields,
 * and paint draws the text in the element's color or in the supplied default color. Relative
 * coordinates are converted to pixels through the window scale and origin. The y position is
 * shifted down by the font leading and max ascent, so the given point marks the top of the text
 * rather than its baseline.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class TextElement extends GraphicElement {

    float x = 0.0f;
    float y = 0.0f;
    String text = "";
    boolean relative = false;
    private FontMetrics fontMetrics = null;

    public TextElement() {
        // The default element takes id 1004, draw state -1 and empty name and descriptor.
        this(1004, -1, "", "");
    }

    public TextElement(int nElementID, int nElementDrawState, String sElementName, String sFillerValueDescriptor) {
        super(nElementID, nElementDrawState, sElementName, sFillerValueDescriptor);
    }

    /**
     * Parses "mode;x,y;text", where a mode starting with 'r' means the
     * coordinates are relative to the window.
     * @return length of the parsed string, or -1 on failure
     */
    @Override
    public int load(String sParameterCharacterString) {
        int nX = -1;
        try {
            // Tab, newline, carriage return, form feed and ';' separate tokens, and space does
            // not, so the text may contain spaces but not ';'. Example: "r;10,20;Hi" gives
            // relative mode, x 10, y 20, text "Hi", and returns 10.
            StringTokenizer parsedCommand = new StringTokenizer(sParameterCharacterString, "\t\n\r\f;");
            char c = Character.toLowerCase(parsedCommand.nextToken().trim().charAt(0));
            if (c == 'r')
                relative = true;
            else
                relative = false;
            String sXY = parsedCommand.nextToken();
            text = parsedCommand.nextToken();
            StringTokenizer xyTokenizer = new StringTokenizer(sXY, ",");
            x = Float.parseFloat(xyTokenizer.nextToken().trim());
            y = Float.parseFloat(xyTokenizer.nextToken().trim());
            // The length is returned only after every part has parsed. A missing token or a bad
            // number returns -1, but fields set before the failure keep their new values.
            nX = sParameterCharacterString.length();
        } catch (Exception exc) {
            System.out.println ("! GText.load() failed, " + exc.toString());
        }
        return nX;
    }


    @Override
    public void paint (Graphics graphics,
                     double fXScaleFactor, double fYScaleFactor,
                     int nXPixelWindowOffset, int nYPixelWindowOffset,
                     double fXWindowOriginValue, double fYWindowOriginValue,
                     double fWindowXRange, double fWindowYRange,
                     Color defaultLineColor,
                     int nXClip, int nYClip, int nWidthClip, int nHeightClip) {
        try {
            Color c = graphics.getColor();
            if (color != null) {
                graphics.setColor(color);
            } else {
                graphics.setColor(defaultLineColor);
            }
            fontMetrics = graphics.getFontMetrics();
            double dX, dY;
            //*-- Relative coordinates are scaled into window pixels.
            if (relative) {
                // Example: scale 2, origin 0, offset 50 and x 10 give 50 + 20 = 70 pixels. The y
                // term is subtracted because screen y grows downward.
                dX = nXPixelWindowOffset + Math.round(fXScaleFactor * (x - fXWindowOriginValue));
                dY = nYPixelWindowOffset - Math.round(fYScaleFactor * (y - fYWindowOriginValue));
            } else {
                dX = Math.round(x);
                dY = Math.round(y);
            }
            graphics.drawString(text, (int)dX, (int)(dY + fontMetrics.getLeading() + fontMetrics.getMaxAscent()));
            // Restores the caller's color so later drawing is not affected.
            graphics.setColor(c);
        } catch (Exception exc) {
            System.out.println ("Exception in GText.paint() " + exc.toString());
        }
    }

    @Override
    public String toString() {
       return this.getClass().getName() + " [" + text + "]";
    }
}
