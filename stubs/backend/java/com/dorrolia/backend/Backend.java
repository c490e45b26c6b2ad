// Stand-in for the app's server (not available): serves the app's API paths on 127.0.0.1:443 (TLS) and :80.
package com.dorrolia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** The route table: one handler class per part. */
    private static final Api[] APIS = {
            new LoginApi(),
            new MerchantApi(),
            new AccountApi(),
            new VideoApi(),
            new NoticeApi(),
            new HomeApi(),
            new ChatApi(),
            new ServiceApi(),
            new MineApi(),
            new LocalLifeApi(),
            new WalletApi(),
    };

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Concurrent: uploads add the routes of their files while requests are served. */
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpsServer httpsServer;
    private static HttpServer httpServer;
    private static ExecutorService executor;

    public interface Api {
        void register(Map<String, Handler> routes);
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static synchronized void start() {
        if (httpsServer != null) {
            return;
        }
        try {
            for (Api api : APIS) {
                api.register(ROUTES);
            }
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/net/server.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend");
                thread.setDaemon(true);
                return thread;
            });
            HttpHandler handler = Backend::serve;
            String address = System.getProperty("backend.address", "127.0.0.1");
            httpsServer = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
            httpsServer.createContext("/", handler);
            httpsServer.setExecutor(executor);
            httpServer = HttpServer.create(new InetSocketAddress(address, 80), 0);
            httpServer.createContext("/", handler);
            httpServer.setExecutor(executor);
            // Started from a daemon thread, so the servers' dispatcher threads are daemons too.
            Thread starter = new Thread(() -> {
                httpsServer.start();
                httpServer.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            log("listening on " + address + ":443 and :80, " + ROUTES.size() + " paths");
            Runtime.getRuntime().addShutdownHook(new Thread(Backend::stop));
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("[backend] could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (httpsServer != null) {
            httpsServer.stop(0);
            httpsServer = null;
        }
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
            log("stopped");
        }
        ROUTES.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) {
            System.setProperty("backend.keystore", args[0]);
        }
        start();
        Thread.currentThread().join();
    }

    static void log(String text) {
        System.out.println("[backend] " + text);
    }

    /** The envelope the app's beans read: retcode 200 is success; msg/message carry the text. */
    public static Map<String, Object> envelope(int retcode, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("retcode", retcode);
        body.put("code", retcode);
        body.put("msg", msg);
        body.put("message", msg);
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    public static Map<String, Object> error(String msg) {
        return envelope(400, msg, null);
    }

    /** Retcode 10902 makes the app log out and open the login screen. */
    public static Map<String, Object> loginExpired() {
        return envelope(10902, "登录已失效，请重新登录", null);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String text;
        String type = "application/json; charset=utf-8";
        byte[] bytes = null;
        try {
            Call call = new Call(exchange);
            if (!call.path.equals("/im/v1/sync")) {
                log(exchange.getRequestMethod() + " " + call.path);
            }
            Handler handler = ROUTES.get(call.path);
            if (handler == null) {
                status = 404;
                text = GSON.toJson(envelope(404, "no handler for " + call.path, null));
                log("no handler for " + call.path);
            } else {
                Object result = handler.handle(call);
                text = result instanceof byte[] ? null : GSON.toJson(result);
                if (text == null) {
                    bytes = (byte[]) result;
                    type = "image/png";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            text = GSON.toJson(envelope(500, String.valueOf(e), null));
        }
        bytes = bytes != null ? bytes : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its path, its parameters (JSON body, form body and query merged) and its token. */
    public static class Call {
        public final String path;
        public final JsonObject params = new JsonObject();
        /** The request body as sent (e.g. a multipart upload). */
        public final byte[] rawBody;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath();
            readForm(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            rawBody = buffer.toByteArray();
            String body = new String(rawBody, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(entry.getKey(), entry.getValue());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                readForm(body);
            }
        }

        private void readForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                params.addProperty(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }

        /** A parameter as text, or "" when absent or null. */
        public String param(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The user whose token is in the Authorization header, or null. */
        public Store.User user() {
            return Store.byToken(header("Authorization"));
        }
    }
}
