// Stands in for Giphy's API server, which cannot be reached here: answers the GIF and sticker searches
// from catalogue.tsv (kind, id, title, still file, original file) and serves the files under media/.
package giphy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.json.JSONObject.quote;

public class GiphyStub {

    static final File DIR = new File("stubs/giphy");

    final HttpServer server;

    /** Listens on loopback at the given port, 0 for any free one. */
    public GiphyStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/gifs/search", e -> search(e, "gif"));
        server.createContext("/v1/stickers/search", e -> search(e, "sticker"));
        server.createContext("/media/", e -> reply(e, 200, Files.readAllBytes(new File(DIR, e.getRequestURI().getPath()).toPath())));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static String param(HttpExchange e, String name) throws IOException {
        Matcher m = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(String.valueOf(e.getRequestURI().getRawQuery()));
        return m.find() ? URLDecoder.decode(m.group(2), "UTF-8") : "";
    }

    static void search(HttpExchange e, String kind) throws IOException {
        // Here any non-empty api_key is accepted, whereas Giphy checks that the key is valid.
        if (param(e, "api_key").isEmpty()) {
            reply(e, 401, "{\"message\":\"No API key found in request\"}".getBytes("UTF-8"));
            return;
        }
        String q = param(e, "q").toLowerCase(Locale.ROOT);
        String media = "http://" + e.getRequestHeaders().getFirst("Host") + "/media/";
        // The body holds only the data array, without Giphy's pagination and meta objects. Each
        // row of the requested kind whose title contains q is listed, in file order.
        StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
        for (String line : Files.readAllLines(new File(DIR, "catalogue.tsv").toPath())) {
            String[] f = line.split("\t", -1);
            if (f[0].equals(kind) && f[2].toLowerCase(Locale.ROOT).contains(q)) {
                data.add(String.format("{\"id\":%s,\"title\":%s,\"images\":{\"fixed_height_still\":{\"url\":%s},\"original\":{\"url\":%s}}}",
                        quote(f[1]), quote(f[2]), quote(f[3].isEmpty() ? "" : media + f[3]), quote(media + f[4])));
            }
        }
        reply(e, 200, data.toString().getBytes("UTF-8"));
    }

    static void reply(HttpExchange e, int status, byte[] body) throws IOException {
        e.sendResponseHeaders(status, body.length);
        e.getResponseBody().write(body);
        e.close();
    }
}
