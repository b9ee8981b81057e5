/*
 * Loads a list of painter entries from a definition and draws them in order onto a Graphics.
 * loadBackPainters chooses the source: with no applet it parses the local file, otherwise it
 * builds a URL from the configured connection protocol and host, or else from the applet's
 * document base. It then refills painters with the parsed entries and only warns about nested
 * backgrounds. drawPainters walks painters, sets each entry's font, paints it, and for polygons
 * and polylines writes the shape's extent back into its style. setFile must come before loading,
 * as both branches read file.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

public class BackgroundTeq {

	// properties
	protected File   file       = null;
	/**
	 * Holds PainterEntry objects; cleared and refilled by each successful load, read by
	 * drawPainters, and handed out as this same Vector by getPainters.
	 */
	protected Vector painters   = new Vector();
	/**
	 * Read only by drawPainters: without an applet, nothing is drawn unless this is true.
	 */
	protected boolean standalone = false;

	// parser
	protected TeqParser parser = null;

	public Vector getPainters() {
		return painters;
	}

	public void setFile(File file0) {
		file = file0;
	}

	public void setStandalone(boolean standalone0) {
		standalone = standalone0;
	}

	public boolean isStandalone() {
		return standalone;
	}

	public void loadBackPainters() {
		try {
			TeqDefinition teqDef = null;
			// standalone
			if (Globals.applet == null) {
				try {
					parser = new TeqParser(file);
				} catch (Exception exception) {
					System.out.println(" error while parsing TeqFile file in BackgroundTeq.loadBackPainters() " +
					                   exception.getMessage());
				}
			} else {
				if (teqDef == null) {
					try {
						URL url = null;
						// A null connection, null host or empty host leaves url null; otherwise
						// the URL is the protocol, "//", the host, "/" and only the file's name,
						// without its directory.
						if (Globals.connection == null || Globals.host == null ||
						    Globals.host.length() <= 0) {
							;
						} // null
						else { // connection and host are OK
							String serverPC = Globals.connection.protocol + "//" +
							                  Globals.host + "/" + file.getName();
							url = new URL(serverPC);
						}

						if (url == null) { // no server configured,
							// fall back to the document base
							url = new URL(Globals.applet.getDocumentBase(),
							              file.getName());
						}

						parser = new TeqParser(url);
					} catch (Exception exception) {
						System.out.println(" error while parsing TeqFile url in BackgroundTeq.loadBackPainters() " +
						                   exception.getMessage());
					}
				}
			}
			// If building the parser threw, parser is null or still the one from an earlier load;
			// a null parser throws here, the outer catch logs it, and the painters from the
			// previous load remain because clearing comes after this.
			if (teqDef == null) {
				teqDef = parser.parse();
			}
			painters.removeAllElements();
			if (teqDef != null) {
				for (int i = 0; i < teqDef.getPainters().size(); i++) {
					PainterEntry pe = teqDef.getPainters().get(i);
					painters.addElement(pe);
				}

				// possible loop chain is there are backgroundpainter in the
				// defined file
				if (teqDef.getBackgrounds().size()>0) {
					System.out.println("WARNING in BackgroundTeq.loadBackPainters() the defined background teq "
					                   +file.getName()
					                   +" also contains background teqs , since this could bring to infinite loops" 
					                   +" those new background teqs won't be loaded !");
				}// end if there are teq background backgrounds teq chained
				
			}
		} catch (Exception e) {
			System.out.println("Exception in BackgroundTeq.loadBackPainters() "
			                   + e.getMessage());
		}
	}

	public void drawPainters(Graphics aGc, Component comp) {
		try {
			if (Globals.applet == null && standalone == false) {
				return;
			}

			for (int i = 0; i < painters.size(); i++) {
				PainterEntry pe = (PainterEntry) painters.elementAt(i);
				Painter p = pe.getPainter();
				TextStyle style = pe.getStyle();
				// A blank font name leaves the Graphics with whatever font the previous painter
				// set.
				if (style.getFont().getName().trim().length() > 0) {
					aGc.setFont(style.getFont());
				}
				p.paint(aGc,                   
				              style.getLeft(),
				              style.getTop(),
				              style.getWidth(),
				              style.getHeight(),
				              style.getForeground(),
				              style.getBackground(),
				              style.getVisible(),
				              style.getShaded(), 
				              comp,TeqDefinition.paintMode,style.getIndex(),style.getOrder()
				);

				// The style's size becomes the bounding box of the shape's points, e.g. min (10,5)
				// and max (40,25) give width 30 and height 20, which later draws pass to paint.
				if (p instanceof XPolygoneP) {
					XPolygoneP polygone = (XPolygoneP)p;
					int width = polygone.getMaxPoint().x - polygone.getMinPoint().x;
					style.setHeight( polygone.getMaxPoint().y - polygone.getMinPoint().y );
					style.setWidth( width );
				} 
				else if(p instanceof XPolylineP){
					XPolylineP polyline = (XPolylineP)p;
					int width = polyline.getMaxPoint().x - polyline.getMinPoint().x;
					style.setHeight( polyline.getMaxPoint().y - polyline.getMinPoint().y );
					style.setWidth( width );
				}				
			}

		} catch (Exception e) {
			System.out.println("Exception in BackgroundTeq.drawPainters() "
			                   + e.getMessage());
		}
	}
}
// end class BackgroundTeq
