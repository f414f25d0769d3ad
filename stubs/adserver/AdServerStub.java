/*
 * Stand-in for the ad server, which is a service and not rebuilt here. It answers on loopback:
 *   GET /ad?channel=ID     a banner page for the channel, with one download link and one offer link
 *   GET /config?key=KEY    the key's value from config.properties beside this file, "" when it has none
 *   GET /down?...          the advertised app's file
 *   GET /offer?...         the offer's page
 * Start it from the project's root with: java stubs/adserver/AdServerStub.java [port]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AdServerStub {

    public static final String CONFIG_FILE = "stubs/adserver/config.properties";

    /** Starts the server on loopback; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        Properties config = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(CONFIG_FILE), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ad", exchange -> {
            String channel = param(exchange, "channel");
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            reply(exchange, "text/html", "<html><body>"
                    + "<a href=\"" + base + "down?channel=" + channel + "&name=Sample&app_name=Sample%20App\">Download</a> "
                    + "<a href=\"" + base + "offer?channel=" + channel + "\">Offer</a>"
                    + "</body></html>");
        });
        server.createContext("/config", exchange ->
                reply(exchange, "text/plain", config.getProperty(param(exchange, "key"), "")));
        server.createContext("/down", exchange -> reply(exchange, "application/vnd.android.package-archive",
                "app of " + exchange.getRequestURI().getRawQuery()));
        server.createContext("/offer", exchange -> reply(exchange, "text/html",
                "<html><body>Offer for " + param(exchange, "channel") + "</body></html>"));
        server.start();
        return server;
    }

    static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ad server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
