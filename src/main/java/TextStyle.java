/*
 * Holds position, size, colours, visibility, font and ordering for a text symbol. The constructor
 * and setters keep left and top non-negative and store width and height as absolute values. The
 * pixel size follows the painter: setPainter and getPixelSize both copy it from an EPainter held
 * by the PainterHolder, so the stored pixelSize stands only for other painters.
 */
import java.awt.Color;
import java.awt.Font;

/**
 * TextStyle contains the parameters of a symbol 
 * given as text.
 *
 */

public class TextStyle {
		
  protected boolean  visible;
  protected int height;
  protected Font font;
  protected Color background;
  protected int width;
  protected int top;
  protected Color foreground;
  protected int left;
  protected int pixelSize;
  protected PainterHolder painter;
  protected int order;
  protected int index;
  protected boolean shaded;

  public TextStyle(int left, int top, int width, int height, Color foreground, Color background,
                   boolean visible, boolean shaded, Font font, int pixelSize,
                   PainterHolder painter,
                   int index, int order){
    // Negative input is corrected, not rejected: left -5 becomes 0 and width -40 becomes 40.
    this.left       = Math.max( 0, left);
    this.top        = Math.max( 0, top);
    this.width      = Math.abs( width);
    this.height     = Math.abs( height);    
    this.foreground = foreground;
    this.background = background;
    this.visible    = visible;
    this.shaded     = shaded;
    this.font       = font;
    this.pixelSize  = pixelSize;
    this.index      = index;
    this.order      = order;
    // Called last so that an EPainter's pixel size overrides the pixelSize argument.
    setPainter( painter);
  }

	public TextStyle() {
		// Defaults are white on black, visible, shaded, a 12-point font, pixelSize -1, index 0,
		// order 1 and no painter.
		this( 0, 0, 0, 0, Color.white, Color.black, true, true, new Font("plain",0,12), -1, null, 0, 1);
	}

	public TextStyle copy () {
		// The copy gets painter.copy() rather than the same holder; the font and colours are
		// passed as the same objects.
		return new TextStyle( left, top, width, height, foreground, background, visible, shaded, font, pixelSize, painter != null ? painter.copy() : null, index, order );
	}
	
	public void setIndex( int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

  public void setOrder( int order) {
    this.order = order;
  }

  public int getOrder() {
    return order;
  }
  
  public int getPixelSize()
  {
  	// Refreshes pixelSize from an EPainter on every call, so a later change in the painter shows
  	// up here.
  	if( painter != null && painter.getPainter()!=null)
  	{
  		if( painter.getPainter() instanceof EPainter)
  		{
  			pixelSize = ((EPainter) painter.getPainter()).getPixelSize();
  		}
  	}
  	return pixelSize;
  }
  
  public void setPainter( PainterHolder painter) {
    this.painter = painter;    
    if( this.painter!=null && this.painter.getPainter() !=null)
    {
    	if(this.painter.getPainter() instanceof EPainter)
    	{
    		pixelSize = ((EPainter) this.painter.getPainter()).getPixelSize();
    	}
    }
  }

  public void setLeft( int left) {
    this.left = Math.max( 0, left);
  }

  public int getLeft() {
    return left;
  }

  public void setTop( int top) {
    this.top = Math.max( 0, top);
  }

  public int getTop() {
    return top;
  }

  public void setWidth( int width) {
    this.width = Math.abs( width);
  }

  public int getWidth() {
    return width;
  }

  public void setHeight( int height) {
    this.height = Math.abs( height);
  }

  public int getHeight() {
    return height;
  }

  public void setForeground( Color foreground) {
    this.foreground = foreground;
  }

  public Color getForeground() {
    return foreground;
  }

  public void setBackground( Color background) {
    this.background = background;
  }

  public Color getBackground() {
    return background;
  }

  public void setVisible( boolean visible) {
    this.visible = visible;
  }

  public boolean getVisible() {
    return visible;
  }

  public void setShaded( boolean shaded) {
    this.shaded = shaded;
  }

  public boolean getShaded() {
    return shaded;
  }

  public void setFont( Font font) {
    this.font = font;
  }

  public Font getFont() {
    return font;
  }

}
