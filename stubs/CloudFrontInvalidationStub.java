/*
 * Stand-in for Amazon CloudFront's invalidation API (CreateInvalidation, the one call the program makes), for local runs
 * and tests: AwsS3FileServiceProvider reaches it through platform.config.common.file.aws.s3.distribution-endpoint.
 * It checks the batch as CloudFront does (quantity, caller reference, each path starting with "/"), answers
 * the invalidation and prints one line per invalidation: "invalidation <id> <distributionId> <path> ...".
 * Start: java stubs/CloudFrontInvalidationStub.java [port]   (default 4567; 0 picks a free one), on 127.0.0.1.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CloudFrontInvalidationStub {

    private static final String NS = "http://cloudfront.amazonaws.com/doc/2020-05-31/";
    private static final Pattern CREATE = Pattern.compile("/2020-05-31/distribution/([^/]+)/invalidation/?");

    private record Invalidation(String id, String distributionId, String callerReference, List<String> paths, Instant createTime) {
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4567;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CloudFrontInvalidationStub::handle);
        server.start();
        System.out.println("CloudFront invalidation stub listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher create = CREATE.matcher(path);
            // Any distribution ID is accepted and the Authorization header is never read, whereas
            // CloudFront needs a signed request and answers NoSuchDistribution for an unknown ID;
            // a GET on the returned Location URL also gets 404 here, though CloudFront serves it.
            if ("POST".equals(exchange.getRequestMethod()) && create.matches()) {
                createInvalidation(exchange, create.group(1));
            } else {
                error(exchange, 404, "NotFound", "Unknown operation " + exchange.getRequestMethod() + " " + path);
            }
        } catch (Exception e) {
            error(exchange, 400, "MalformedInput", String.valueOf(e.getMessage()));
        }
    }

    private static void createInvalidation(HttpExchange exchange, String distributionId) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        NodeList pathNodes = document.getElementsByTagNameNS("*", "Path");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < pathNodes.getLength(); i++) {
            paths.add(pathNodes.item(i).getTextContent());
        }
        NodeList quantity = document.getElementsByTagNameNS("*", "Quantity");
        NodeList callerReference = document.getElementsByTagNameNS("*", "CallerReference");
        if (callerReference.getLength() == 0 || quantity.getLength() == 0
                || Integer.parseInt(quantity.item(0).getTextContent().trim()) != paths.size()) {
            error(exchange, 400, "InconsistentQuantities", "Quantity does not match the number of paths, or CallerReference is missing.");
            return;
        }
        for (String path : paths) {
            if (!path.startsWith("/")) {
                error(exchange, 400, "InvalidArgument", "Your request contains one or more invalid invalidation paths: " + path);
                return;
            }
        }
        // Every valid request makes a new invalidation, whereas CloudFront returns the earlier
        // invalidation when a CallerReference repeats with the same paths, and
        // InvalidationBatchAlreadyExists when the paths differ.
        Invalidation invalidation = new Invalidation("I" + SEQUENCE.incrementAndGet(), distributionId,
                callerReference.item(0).getTextContent(), paths, Instant.now());
        System.out.println("invalidation " + invalidation.id() + " " + distributionId + " " + String.join(" ", paths));
        System.out.flush();
        exchange.getResponseHeaders().add("Location", "http://" + exchange.getLocalAddress().getHostString() + ":"
                + exchange.getLocalAddress().getPort() + "/2020-05-31/distribution/" + distributionId + "/invalidation/" + invalidation.id());
        send(exchange, 201, toXml(invalidation));
    }

    private static String toXml(Invalidation invalidation) {
        StringBuilder items = new StringBuilder();
        for (String path : invalidation.paths()) {
            items.append("<Path>").append(escape(path)).append("</Path>");
        }
        // Status is Completed at once, whereas CloudFront answers a new invalidation with
        // InProgress.
        return "<?xml version=\"1.0\"?><Invalidation xmlns=\"" + NS + "\"><Id>" + invalidation.id()
                + "</Id><Status>Completed</Status><CreateTime>" + invalidation.createTime()
                + "</CreateTime><InvalidationBatch><Paths><Quantity>" + invalidation.paths().size() + "</Quantity><Items>"
                + items + "</Items></Paths><CallerReference>" + escape(invalidation.callerReference())
                + "</CallerReference></InvalidationBatch></Invalidation>";
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "<?xml version=\"1.0\"?><ErrorResponse xmlns=\"" + NS + "\"><Error><Type>Sender</Type><Code>"
                + code + "</Code><Message>" + escape(message) + "</Message></Error><RequestId>" + SEQUENCE.incrementAndGet()
                + "</RequestId></ErrorResponse>");
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml");
        exchange.getResponseHeaders().add("x-amz-request-id", String.valueOf(SEQUENCE.get()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
