/*
 * Stand-in for the app's backend (not part of the app): a small HTTP server on the loopback
 * interface that answers the app's API under http://127.0.0.1:<port>/api/applications/ from the
 * sample data in stubs/backend/data (see stubs/backend/README.md).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    public static final String ROOT_PATH = "/api/applications/";
    /** Data folder relative to the working directory; the system property "backend.data" overrides it. */
    public static final String DEFAULT_DATA_DIR = "stubs/backend/data";
    /** Every path below ROOT_PATH + IMAGE_DIR answers with one small PNG. */
    private static final String IMAGE_DIR = "img/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = png(8, 8, 0xB0BEC5);

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final String url;

    private BackendServer(HttpServer http, ExecutorService pool, Backend backend, String url) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
        this.url = url;
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        HttpServer http;
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + ROOT_PATH;
        Backend backend;
        try {
            backend = new Backend(DataSet.loadAll(Paths.get(System.getProperty("backend.data", DEFAULT_DATA_DIR)), url));
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        BackendServer server = new BackendServer(http, pool, backend, url);
        http.setExecutor(pool);
        http.createContext(ROOT_PATH, server::serve);
        http.start();
        return server;
    }

    /** The API root, e.g. http://127.0.0.1:41234/api/applications/ (ends with "/"). */
    public String url() {
        return url;
    }

    /** unique_token values that "install" has recorded so far, in arrival order. */
    public List<String> installs() {
        return backend.installTokens();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: args[0] is the port (default 0 = any free port). */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String rest = rawPath.length() > ROOT_PATH.length() ? rawPath.substring(ROOT_PATH.length()) : "";
            if (rest.startsWith(IMAGE_DIR)) {
                send(exchange, 200, "image/png", PNG);
                return;
            }
            Map<String, String> form = Form.parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            Form.parse(new String(body, StandardCharsets.UTF_8), form);
            String route = Form.decode(rest, false);
            while (route.endsWith("/")) {
                route = route.substring(0, route.length() - 1);
            }
            Backend.Reply reply = backend.handle(route, form);
            send(exchange, reply.code(), "application/json; charset=utf-8",
                    GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            String message = GSON.toJson(Map.of("status", false, "message", String.valueOf(e)));
            send(exchange, 500, "application/json; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A one-colour RGB PNG, built with java.util.zip. */
    private static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < height; y++) {
                zip.write(0);
                for (int x = 0; x < width; x++) {
                    zip.write(rgb >> 16 & 0xFF);
                    zip.write(rgb >> 8 & 0xFF);
                    zip.write(rgb & 0xFF);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.array());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
