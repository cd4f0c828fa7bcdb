// Stand-in for the app's content server (its own backend, which can't be had): a plain HTTP server on this machine's
// loopback that serves the catalogue from the files in stubs/server/data: template categories, sticker categories,
// template JSON, their images and the remote-config values. In the JSON files "{server}" stands for this server's url.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public final class ContentServer {
    /** The header that api.AuthInterceptor sends. */
    public static final String TOKEN_HEADER = "Authorization";

    private final HttpServer http;
    private final Path data;

    private ContentServer(HttpServer http, Path data) {
        this.http = http;
        this.data = data;
    }

    /** Starts serving the files of {@code data} on the loopback port (0: a free one). */
    public static ContentServer start(int port, Path data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ContentServer server = new ContentServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** Starts serving stubs/server/data (from the project's folder). */
    public static ContentServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "data"));
    }

    /** The base url, ending with "/", as Constants.BASE_URL takes it. */
    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = data.resolve(name).normalize();
        if (!Files.isRegularFile(file)) {
            file = data.resolve(name + ".json").normalize();
        }
        if (!file.startsWith(data.normalize()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.toString().endsWith(".png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else if (!name.equals("remote-config") && !validToken(exchange.getRequestHeaders().getFirst(TOKEN_HEADER))) {
            send(exchange, 401, "text/plain", "token required".getBytes(StandardCharsets.UTF_8));
        } else {
            String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{server}", url());
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The token is Base64 of "guid$$<device guid>$$<app key>$$<package>". */
    static boolean validToken(String token) {
        if (token == null) {
            return false;
        }
        try {
            String[] parts = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).split("\\$\\$");
            return parts.length == 4 && parts[0].equals("guid") && !parts[1].isEmpty()
                    && parts[3].equals("poster.maker.designer.scopic");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Start command: {@code java ... server.ContentServer [port]} (default 8080, Constants.BASE_URL's default). */
    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Content server at " + server.url());
    }
}
