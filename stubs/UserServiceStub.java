// Stand-in for the remote user-details service that UserDetailsServiceManager.getResponseResult calls over HTTP,
// not the real service. Keeps user details in memory by login name:
// PUT /users/{loginName} stores the JSON body, GET /users/{loginName} returns it (404 when unknown),
// DELETE /users/{loginName} removes it.
// Start: java stubs/UserServiceStub.java <port>   (listens on 127.0.0.1 only)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserServiceStub {

    private static final Map<String, byte[]> USERS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/users/", exchange -> {
            String loginName = exchange.getRequestURI().getPath().substring("/users/".length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            switch (exchange.getRequestMethod()) {
                case "PUT" -> {
                    USERS.put(loginName, body);
                    send(exchange, 200, body);
                }
                case "GET" -> {
                    byte[] user = USERS.get(loginName);
                    send(exchange, user == null ? 404 : 200, user == null ? error("unknown user " + loginName) : user);
                }
                case "DELETE" -> send(exchange, USERS.remove(loginName) == null ? 404 : 204, null);
                default -> send(exchange, 405, error("method not allowed"));
            }
        });
        server.start();
        System.out.println("User service stand-in listening on 127.0.0.1:" + port);
    }

    private static byte[] error(String message) {
        return ("{\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
