/*
 * Handles one request and response over a URLConnection. openConnection enables output and
 * disables caching, and writeContent sends the body and closes the output stream. readResponse
 * drains the input into a byte array, and closeConnection disconnects HTTP connections. Output has
 * to be enabled before the connection is used.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Opens, writes, reads and closes the POST connections of the instant list requests. */
public class ConnectionFactory {

  public URLConnection openConnection(URL url) throws IOException {
    URLConnection connection = url.openConnection();
    connection.setDoOutput(true);
    connection.setUseCaches(false);
    return connection;
  }

  public void writeContent(byte[] content, URLConnection connection) throws IOException {
    OutputStream out = connection.getOutputStream();
    out.write(content);
    out.close();
  }

  public byte[] readResponse(URLConnection connection) throws IOException {
    ByteArrayOutputStream response = new ByteArrayOutputStream();
    InputStream in = connection.getInputStream();
    byte[] buffer = new byte[4096];
    // read returns -1 at end of stream, which ends the loop; every chunk read before that is
    // appended.
    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
      response.write(buffer, 0, n);
    }
    in.close();
    return response.toByteArray();
  }

  public void closeConnection(URLConnection connection) {
    // Only an HttpURLConnection has disconnect; connections of other kinds are left as they are.
    if (connection instanceof HttpURLConnection) {
      ((HttpURLConnection) connection).disconnect();
    }
  }
}
