/*
 * Stand-in for the ad server that AdsService posts to; not the real service. It listens on
 * 127.0.0.1 at the given port and answers POSTs to AdsService's path with the ad list JSON it is
 * given, and nothing else (404 for any other path, 405 for any other method).
 *
 * Run: java stubs/adserver/AdsServer.java PORT ADS_JSON_FILE
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdsServer {
    public static final String PATH = "/adsremover/index.php/adsremover/get_app_data";
    final HttpServer server;
    /** Request bodies received so far, one line each. */
    public final StringBuffer requests = new StringBuffer();

    public AdsServer(int port, String json) throws IOException {
        final byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                requests.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The url to give AdsService. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        System.out.println(new AdsServer(Integer.parseInt(args[0]), json).url());
    }
}
