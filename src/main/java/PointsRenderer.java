/*
 * Draws a point series as small filled markers scaled into a graph area, optionally with a
 * vertical line from each marker down to a baseline.
 */
import java.awt.Color;
import java.awt.Graphics;

public class PointsRenderer extends  GraphRenderer  {

    boolean connectPoints = false;
    
	  public PointsRenderer() {
	    this( new MonPointBuffer(), new GraphWindow( 0.0, 0.0, 0.0, 0.0), false);
	  }

	  public PointsRenderer( MonPointBuffer graphValues, GraphWindow window, boolean onlyActive) {
	    values = graphValues;
	    this.window = window;
	    this.onlyActive = onlyActive;
	    drawStyle = 1008;
	  }

	  @Override
	  public void paintPoints( Graphics g, double xFactor, double yFactor, int xMin, int yMin, double xLeft, double yBottom, double areaLeft, double areaBottom, Color color, int period, int i, int j, int k){
		    MonPoint pt;
		    double tx, ty;
		    Color tmpColor = g.getColor();
		    if( values.size() > 0){
		      // Calc BOTTOM	         
		      double bottom = yMin + Math.round( yFactor * (yBottom));
		      Color foreground = color;
		      if( lineColor != null){
		        foreground = lineColor;
		      }
		      g.setColor( foreground);

		      for ( int i1=0; i1 < values.size(); i1++){
		    	  pt = (MonPoint)values.elementAt( i1);	

		        // Example: xMin 10, xFactor 0.5 and a timestamp 40 ms right of xLeft give tx 30,
		        // so the 5-by-5 marker spans pixels 28 to 32.
		        tx = xMin + Math.round( xFactor * (pt.getTimestampMs() - xLeft));
		        ty = yMin - Math.round( yFactor *  (pt.value - yBottom));
		        g.fillRoundRect( (int)tx-2, (int)ty-2, 5, 5, 2, 2);

		        // connectPoints defaults to false; when it is true, each point gets a line down to
		        // bottom.
		        if( connectPoints){
		          g.drawLine( (int)tx, (int)ty, (int)tx, (int)bottom);
		          g.setColor( foreground);
		        }
		      }

		      // Restores the caller's colour, which was changed above to lineColor or the passed
		      // colour.
		      g.setColor( tmpColor);
		    }
	  }
	 
	  
	  
}
