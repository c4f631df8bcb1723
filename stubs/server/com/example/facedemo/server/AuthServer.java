/*
 * Stand-in for the SDK's auth server: HTTPS on loopback port 443 under the name
 * auth-server.example (stubs/hosts maps it to 127.0.0.1), used by the tests and the start.
 * It checks requests and signatures only; it does no face, voice or OCR analysis.
 */
package com.example.facedemo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One HTTPS server per JVM; start returns the running instance on later calls.
 */
public final class AuthServer {
    /**
     * The same password opens the keystore and its private key.
     */
    private static final char[] PASSWORD = "changeit".toCharArray();
    /**
     * The last path segment must be one of these, or the reply is 404.
     */
    private static final Set<String> ACTIONS = Set.of("appauth", "ocrinfo", "getlivecode", "livedetectfour",
            "relivedetectfour", "sendsmsverifycode", "confirmsmsverifycode", "updateidinfo");
    private static AuthServer instance;

    /**
     * Each entry is {raw query, user-agent} of one GET /stat; entries pile up until taken or
     * cleared.
     */
    private final BlockingQueue<String[]> stats = new LinkedBlockingQueue<>();
    /**
     * Keyed by token; a new getlivecode for the same token replaces the old code.
     */
    private final Map<String, String> liveCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /**
     * Only the newest parameters per action are kept.
     */
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AuthServer() {
    }

    /**
     * Synchronized so that concurrent callers share one server; a failed start leaves instance
     * null, so a later call tries again.
     */
    public static synchronized AuthServer start() {
        if (instance != null) {
            return instance;
        }
        String path = System.getProperty("auth.server.keystore");
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("system property auth.server.keystore (PKCS12 keystore of auth-server.example) is not set");
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trusting the same keystore lets clients that use the default context accept this
            // server's own certificate.
            tmf.init(keyStore);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            // This changes the defaults for every later HTTPS connection in the JVM, not just the
            // SDK's.
            SSLContext.setDefault(ctx);
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());

            AuthServer server = new AuthServer();
            // Binds only on loopback; port 443 may need privileges, and a failed bind surfaces as
            // IllegalStateException.
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            // The longest matching prefix wins, so /stat goes here and every other path to
            // handleAction.
            https.createContext("/stat", server::handleStat);
            https.createContext("/", server::handleAction);
            // Daemon worker threads keep the server from holding the JVM open.
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "auth-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(https::start, "auth-server-start");
            starter.setDaemon(true);
            starter.start();
            // Waits until start has returned, so the dispatcher exists before the instance is
            // published.
            starter.join();
            instance = server;
            return server;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("cannot start the auth server: " + e, e);
        }
    }

    /**
     * Gives null when nothing arrives within the timeout.
     */
    public String[] takeStat(long timeoutMillis) throws InterruptedException {
        return stats.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void clearStats() {
        stats.clear();
    }

    /**
     * Gives null when no code was sent to that phone.
     */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public Map<String, String> lastRequest(String action) {
        return lastRequests.get(action);
    }

    private void handleStat(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8", "method not allowed");
            return;
        }
        stats.add(new String[] {exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("user-agent")});
        send(exchange, 200, "text/plain; charset=utf-8", "ok");
    }

    private void handleAction(HttpExchange exchange) throws IOException {
        // The body is read before the method check, so even a rejected request is drained.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain; charset=utf-8", "method not allowed");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        // For example, "/a/b/appauth" gives "appauth"; a trailing slash gives "", which is
        // rejected.
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (!ACTIONS.contains(action)) {
            send(exchange, 404, "text/plain; charset=utf-8", "unknown action: " + action);
            return;
        }
        Map<String, String> params = parse(body);
        // Stored before the signature check, so rejected requests can be inspected too.
        lastRequests.put(action, params);
        send(exchange, 200, "application/json; charset=utf-8", answer(action, params));
    }

    private String answer(String action, Map<String, String> p) {
        // updateidinfo is the only action that needs no signature.
        if (!action.equals("updateidinfo") && !signatureOk(p)) {
            return error(-2, "signature mismatch");
        }
        switch (action) {
            case "appauth":
                return p.getOrDefault("appid", "").isEmpty() ? error(-1, "appid is required")
                        : ok("token", UUID.randomUUID().toString().replace("-", ""));
            case "ocrinfo":
                return isPicture(p.get("image_content"))
                        ? ok("name", "", "ID", "", "address", "", "authority", "", "valid_date", "")
                        : error(-3, "image_content is not a picture");
            case "getlivecode": {
                // Four digits, zero-padded: 7 gives "0007". A missing token is keyed under "".
                String code = String.format("%04d", random.nextInt(10_000));
                liveCodes.put(p.getOrDefault("token", ""), code);
                return ok("validate_data", code);
            }
            case "livedetectfour":
            case "relivedetectfour": {
                String code = liveCodes.get(p.getOrDefault("token", ""));
                // The code is not used up, so it also matches for relivedetectfour and on repeats.
                if (code == null || !code.equals(p.get("validate_data"))) {
                    return error(-4, "validate_data mismatch");
                }
                // A missing video_content becomes "", which decodes to an empty array rather than
                // null, so it passes.
                return decodeBase64(p.getOrDefault("video_content", "")) == null
                        ? error(-1, "video_content is not Base64") : ok();
            }
            case "sendsmsverifycode": {
                String phone = p.getOrDefault("mobile_phone", "");
                if (phone.isEmpty()) {
                    return error(-1, "mobile_phone is required");
                }
                // Six digits, zero-padded: 42 gives "000042"; the code is printed to standard
                // output.
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok();
            }
            case "confirmsmsverifycode": {
                String code = smsCodes.get(p.getOrDefault("mobile_phone", ""));
                return code != null && code.equals(p.get("verify_code")) ? ok() : error(-5, "verify_code mismatch");
            }
            // Reached only by updateidinfo, since handleAction filters by ACTIONS.
            default: // updateidinfo
                return p.getOrDefault("name", "").isEmpty() || p.getOrDefault("ID", "").isEmpty()
                        ? error(-1, "name and ID are required") : ok();
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        // A pair without '=' gets the value ""; a repeated key keeps its first position but takes
        // the later value.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Only these two keys are URL-decoded; other values keep any percent escapes.
            if (key.equals("image_content") || key.equals("video_content")) {
                try {
                    // URLDecoder turns '+' into a space, so a client must send Base64 '+' as %2B.
                    value = URLDecoder.decode(value, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // keep the raw value; it will fail the Base64 check
                }
            }
            params.put(key, value);
        }
        return params;
    }

    /**
     * Joins the values other than sig, in arrival order, with '-', then adds "authkey": a=1&b=2
     * signs md5("1-2-authkey"). Keys are not signed.
     */
    private static boolean signatureOk(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sig")) {
                sb.append(e.getValue()).append('-');
            }
        }
        sb.append("authkey");
        // A request without sig never matches.
        return md5(sb.toString()).equals(p.get("sig"));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // A negative byte formats as its unsigned value (-1 gives "ff"), so the digest is
                // always 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] decodeBase64(String value) {
        try {
            // The basic decoder rejects line breaks and URL-safe characters, which give null here.
            return value == null ? null : Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean isPicture(String base64) {
        byte[] bytes = decodeBase64(base64);
        try {
            // ImageIO gives null for bytes in a format it does not recognise.
            return bytes != null && ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static String ok(String... fields) {
        StringBuilder sb = new StringBuilder("{\"errorcode\":0,\"errormsg\":\"OK\"");
        // Fields are name/value pairs; an odd trailing name is dropped.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            sb.append(",\"").append(escape(fields[i])).append("\":\"").append(escape(fields[i + 1])).append('"');
        }
        return sb.append('}').toString();
    }

    private static String error(int code, String message) {
        return "{\"errorcode\":" + code + ",\"errormsg\":\"" + escape(message) + "\"}";
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The exact length is sent, so the body is not chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            // Closing in finally releases the exchange even when the write fails.
            exchange.close();
        }
    }
}
