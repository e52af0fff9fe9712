// Replacement for the app's dialog server, which can't be had here: a small HTTP server on this
// machine, plain JDK. GET <any path>?package=P answers with the dialog configured for P in
// <data>/P.json (an empty body when there is none); any other GET serves the file at that path
// under <data>, such as the image that a dialog names.
// Run: java stubs/dialog-server/dialogserver/DialogServer.java PORT [DATA_DIR]
package dialogserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class DialogServer {

    private final HttpServer server;
    private final Path data;

    public DialogServer(int port, Path data) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String packageName = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("package=")) {
                    packageName = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
        }
        Path file = packageName != null
                ? data.resolve(packageName + ".json").normalize()
                : data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        byte[] body = new byte[0];
        int status = 200;
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else if (packageName == null) {
            status = 404;
        }
        String type = packageName != null ? "application/json; charset=utf-8"
                : Files.probeContentType(file) != null ? Files.probeContentType(file) : "application/octet-stream";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/dialog-server/dialogs");
        new DialogServer(port, data).start();
        System.out.println("Dialog server on http://localhost:" + port + "/ serving " + data.toAbsolutePath());
    }
}
