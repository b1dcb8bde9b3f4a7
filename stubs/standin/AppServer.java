// Stand-in for the app server's /oss/token and for the OSS object store; a small HTTP/1.1 server
// on a plain ServerSocket (JDK only), good enough for the Aliyun OSS Android SDK doing PutObject
// and a resumable (multipart) upload against a path-style IP endpoint (http://127.0.0.1:PORT).
// Response headers are written by hand because the SDK looks up "ETag" with exactly that spelling.
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    public static final String BUCKET = "sy-bucket";

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    private static final DateTimeFormatter EXPIRATION =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    // The SDK parses a "Date" response header with exactly this pattern.
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter
            .ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
    private static final Pattern PART = Pattern.compile("<Part>(.*?)</Part>", Pattern.DOTALL);
    private static final Pattern PART_NUMBER = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>");
    private static final Pattern PART_ETAG = Pattern.compile("<ETag>\\s*\"?([^<\"]*)\"?\\s*</ETag>");
    private static final Map<Integer, String> REASONS = Map.of(200, "OK", 204, "No Content", 400, "Bad Request",
            403, "Forbidden", 404, "Not Found", 405, "Method Not Allowed", 500, "Internal Server Error");
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private record Request(String method, String path, String version,
                           Map<String, String> headers, Map<String, String> params, byte[] body) {
    }

    private record Response(int status, Map<String, String> headers, byte[] body) {
    }

    private record Upload(String key, Map<Integer, byte[]> parts) {
    }

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> issued = new ConcurrentHashMap<>();   // AccessKeyId -> SecurityToken
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();  // key in BUCKET -> bytes
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();  // uploadId -> upload
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private volatile ServerSocket server;
    private volatile int port;

    public AppServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.http.port", 18080);
        System.out.println("AppServer on http://127.0.0.1:" + new AppServer(port).start());
        new CountDownLatch(1).await();
    }

    /** Binds 127.0.0.1 (port 0 = ephemeral), serves on daemon threads and returns the bound port. */
    public int start() {
        try {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        port = server.getLocalPort();
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    daemon(() -> serve(socket));
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        return port;
    }

    public void stop() {
        close(server);
        sockets.forEach(AppServer::close);
    }

    /** A copy of the stored bytes of an object, or null. */
    public byte[] object(String bucket, String key) {
        byte[] data = BUCKET.equals(bucket) ? objects.get(key) : null;
        return data == null ? null : data.clone();
    }

    // ---- HTTP/1.1: keep-alive, Content-Length request bodies ----

    private void serve(Socket socket) {
        try (InputStream in = new BufferedInputStream(socket.getInputStream());
             OutputStream out = new BufferedOutputStream(socket.getOutputStream())) {
            for (Request request = read(in); request != null; request = read(in)) {
                Response response;
                try {
                    response = handle(request);
                } catch (RuntimeException e) {
                    response = error(500, "InternalError", String.valueOf(e));
                }
                String connection = request.headers().getOrDefault("connection", "");
                boolean close = connection.equalsIgnoreCase("close")
                        || request.version().equals("HTTP/1.0") && !connection.equalsIgnoreCase("keep-alive");
                write(out, request, response, close);
                if (close) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something unreadable: drop the connection
        } finally {
            close(socket);
            sockets.remove(socket);
        }
    }

    /** The next request, or null when the client closed the connection between requests. */
    private static Request read(InputStream in) throws IOException {
        in.mark(1);
        if (in.read() == -1) {
            return null;
        }
        in.reset();
        String line = readLine(in);
        while (line.isEmpty()) {
            line = readLine(in);  // tolerate stray CR LF between requests
        }
        String[] start = line.split(" ");
        if (start.length != 3) {
            throw new IOException("bad request line: " + line);
        }
        int question = start[1].indexOf('?');
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : question < 0 ? new String[0] : start[1].substring(question + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        Map<String, String> headers = new HashMap<>();  // names in lower case
        while (!(line = readLine(in)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[0];
        // Only Content-Length bodies are read; a chunked request body, which an HTTP/1.1 server
        // must accept, is not decoded.
        if (headers.containsKey("content-length")) {
            body = readExactly(in, Integer.parseInt(headers.get("content-length")));
        }
        String path = question < 0 ? start[1] : start[1].substring(0, question);
        return new Request(start[0], path, start[2], headers, params, body);
    }

    private static byte[] readExactly(InputStream in, int length) throws IOException {
        byte[] data = in.readNBytes(length);
        if (data.length != length) {
            throw new EOFException("body cut short");
        }
        return data;
    }

    /** One line without its CR LF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                throw new EOFException("connection closed mid-request");
            }
            if (line.size() > 65536) {
                throw new IOException("line too long");
            }
            line.write(b);
        }
        String text = line.toString(StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static void write(OutputStream out, Request request, Response response, boolean close)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + response.status() + " " + REASONS.get(response.status()))
                .append("\r\nServer: AppServer-standin\r\nDate: ").append(HTTP_DATE.format(Instant.now()));
        response.headers().forEach((name, value) -> head.append("\r\n").append(name).append(": ").append(value));
        head.append("\r\nContent-Length: ").append(response.body().length)
                .append("\r\nConnection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!request.method().equals("HEAD")) {
            out.write(response.body());
        }
        out.flush();
    }

    // ---- routing: GET /oss/token, else the object store at /BUCKET/key (path style) ----

    private Response handle(Request request) {
        if (request.path().equals("/oss/token")) {
            return request.method().equals("GET") ? token(request)
                    : error(405, "MethodNotAllowed", "Use GET for /oss/token.");
        }
        String path = decode(request.path());
        int slash = path.indexOf('/', 1);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        if (!BUCKET.equals(path.substring(1, slash < 0 ? path.length() : slash))) {
            return error(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        String method = request.method();
        String uploadId = request.params().get("uploadId");
        // The bucket behaves as public-read: object GET and HEAD need no credentials, whereas on
        // OSS that depends on the bucket's ACL.
        boolean publicRead = (method.equals("GET") || method.equals("HEAD")) && uploadId == null;
        String denied = publicRead ? null : checkCredentials(request.headers());
        if (denied != null) {
            return error(403, "AccessDenied", denied);
        }
        if (key.isEmpty()) {
            return error(405, "MethodNotAllowed", "Bucket operations are not supported here.");
        }
        Upload upload = uploadId == null ? null : uploads.get(uploadId);
        if (uploadId != null && (upload == null || !upload.key().equals(key))) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        }
        switch (method) {
            case "GET", "HEAD" -> {
                return upload != null ? listParts(key, uploadId, upload) : getObject(key);
            }
            case "PUT" -> {
                // Unlike OSS, a Content-MD5 header is not checked against the body, and x-oss-*
                // options such as user metadata are neither stored nor returned.
                if (upload == null && !request.params().containsKey("partNumber")) {
                    objects.put(key, request.body());
                    return etagged(request.body());
                }
                return upload == null ? error(404, "NoSuchUpload", "uploadId is required.")
                        : uploadPart(request, upload);
            }
            case "POST" -> {
                if (request.params().containsKey("uploads")) {
                    String id = randomHex(16);
                    uploads.put(id, new Upload(key, new ConcurrentSkipListMap<>()));
                    return xml("<InitiateMultipartUploadResult>" + tag("Bucket", BUCKET) + tag("Key", key)
                            + tag("UploadId", id) + "</InitiateMultipartUploadResult>");
                }
                return upload == null ? error(400, "InvalidArgument", "Expected ?uploads or ?uploadId.")
                        : complete(request, key, uploadId, upload);
            }
            case "DELETE" -> {
                // Only aborting an upload is served; an object DELETE, which OSS supports, gets
                // NoSuchUpload and the object stays.
                if (upload == null) {
                    return error(404, "NoSuchUpload", "uploadId is required.");
                }
                uploads.remove(uploadId);
                return respond(204, null, "");
            }
            default -> {
                return error(405, "MethodNotAllowed", "Method " + method + " is not supported.");
            }
        }
    }

    // ---- the app server's GET /oss/token ----

    private Response token(Request request) {
        if (request.headers().getOrDefault("x-auth-token", "").isBlank()) {
            return respond(200, "application/json", "{\"code\":401,\"msg\":\"X-AUTH-TOKEN required\",\"data\":null}");
        }
        String accessKeyId = "STS." + randomString(24);
        String securityToken = randomString(96);
        issued.put(accessKeyId, securityToken);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("StatusCode", "200");
        data.put("AccessKeyId", accessKeyId);
        data.put("AccessKeySecret", randomString(40));
        data.put("SecurityToken", securityToken);
        data.put("Expiration", EXPIRATION.format(Instant.now().plusSeconds(3600)));
        data.put("BucketName", BUCKET);
        data.put("endpoint", "http://127.0.0.1:" + port);
        StringBuilder json = new StringBuilder();
        data.forEach((name, value) -> json.append(json.length() == 0 ? "" : ",").append(quote(name)).append(':')
                .append(quote(value)));
        return respond(200, "application/json", "{\"code\":0,\"msg\":\"ok\",\"data\":{" + json + "}}");
    }

    // ---- the object store ----

    /** Why the request is refused, or null when it carries credentials issued by /oss/token. */
    private String checkCredentials(Map<String, String> headers) {
        // Only the key id and its security token are compared; unlike OSS, the signature after the
        // colon is never verified, the issued Expiration is never enforced and the request's Date
        // may be any time.
        String authorization = headers.getOrDefault("authorization", "");
        int colon = authorization.lastIndexOf(':');
        if (!authorization.startsWith("OSS ") || colon < 5 || colon == authorization.length() - 1) {
            return "An Authorization header OSS AccessKeyId:Signature is required.";
        }
        String securityToken = issued.get(authorization.substring(4, colon).trim());
        if (securityToken == null) {
            return "The OSS Access Key Id you provided does not exist in our records.";
        }
        return securityToken.equals(headers.get("x-oss-security-token")) ? null
                : "The security token you provided is invalid.";
    }

    /**
     * Unlike OSS, a Range header is ignored, so the whole object always comes back with 200, and
     * no Last-Modified header is sent.
     */
    private Response getObject(String key) {
        byte[] data = objects.get(key);
        if (data == null) {
            return error(404, "NoSuchKey", "The specified key does not exist.");
        }
        Response response = new Response(200, withRequestId("application/octet-stream"), data);
        response.headers().put("ETag", quotedMd5(data));
        return response;
    }

    private Response uploadPart(Request request, Upload upload) {
        String number = request.params().getOrDefault("partNumber", "");
        int partNumber = number.matches("\\d{1,5}") ? Integer.parseInt(number) : 0;
        if (partNumber < 1 || partNumber > 10000) {
            return error(400, "InvalidArgument", "partNumber must be between 1 and 10000.");
        }
        upload.parts().put(partNumber, request.body());
        return etagged(request.body());
    }

    private Response listParts(String key, String uploadId, Upload upload) {
        StringBuilder parts = new StringBuilder();
        int last = 0;
        for (Map.Entry<Integer, byte[]> part : upload.parts().entrySet()) {
            last = part.getKey();
            // Unlike OSS, every part is listed in one page with a fixed LastModified, and
            // max-parts and part-number-marker are ignored.
            parts.append("<Part>").append(tag("PartNumber", String.valueOf(last)))
                    .append(tag("LastModified", "2026-01-01T00:00:00.000Z"))
                    .append(tag("ETag", quotedMd5(part.getValue())))
                    .append(tag("Size", String.valueOf(part.getValue().length))).append("</Part>");
        }
        return xml("<ListPartsResult>" + tag("Bucket", BUCKET) + tag("Key", key) + tag("UploadId", uploadId)
                + tag("PartNumberMarker", "0") + tag("NextPartNumberMarker", String.valueOf(last))
                + tag("MaxParts", "1000") + tag("IsTruncated", "false") + parts + "</ListPartsResult>");
    }

    /** Joins the parts the XML body lists, in PartNumber order; a listed ETag must match the part. */
    private Response complete(Request request, String key, String uploadId, Upload upload) {
        // Unlike OSS, which requires ascending part numbers and at least 100 KB for each part but
        // the last, parts may be listed in any order and be of any size.
        Map<Integer, byte[]> chosen = new TreeMap<>();
        Matcher part = PART.matcher(new String(request.body(), StandardCharsets.UTF_8));
        while (part.find()) {
            Matcher number = PART_NUMBER.matcher(part.group(1));
            Matcher etag = PART_ETAG.matcher(part.group(1));
            byte[] data = number.find() ? upload.parts().get(Integer.parseInt(number.group(1))) : null;
            if (data == null || etag.find() && !etag.group(1).equalsIgnoreCase(md5(data))) {
                return error(400, "InvalidPart", "One or more of the specified parts could not be found.");
            }
            chosen.put(Integer.parseInt(number.group(1)), data);
        }
        if (chosen.isEmpty()) {
            return error(400, "MalformedXML", "The XML you provided lists no parts.");
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        chosen.values().forEach(whole::writeBytes);
        objects.put(key, whole.toByteArray());
        uploads.remove(uploadId);
        String location = "http://127.0.0.1:" + port + "/" + BUCKET + "/"
                + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
        // This ETag is the MD5 of the joined bytes, whereas OSS gives a multipart object an ETag
        // that is not its content MD5.
        return xml("<CompleteMultipartUploadResult>" + tag("Location", location) + tag("Bucket", BUCKET)
                + tag("Key", key) + tag("ETag", quotedMd5(whole.toByteArray())) + "</CompleteMultipartUploadResult>");
    }

    // ---- helpers ----

    private Response respond(int status, String contentType, String body) {
        return new Response(status, withRequestId(contentType), body.getBytes(StandardCharsets.UTF_8));
    }

    private Response xml(String document) {
        return respond(200, "application/xml", XML + document);
    }

    private Response error(int status, String code, String message) {
        Map<String, String> headers = withRequestId("application/xml");
        return new Response(status, headers, (XML + "<Error>" + tag("Code", code) + tag("Message", message)
                + tag("RequestId", headers.get("x-oss-request-id")) + tag("HostId", "127.0.0.1") + "</Error>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private Response etagged(byte[] data) {
        Response response = respond(200, null, "");
        response.headers().put("ETag", quotedMd5(data));
        return response;
    }

    private Map<String, String> withRequestId(String contentType) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        headers.put("x-oss-request-id", randomHex(12));
        return headers;
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return HexFormat.of().withUpperCase().formatHex(data);
    }

    private String randomString(int length) {
        StringBuilder out = new StringBuilder(length);
        random.ints(length, 0, LETTERS.length()).forEach(i -> out.append(LETTERS.charAt(i)));
        return out.toString();
    }

    /** An element with escaped text; quotes stay as they are, so an ETag reads "..." like OSS sends it. */
    private static String tag(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                + "</" + name + ">";
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        text.chars().forEach(c -> out.append(c == '"' || c == '\\' ? "\\" + (char) c
                : c < 0x20 ? String.format("\\u%04x", c) : String.valueOf((char) c)));
        return out.append('"').toString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String quotedMd5(byte[] data) {
        return "\"" + md5(data) + "\"";
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "AppServer");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(AutoCloseable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
            // closing anyway
        }
    }
}
