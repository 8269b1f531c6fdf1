// Stand-in for one LED poi, a device: a small web server that, for POST /edit with a
// multipart/form-data body, stores each file part in its folder under the name it was sent with.
// Start: java poi.PoiStandIn <port> <folder>
package poi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PoiStandIn {
  static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
  static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

  public static void main(String[] args) throws IOException {
    final File folder = new File(args[1]);
    folder.mkdirs();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/edit", exchange -> {
      int status = 405;
      if (exchange.getRequestMethod().equals("POST")) {
        status = store(exchange, folder) ? 200 : 400;
      }
      byte[] answer = (status == 200 ? "OK" : "Bad request").getBytes(StandardCharsets.US_ASCII);
      exchange.sendResponseHeaders(status, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    System.out.println("Poi stand-in on port " + server.getAddress().getPort() + ", storing in " + folder.getAbsolutePath());
  }

  /** Stores each file part of the multipart body; false when the body is not multipart. */
  static boolean store(HttpExchange exchange, File folder) throws IOException {
    Matcher boundary = BOUNDARY.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
    if (!boundary.find()) {
      return false;
    }
    byte[] body = exchange.getRequestBody().readAllBytes();
    // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the body.
    String text = new String(body, StandardCharsets.ISO_8859_1);
    String delimiter = "--" + boundary.group(1);
    int start = text.indexOf(delimiter);
    while (start >= 0) {
      int headersEnd = text.indexOf("\r\n\r\n", start);
      int next = text.indexOf("\r\n" + delimiter, start + delimiter.length());
      if (headersEnd < 0 || next < 0 || headersEnd > next) {
        break;
      }
      Matcher name = FILE_NAME.matcher(text.substring(start, headersEnd));
      if (name.find()) {
        try (OutputStream out = new FileOutputStream(new File(folder, new File(name.group(1)).getName()))) {
          out.write(body, headersEnd + 4, next - headersEnd - 4);
        }
      }
      start = next + 2;
    }
    return true;
  }
}
