// Stands in for the app's config, notice and sticker server, serving files of a data directory on loopback.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the config, notice and sticker-list endpoints and the sticker files from a data
 * directory, on 127.0.0.1 at a free port. A missing file answers 404.
 */
public class ApiServer {

    private static final String STICKER_PREFIX = "/sticker/";

    private final HttpServer server;
    private final File dataDir;

    private ApiServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static ApiServer start(File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        final ApiServer apiServer = new ApiServer(server, dataDir);
        server.createContext("/", apiServer::handle);
        server.start();
        return apiServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The request body (a form for the config and notice posts) is read and not used.
            drain(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if ("/api/v3/config/camera_out4_android".equals(path)) {
                sendFile(exchange, new File(dataDir, "config.json"), "application/json", false);
            } else if ("/api/v3/notice/camera_out4_android".equals(path)) {
                sendFile(exchange, new File(dataDir, "notice.json"), "application/json", false);
            } else if ("/api/v3/camera/collage/android".equals(path)) {
                // Sticker URLs in the list name this server through the {base} placeholder.
                sendFile(exchange, new File(dataDir, "stickers.json"), "application/json", true);
            } else if (path.startsWith(STICKER_PREFIX)) {
                File stickerDir = new File(dataDir, "sticker").getCanonicalFile();
                File file = new File(stickerDir, path.substring(STICKER_PREFIX.length())).getCanonicalFile();
                // Only a file directly inside the sticker directory is served.
                if (!stickerDir.equals(file.getParentFile())) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                String type = URLConnection.guessContentTypeFromName(file.getName());
                sendFile(exchange, file, type != null ? type : "application/octet-stream", false);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private void sendFile(HttpExchange exchange, File file, String contentType, boolean replaceBase) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (replaceBase) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // A length of -1 tells the server there is no body; 0 would mean chunked.
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
            // discard
        }
        in.close();
    }
}
