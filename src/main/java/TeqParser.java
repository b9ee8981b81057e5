/*
 * Turns a .teq text file into a TeqDefinition. Both public constructors open a stream and pass it
 * to the protected one, which reads it as UTF-8 lines. parse reads every line: it adds background
 * names to the definition's backgrounds, and builds an XPolygoneP or XPolylineP with its own
 * TextStyle for polygon and polyline lines. The finally block closes the reader even when a line
 * fails to parse, so a parser can read its file only once.
 */
import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Reads a .teq file, one painter or background a line:
 * "polygon;LEFT;TOP;#FOREGROUND;#BACKGROUND;SHADED;X,Y X,Y ...", the same with "polyline", and
 * "background;NAME.teq". Lines of any other kind are skipped.
 */
public class TeqParser {
  protected BufferedReader reader;

  public TeqParser(File file) throws IOException {
    this(new FileInputStream(file));
  }

  public TeqParser(URL url) throws IOException {
    this(url.openStream());
  }

  protected TeqParser(InputStream in) throws IOException {
    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
  }

  public TeqDefinition parse() throws IOException {
    TeqDefinition teqDef = new TeqDefinition();
    try {
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        String[] fields = line.trim().split(";");
        XPolylineP painter;
        if (fields[0].equals("background")) {
          teqDef.getBackgrounds().addElement(fields[1].trim());
          continue;
        } else if (fields[0].equals("polygon")) {
          painter = new XPolygoneP();
        } else if (fields[0].equals("polyline")) {
          painter = new XPolylineP();
        } else {
          continue;
        }
        // Points are space-separated "X,Y" pairs, so "0,0 10,5" adds (0,0) and then (10,5) to the
        // painter's polygon.
        StringTokenizer points = new StringTokenizer(fields[6], " ");
        while (points.hasMoreTokens()) {
          String[] xy = points.nextToken().split(",");
          painter.points.addPoint(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
        }
        // The painter's position in the list becomes both index arguments of its TextStyle, so the
        // first painter gets 0 and the second 1.
        int index = teqDef.getPainters().size();
        // Fields 1 and 2 give left and top, and fields 3 and 4 go through Color.decode, so
        // "#FF0000" is red. Field 5 is the shaded flag: only "true", in any case, counts as true.
        TextStyle style = new TextStyle(Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim()), 0, 0,
            Color.decode(fields[3].trim()), Color.decode(fields[4].trim()), true,
            Boolean.parseBoolean(fields[5].trim()), new Font("Dialog", Font.PLAIN, 12), -1,
            new PainterHolder(painter), index, index);
        teqDef.getPainters().addElement(new PainterEntry(painter, style));
      }
    } finally {
      reader.close();
    }
    return teqDef;
  }
}
