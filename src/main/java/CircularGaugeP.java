/*
 * Draws a gauge inside the chart area after the base class has painted. The item's value is parsed
 * and, unless the sweep is a full circle, clamped to the min..max range. It is then mapped
 * linearly onto an angle that starts at startAngle and spans sweepAngle degrees. That angle drives
 * the filled arc and the needle. When the item's scale is shown, the same mapping places the major
 * and minor marks and the rim ticks. All of this is drawn into a child Graphics clipped to the
 * gauge rectangle, and the border is drawn last on the original Graphics.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints an IBarGraphP as a circular gauge: a needle from the center
 * towards the angle of the current value, an optionally filled arc and
 * tick marks.
 * @see IBarGraphP
 */

public class CircularGaugeP
    extends IBarGraphP implements EPainter {

    @Override
    public void paint(Graphics g,
                  int nChartXoff, int nChartYoff,
                  int nChartWidth, int nChartHeight,
                  Color cGridColor, Color cAxisColor,
                  boolean isTickVisible, boolean isLabelVisible,
                  Component component,
                  int ltype, int fhw, int flw) {
        // The base painter runs first so its output lies beneath the gauge. The early returns
        // below (runtime present with painting disabled, or element hidden) only skip the gauge
        // itself.
        super.paint(g,
                nChartXoff, nChartYoff, nChartWidth, nChartHeight,
                cGridColor, cAxisColor, isTickVisible, isLabelVisible,
                component, ltype, fhw, flw);
        if (AppContext.runtime != null && !AppContext.paintingEnabled) {
            return;
        }
        if (!isShown()) {
            return;
        }

        //*-- Centered gauge, w.r.t. chart area.
        int xoff = nChartXoff + xOffset;
        int yoff = nChartYoff + yOffset;
        int wid = nChartWidth + widthOffset;
        int ht = nChartHeight + heightOffset;
        // Radius is half the smaller side, so a 200x120 area gives 60 and the needle stays inside
        // the shorter dimension. Integer division truncates first, so a width of 201 gives 100.
        double radius = Math.min(wid / 2, ht / 2);

        //*-- Center of the gauge.
        int xcen = wid / 2;
        // The center is in gg's local coordinates, whose origin is (xoff, yoff), not in chart
        // coordinates.
        int ycen = ht / 2;

        // gg is translated and clipped to the gauge rectangle, so everything below uses local
        // coordinates. It is disposed in the finally block even when drawing throws.
        Graphics gg = g.create(xoff, yoff, wid, ht);
        try {

            // bdr insets this background fill by the line width when a border is drawn, so the
            // fill leaves room for the border.
            int bdr = 0;
            if (borderShown) {
                bdr = flw;
            }
            if (fillColor != null) {
                if (backgroundShown) {
                    gg.setColor(backgroundColor);
                    gg.fillRect(bdr, bdr, wid - 2 * bdr, ht - 2 * bdr);
                }
            }

        	//*-- Fill the whole background.
        	if (container.getMode() == 0) {
                // In container mode 0 the whole rectangle is filled, including the strip inset for
                // the border above.
                if (backgroundShown) {
                    gg.setColor(backgroundColor);
                    gg.fillRect(0, 0, wid, ht);
                }        		
        	}
            if (dataItem != null) {
                // value starts at minValue, so a parse failure leaves the needle at the start
                // angle. The failure is only printed when a runtime exists. With no data item,
                // value keeps whatever the field already held.
                value = minValue;
                try {
                    value = Double.parseDouble(dataItem.getValueString().trim());
                } catch (Exception e) {
                    if (AppContext.runtime != null) {
                        System.out.println(
                            "CircularGaugeP: Failed to parse value of " +
                            dataItem.name +
                            ", " + e.getMessage());
                    }
                }
                // Clamping applies only to partial sweeps; with a sweep that is a multiple of 360,
                // an out-of-range value simply wraps around the dial. Example: min 0, max 100,
                // sweep 270, value 150 is clamped to 100.
                if (! (sweepAngle % 360.0 == 0)) {
                    if (value > maxValue) {
                        value = maxValue;
                    }
                    if (value < minValue) {
                        value = minValue;
                    }
                }
            }

            //
            //*-- compute angle corresponding to value (need to convert to rad)
            //
            double angle = startAngle +
                (value - minValue) *
                sweepAngle /
                (maxValue - minValue);
            // Example: start 225, sweep -270, min 0, max 100, value 50 gives angle 225 - 135 = 90
            // degrees, so the needle points straight up. The y terms below subtract the sine
            // because screen y grows downward.
            double rangle = (angle) * Math.PI / 180;
            // (xc, yc) is the rim point at the start angle, used for the start line; (xc2, yc2) is
            // the rim point at the value angle, used as the needle tip.
            int xc = (int) (xcen + radius * Math.cos(startAngle * Math.PI / 180));
            int yc = (int) (ycen - radius * Math.sin(startAngle * Math.PI / 180));
            int xc2 = (int) (xcen + radius * Math.cos(rangle));
            int yc2 = (int) (ycen - radius * Math.sin(rangle));
            // The arc extent is the signed angle - startAngle cast to whole degrees, so a negative
            // sweep gives a clockwise wedge from the start angle.
            if (fillColor != null) {
                gg.setColor(fillColor);
                gg.fillArc(0, 0, wid, ht, (int) startAngle, (int) (angle - startAngle));
            } else {
                // Without a fill color the wedge is painted in the background color, and a line in
                // the foreground color marks the start position.
                if (backgroundShown) {
                    gg.setColor(backgroundColor);
                    gg.fillArc(0, 0, wid, ht, (int) startAngle, (int) (angle - startAngle));
                    gg.setColor(foregroundColor);
                    gg.drawLine(xcen, ycen, xc, yc);
                }
            }
            //**-- now draw the needle
            gg.setColor(foregroundColor);
            // A thick needle is drawn as flw parallel one-pixel lines. They are offset vertically
            // when the needle is nearer horizontal and horizontally otherwise, so the thickness
            // runs across the needle.
            if (flw > 1) {
                if (Math.abs(ycen - yc2) < Math.abs(xcen - xc2)) {
                    for (int i = 0; i < flw; i++) {
                        gg.drawLine(xcen, ycen + i, xc2, yc2 + i);
                    }
                } else {
                    for (int i = 0; i < flw; i++) {
                        gg.drawLine(xcen + i, ycen, xc2 + i, yc2);
                    }
                }

            } else {
                gg.drawLine(xcen, ycen, xc2, yc2);
            }
            //
            //*-- Draw the major and minor marks and the tick marks.
            //*-- Positions are calculated each time we are painting.
            //
            if (dataItem != null && dataItem.isScaleShown()) {
                if (majorMarkShown) {
                    gg.setColor(foregroundColor);
                    // The major mark uses the same value-to-angle mapping as the needle and is
                    // drawn as a full radius line at majorMarkValue.
                    double maja = (startAngle +
                                   (majorMarkValue - minValue) *
                                   sweepAngle /
                                   (maxValue - minValue)) * Math.PI / 180;
                    gg.drawLine(xcen, ycen,
                                (int) (xcen + radius * Math.cos(maja)),
                                (int) (ycen - radius * Math.sin(maja)));
                }
                if (minorMarkShown) {
                    gg.setColor(foregroundColor);
                    // The minor mark is a second radius line at minorMarkValue, computed the same
                    // way.
                    double mina = (startAngle +
                                   (minorMarkValue - minValue) *
                                   sweepAngle /
                                   (maxValue - minValue)) * Math.PI / 180;
                    gg.drawLine(xcen, ycen,
                                (int) (xcen + radius * Math.cos(mina)),
                                (int) (ycen - radius * Math.sin(mina)));
                }
                if (ticksShown) {
                    // The positive interval is required because the loop below only ends when val
                    // passes maxValue.
                    if (tickInterval > 0.0d) {
                        //
                        //*-- Paint ticks along the rim, one per interval.
                        //
                        double val = minValue;
                        gg.setColor(foregroundColor);
                        // Ticks step from minValue by tickInterval while val <= maxValue. Example:
                        // 0..100 with interval 25 gives ticks at 0, 25, 50, 75 and 100.
                        while (val <= maxValue) {
                            double mina = (startAngle +
                                           (val - minValue) *
                                           sweepAngle /
                                           (maxValue - minValue)) * Math.PI / 180;
                            // Each tick runs inward from the rim by a tenth of the radius, with a
                            // minimum of 2 pixels; a radius of 60 gives 6.
                            int yoffset = Math.max( (int) radius / 10, 2);
                            int minorXleft = (int) (xcen +
                                                    (radius - yoffset) *
                                                    Math.cos(mina));
                            int minorYleft = (int) (ycen -
                                                    (radius - yoffset) *
                                                    Math.sin(mina));
                            gg.drawLine((int) (xcen + radius * Math.cos(mina)),
                                        (int) (ycen - radius * Math.sin(mina)),
                                        minorXleft, minorYleft);
                            val += tickInterval;
                        }
                    }
                }
            } //*-- End of tick marks paint

            if (borderShown) {
                // The border is drawn on the original Graphics in chart coordinates, outside gg's
                // clip. It is given the gauge center and half-extents.
                AppContext.drawBorder(g,
                                             xoff + wid / 2,
                                             yoff + ht / 2, wid / 2, ht / 2,
                                             foregroundColor,
                                             ltype, flw);
            }
        } catch (Exception e) {
            // Any exception while drawing is logged and swallowed; the finally block still
            // disposes gg.
            System.out.println("Exception in CircularGaugeP.paint() " +
                               e.getMessage());
        } finally {
            gg.dispose();
        }
    }
}
