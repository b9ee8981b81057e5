/*
 * Stand-in for the automation device's web server; it is not the device. It listens on loopback
 * and answers the runtime's requests from tables that it loads from a data file:
 * ILR values (POST cgi-bin/ILRReadValues.exe or .cgi), the trends list and trend points
 * (cgi-bin/trend.exe), the alarm history (cgi-bin/alarm.exe), each also behind
 * trendingAlarming.dll?; any other GET is a file of its folder, else 404.
 * Data file, one entry a line, fields split by ';' (other lines are skipped):
 *   list;VERSION;LISTNAME;BLOCKSIZE    ppo;NAME;VALUE    trend;NR;NAME    point;NR;MILLIS;VALUE
 *   alarm;BLOCKSEQNR;ITEMID;TYPEID;DESCRIPTION;ONMILLIS;OFFMILLIS;STATE
 * Run: java stubs/DeviceStandIn.java PORT DATAFILE FOLDER
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceStandIn {
  private String list = "1.0;Trends;0";
  private final Map<String, String> ppos = new HashMap<String, String>();
  private final Map<String, String> trends = new LinkedHashMap<String, String>();
  private final List<String[]> points = new ArrayList<String[]>();
  private final List<String> alarms = new ArrayList<String>();
  private final File folder;
  private HttpServer server;

  public static void main(String[] args) throws IOException {
    DeviceStandIn device = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
    System.out.println("Device stand-in on http://127.0.0.1:" + device.getPort() + "/");
  }

  /** Starts the stand-in on the loopback port (0: a free one). */
  public static DeviceStandIn start(int port, File data, File folder) throws IOException {
    DeviceStandIn device = new DeviceStandIn(data, folder);
    device.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    device.server.createContext("/", device::handle);
    device.server.start();
    return device;
  }

  private DeviceStandIn(File data, File folder) throws IOException {
    this.folder = folder;
    for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
      String[] fields = line.split(";", 2);
      if (fields.length < 2) {
        continue;
      }
      String[] entry = fields[1].split(";", -1);
      switch (fields[0]) {
        case "list": list = fields[1]; break;
        case "ppo": ppos.put(entry[0], entry[1]); break;
        case "trend": trends.put(entry[0], entry[1]); break;
        case "point": points.add(entry); break;
        case "alarm": alarms.add(fields[1]); break;
        default: break;
      }
    }
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String target = exchange.getRequestURI().toString().replaceFirst("^/+", "");
    byte[] reply;
    int status = 200;
    String text;
    synchronized (this) {
      text = answer(target, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }
    File file = new File(folder, target);
    if (text != null) {
      reply = text.getBytes(StandardCharsets.UTF_8);
    } else if (file.isFile()) {
      reply = Files.readAllBytes(file.toPath());
    } else {
      status = 404;
      reply = ("not found: " + target).getBytes(StandardCharsets.UTF_8);
    }
    exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
    exchange.getResponseBody().write(reply);
    exchange.close();
  }

  /** @return the reply to a device request, or null for a file */
  private String answer(String target, String body) {
    int mark = target.indexOf('?');
    String path = mark < 0 ? target : target.substring(0, mark);
    String query = mark < 0 ? "" : target.substring(mark + 1);
    if (path.equals("trendingAlarming.dll")) {
      return answer(query.replaceFirst("^/+", ""), body);
    }
    Map<String, String> args = new HashMap<String, String>();
    for (String pair : query.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        args.put(pair.substring(0, equals), pair.substring(equals + 1));
      }
    }
    if (path.equals("cgi-bin/ILRReadValues.exe") || path.equals("cgi-bin/ILRReadValues.cgi")) {
      StringBuilder reply = new StringBuilder("<body><item_list>");
      Matcher names = Pattern.compile("<n>(.*?)</n>").matcher(body);
      while (names.find()) {
        String value = ppos.get(names.group(1));
        reply.append("<i><v>").append(value == null ? "" : value).append("</v></i>");
      }
      return reply.append("</item_list></body>").toString();
    } else if (path.equals("cgi-bin/trend.exe")) {
      return trend(args);
    } else if (path.equals("cgi-bin/alarm.exe") && "loadHistory".equals(args.get("action"))) {
      StringBuilder reply = new StringBuilder();
      int end = Math.min(Integer.parseInt(args.get("endIndex")), alarms.size() - 1);
      for (int i = Math.max(0, Integer.parseInt(args.get("startIndex"))); i <= end; i++) {
        reply.append(alarms.get(i)).append("\r\n");
      }
      return reply.toString();
    }
    return null;
  }

  private String trend(Map<String, String> args) {
    String action = args.get("action");
    if ("config".equals(action)) {
      StringBuilder reply = new StringBuilder(list + ";" + trends.size());
      for (String name : trends.values()) {
        reply.append(';').append(name);
      }
      return reply.toString();
    } else if ("reinitTrending".equals(action)) {
      return "OK";
    } else if ("clearTrdLogFiles".equals(action)) {
      points.clear();
      return "OK";
    } else if ("loadTrend".equals(action)) {
      String trendNr = args.get("trendNr");
      if (!trends.containsKey(trendNr)) {
        return "ERROR unknown trend " + trendNr;
      }
      long start = Long.parseLong(args.get("startTimestamp"), 16);
      long end = Long.parseLong(args.get("endTimestamp"), 16);
      int max = Integer.parseInt(args.get("nbrOfPoints"));
      StringBuilder reply = new StringBuilder();
      int count = 0;
      for (String[] point : points) {
        long millis = Long.parseLong(point[1]);
        if (point[0].equals(trendNr) && millis >= start && millis <= end && (max <= 0 || count < max)) {
          reply.append(Long.toHexString(millis)).append(';').append(point[2]).append("\r\n");
          count++;
        }
      }
      return reply.toString();
    }
    return "ERROR unknown action " + action;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
      bytes.write(buffer, 0, n);
    }
    return bytes.toByteArray();
  }
}
