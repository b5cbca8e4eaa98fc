// Stand-in for AWS Elasticsearch (the program's AWSCommonElasticsearchConfig client), not the real service.
// Checks the AWS Signature V4 of every request against the given keys (403 when missing or wrong) and keeps
// indices in memory: HEAD /{index} (exists), PUT /{index} (create), DELETE /{index}.
// Start: java stubs/ElasticsearchStub.java <port> <accessKey> <secretKey>   (listens on 127.0.0.1 only)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ElasticsearchStub {

    private static final Pattern AUTHORIZATION = Pattern.compile(
            "AWS4-HMAC-SHA256 Credential=([^/]+)/(\\d{8})/([^/]+)/([^/]+)/aws4_request, ?SignedHeaders=([^,]+), ?Signature=([0-9a-f]+)");

    private static final Set<String> INDICES = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String accessKey = args[1];
        String secretKey = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String error = verify(exchange, body, accessKey, secretKey);
                if (error != null) {
                    send(exchange, 403, "{\"message\":\"" + error + "\"}");
                } else {
                    handle(exchange);
                }
            } catch (Exception e) {
                send(exchange, 500, "{\"message\":\"" + e + "\"}");
            }
        });
        server.start();
        System.out.println("Elasticsearch stand-in listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws Exception {
        String index = exchange.getRequestURI().getPath().substring(1);
        // Only paths of one segment, naming an index, are served; document, search and the other
        // Elasticsearch APIs get 400 here.
        if (index.isEmpty() || index.contains("/")) {
            send(exchange, 400, "{\"error\":{\"type\":\"illegal_argument_exception\",\"reason\":\"unsupported request\"},\"status\":400}");
            return;
        }
        switch (exchange.getRequestMethod()) {
            case "HEAD" -> send(exchange, INDICES.contains(index) ? 200 : 404, null);
            // The request body with settings and mappings is ignored and the index name is not
            // checked, whereas Elasticsearch applies the body and rejects invalid names, such as
            // ones with uppercase letters.
            case "PUT" -> {
                if (INDICES.add(index)) {
                    send(exchange, 200, "{\"acknowledged\":true,\"shards_acknowledged\":true,\"index\":\"" + index + "\"}");
                } else {
                    send(exchange, 400, "{\"error\":{\"type\":\"resource_already_exists_exception\",\"reason\":\"index ["
                            + index + "] already exists\"},\"status\":400}");
                }
            }
            case "DELETE" -> {
                if (INDICES.remove(index)) {
                    send(exchange, 200, "{\"acknowledged\":true}");
                } else {
                    send(exchange, 404, "{\"error\":{\"type\":\"index_not_found_exception\",\"reason\":\"no such index ["
                            + index + "]\"},\"status\":404}");
                }
            }
            default -> send(exchange, 405, "{\"error\":{\"type\":\"illegal_argument_exception\",\"reason\":\"method not allowed\"},\"status\":405}");
        }
    }

    /** The reason the request's signature fails, or null when it verifies. */
    private static String verify(HttpExchange exchange, byte[] body, String accessKey, String secretKey) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String amzDate = exchange.getRequestHeaders().getFirst("X-Amz-Date");
        Matcher m = authorization == null ? null : AUTHORIZATION.matcher(authorization);
        if (m == null || !m.matches() || amzDate == null) {
            return "missing or malformed AWS4-HMAC-SHA256 authorization";
        }
        if (!m.group(1).equals(accessKey)) {
            return "unknown access key";
        }
        // Region, service and scope date come from the request itself, and X-Amz-Date is never
        // compared with the clock, so any region, any service name and a request of any age pass
        // here; AWS requires its own region and service and rejects requests outside its allowed
        // time skew.
        String date = m.group(2), region = m.group(3), service = m.group(4), signedHeaders = m.group(5);

        StringBuilder canonical = new StringBuilder();
        canonical.append(exchange.getRequestMethod()).append('\n');
        canonical.append(encode(exchange.getRequestURI().getRawPath(), false)).append('\n');
        canonical.append(canonicalQuery(exchange.getRequestURI().getRawQuery())).append('\n');
        for (String name : signedHeaders.split(";")) {
            List<String> values = exchange.getRequestHeaders().getOrDefault(name, List.of());
            canonical.append(name).append(':')
                    .append(String.join(",", values.stream().map(v -> v.trim().replaceAll("\\s+", " ")).toList())).append('\n');
        }
        canonical.append('\n').append(signedHeaders).append('\n').append(hex(sha256(body)));

        String scope = date + "/" + region + "/" + service + "/aws4_request";
        String stringToSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n"
                + hex(sha256(canonical.toString().getBytes(StandardCharsets.UTF_8)));
        byte[] key = hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, region);
        key = hmac(key, service);
        key = hmac(key, "aws4_request");
        String expected = hex(hmac(key, stringToSign));
        return expected.equals(m.group(6)) ? null : "signature does not match";
    }

    private static String canonicalQuery(String rawQuery) {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return "";
        }
        Map<String, List<String>> sorted = new TreeMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            sorted.computeIfAbsent(encode(name, true), k -> new ArrayList<>()).add(encode(value, true));
        }
        List<String> parts = new ArrayList<>();
        sorted.forEach((name, values) -> values.stream().sorted().forEach(v -> parts.add(name + "=" + v)));
        return String.join("&", parts);
    }

    /** URI encoding of SigV4: unreserved characters stay, "/" stays unless encodeSlash, the rest is %XX. */
    private static String encode(String text, boolean encodeSlash) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~' || (c == '/' && !encodeSlash)) {
                out.append(c);
            } else {
                out.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return out.toString();
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] data) {
        return HexFormat.of().formatHex(data);
    }

    private static void send(HttpExchange exchange, int status, String json) throws java.io.IOException {
        exchange.getResponseHeaders().set("X-Elastic-Product", "Elasticsearch");
        if (json == null || exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }
}
