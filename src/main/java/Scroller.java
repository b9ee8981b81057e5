/*
 * Lays out, hit-tests and paints a vertical scroll bar inside another component. Each setter
 * stores a value and calls layout. layout rebuilds the bounds, the up and down buttons at the top
 * and bottom, the track between them, and a thumb sized by visibleCount/totalCount and placed by
 * scrollOffset. The isIn methods and paint use the rectangles from the last layout. paint fills
 * the track, draws both arrow buttons, and draws the thumb only when it is shorter than the track.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 A Scroller can be used in other Components to draw a Scroller*/
public class Scroller {
	Color background=new Color(230,230,230);
    private Rectangle bounds=new Rectangle();
    private Rectangle trackArea=new Rectangle();
    private Rectangle upButton=new Rectangle();
    private Rectangle downButton=new Rectangle();
    private Rectangle thumbArea=new Rectangle();
    private int buttonSize=0;
    private int width=0;
    private int height=0;
    private int x=0;
    private int y=0;
    private int thumbTop=0;
    private int thumbHeight=0;
    private int thumbY=0;
    private int totalCount=1;
    private int visibleCount=1;
    private int scrollOffset=0;
    private ScrollerRenderer painter=new ScrollerRenderer();
    public Scroller(){
    }
    public void setScrollOffset(int offset){
        this.scrollOffset=offset;
        layout();
    }
    public void setVisibleCount(int count){
        visibleCount=count;
        layout();
    }
    public int getVisibleCount(){
        return visibleCount;
    }
    public void setTotalCount(int count){
        totalCount=count;
        layout();
    }
    public int getTotalCount(){
        return totalCount;
    }
    /**
     * Re-runs layout with the height stored by setHeight; the parameter is not read.
     */
    public void onHeightChanged(int height){
        layout();
    }
    public void setWidth(int w){
        this.width=w;
        layout();
    }
    public void setHeight(int h){
        this.height=h;
        layout();
    }
    public int getHeight(){
    	return height;
    }
    /**
     * Sets the height of each arrow button; both buttons span the full width.
     */
    public void setButtonSize(int width){
        buttonSize=width;
        layout();
    }
    public void setX(int x){
        this.x=x;
        layout();
    }
    public void setY(int y){
        this.y=y;
        layout();
    }
    public void layout(){
        bounds.setBounds(x,y,width,height);
        upButton.setBounds(x,y,
                   width,buttonSize);
        downButton.setBounds(x,
        y+height-buttonSize,
        width,buttonSize);
        // Track height is height minus both buttons. Example: height 120 and buttonSize 10 give a
        // track starting 10 px below y, 100 px high.
        trackArea.setBounds(x,y+buttonSize,width,
                         height-2*buttonSize);
        thumbTop=trackArea.y;
        thumbHeight=trackArea.height;
        thumbY=trackArea.y;
        // When visibleCount is 0 or not below totalCount, the thumb fills the whole track and paint
        // skips drawing it.
        if(visibleCount!=0 && visibleCount<totalCount) {
          // Integer multiply and divide, so fractions are truncated.
          // Example: totalCount 40, visibleCount 10 and track 100 give a thumb of 25. scrollOffset
          // 8 puts it 20 px below the track top.
          thumbHeight=visibleCount*trackArea.height/totalCount;
          thumbY=thumbTop+scrollOffset*trackArea.height/totalCount;

          // Clamps the thumb into the track. With the example above, scrollOffset 36 gives 90 px,
          // beyond the 75 px limit (100 - 25), so thumbY becomes top + 75. A negative offset
          // clamps to the track top.
          if(thumbY<thumbTop){
          	thumbY=thumbTop;
          }else if(thumbY>trackArea.y+trackArea.height-thumbHeight){
          	thumbY=trackArea.y+trackArea.height-thumbHeight;
          }
        }
        thumbArea.setBounds(trackArea.x,thumbY,trackArea.width,thumbHeight);
    }
    public boolean isInside(int x, int y) {
      return bounds.contains(x,y);
    }
    public boolean isInUpButton(int x, int y) {
      return upButton.contains(x,y);
    }
    public boolean isInDownButton(int x, int y) {
      return downButton.contains(x,y);
    }
    /** Paint the Scroller. Pass <code>downPressedStatus</code> and
        <code>upPressedStatus</code> in order to get buttons rendered as pressed.
    */
    public void paint(Graphics g, boolean downPressedStatus, boolean upPressedStatus) {
		try {
			g.setColor(background);
			g.fillRect(trackArea.x,trackArea.y,trackArea.width,trackArea.height);
			g.setColor(Color.black);
			painter.drawButton(g,"",upPressedStatus, upButton.x, upButton.y, upButton.width, upButton.height);
			painter.drawButton(g, "", downPressedStatus, downButton.x, downButton.y, downButton.width, downButton.height);
			// Arrows are inset 2 px on each side of their buttons.
			painter.drawSymbol(g, ScrollerRenderer.UP_ARROW, upButton.x+2, upButton.y+2, upButton.width-4, upButton.height-4, 0, upPressedStatus);
			painter.drawSymbol(g, ScrollerRenderer.DOWN_ARROW, downButton.x+2, downButton.y+2, downButton.width-4, downButton.height-4, 0, downPressedStatus);
			// Thumb and track heights match only when everything fits, because visibleCount <
			// totalCount floors the thumb strictly below the track height.
			if(thumbArea.height!=trackArea.height){
			  painter.drawButton(g,"", false, thumbArea.x, thumbArea.y, thumbArea.width, thumbArea.height);
			}		 	
		} catch (Exception exc) {
			System.out.println("Exception in Scroller.paint() " + exc.getMessage());
		}
    }
}
