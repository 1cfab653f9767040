/*
 * MpcStandIn: a plain stand-in for the media processing service and the IAM service, for trying
 * the client on this machine. It is not either service: it stores what it is sent, lists, replaces
 * and deletes it, and processes no media (every task stays WAITING). JDK only; run it with
 *
 *     java stubs/MpcStandIn.java [port]
 *
 * It listens on 127.0.0.1 (port 8080 by default). Its one account comes from the environment:
 * MPC_STANDIN_USER, MPC_STANDIN_PASSWORD, MPC_STANDIN_DOMAIN, MPC_STANDIN_AK and MPC_STANDIN_SK.
 * Requests to /v1/{project_id}/... need an X-Auth-Token that it issued, or an SDK-HMAC-SHA256
 * Authorization signed with the account's SK or an issued temporary secret.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MpcStandIn {

    private static final List<String> TASK_PATHS = Arrays.asList("transcodings", "thumbnails", "concat",
            "encryptions", "animated-graphics", "extract-metadata", "remux", "audio/services/merge_channels/task",
            "audio/services/reset_tracks/task");

    private static final List<String> NUMERIC_TEMPLATE_PATHS = Arrays.asList("template/transcodings",
            "template/thumbnails");

    private static final String WATERMARK_TEMPLATE_PATH = "template/watermark";

    private static final DateTimeFormatter CREATE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
            .withZone(ZoneOffset.UTC);

    private final Map<String, String> account = new HashMap<>();

    /** Issued IAM tokens and their expiry. */
    private final Map<String, Instant> tokens = new HashMap<>();

    /** Issued temporary access keys: access -> {secret, securitytoken, expires_at}. */
    private final Map<String, String[]> temporaryKeys = new HashMap<>();

    /** Stored entries by "{project_id}/{path}", then by id. */
    private final Map<String, Map<String, Map<String, Object>>> store = new HashMap<>();

    private final AtomicLong nextId = new AtomicLong(1000);

    public static void main(String[] args) throws IOException {
        MpcStandIn standIn = new MpcStandIn();
        for (String name : new String[] {"USER", "PASSWORD", "DOMAIN", "AK", "SK"}) {
            String value = System.getenv("MPC_STANDIN_" + name);
            if (value == null || value.isEmpty()) {
                System.err.println("Set MPC_STANDIN_USER, MPC_STANDIN_PASSWORD, MPC_STANDIN_DOMAIN, MPC_STANDIN_AK"
                        + " and MPC_STANDIN_SK");
                System.exit(2);
            }
            standIn.account.put(name, value);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        System.out.println("MpcStandIn listening on http://127.0.0.1:" + port);
    }

    private static final class Reply {
        final int code;
        final String body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_code", "STANDIN." + code);
        body.put("error_msg", message);
        return new Reply(code, Json.write(body));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            reply = route(exchange, body);
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        }
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.code, -1);
        } else {
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private synchronized Reply route(HttpExchange exchange, byte[] body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        if (path.equals("/v3/auth/tokens") && method.equals("POST")) {
            return issueToken(parseObject(body));
        }
        if (path.equals("/v3.0/OS-CREDENTIAL/securitytokens") && method.equals("POST")) {
            return issueTemporaryKey(exchange.getRequestHeaders().getFirst("X-Auth-Token"), parseObject(body));
        }
        if (!path.startsWith("/v1/")) {
            return error(404, "No such path: " + path);
        }
        String rest = path.substring("/v1/".length());
        int slash = rest.indexOf('/');
        String resource = slash < 0 ? "" : rest.substring(slash + 1);
        boolean task = TASK_PATHS.contains(resource);
        boolean numericTemplate = NUMERIC_TEMPLATE_PATHS.contains(resource);
        if (!task && !numericTemplate && !resource.equals(WATERMARK_TEMPLATE_PATH)) {
            return error(404, "No such path: " + path);
        }
        if (!authorized(exchange, body)) {
            return error(401, "The request is not authorized");
        }
        Map<String, Map<String, Object>> entries = store.computeIfAbsent(rest, key -> new LinkedHashMap<>());
        String idName = task ? "task_id" : "template_id";
        List<String[]> query = query(exchange.getRequestURI().getRawQuery());
        switch (method) {
            case "POST": {
                Map<String, Object> entry = parseObject(body);
                String id = String.valueOf(nextId.incrementAndGet());
                Object idValue = numericTemplate ? (Object) new BigDecimal(id) : id;
                entry.put(idName, idValue);
                if (task) {
                    entry.put("status", "WAITING");
                    entry.put("create_time", CREATE_TIME.format(Instant.now()));
                }
                entries.put(id, entry);
                Map<String, Object> created = new LinkedHashMap<>();
                created.put(idName, idValue);
                return new Reply(200, Json.write(created));
            }
            // Only the id filter is applied here: page, size, status and any other query
            // parameters are ignored, and every matching entry is listed. The media processing
            // service filters by status and returns results in pages.
            case "GET": {
                List<String> ids = new ArrayList<>();
                for (String[] param : query) {
                    if (param[0].equals(idName)) {
                        ids.add(param[1]);
                    }
                }
                List<Object> found = new ArrayList<>();
                entries.forEach((id, entry) -> {
                    if (ids.isEmpty() || ids.contains(id)) {
                        found.add(entry);
                    }
                });
                Map<String, Object> listed = new LinkedHashMap<>();
                listed.put(task ? "task_array" : "template_array", found);
                return new Reply(200, Json.write(listed));
            }
            case "PUT": {
                if (task) {
                    return error(405, "Tasks cannot be replaced");
                }
                Map<String, Object> entry = parseObject(body);
                String id = Json.text(entry.get(idName));
                if (id == null || !entries.containsKey(id)) {
                    return error(404, "No template " + id);
                }
                entries.put(id, entry);
                return new Reply(200, "{}");
            }
            case "DELETE": {
                String id = null;
                for (String[] param : query) {
                    if (param[0].equals(idName)) {
                        id = param[1];
                    }
                }
                if (id == null || entries.remove(id) == null) {
                    return error(404, "No entry " + id);
                }
                return new Reply(204, null);
            }
            default:
                return error(405, "Method not allowed: " + method);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parseObject(byte[] body) {
        Object value = Json.parse(new String(body, StandardCharsets.UTF_8));
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("the body is not a JSON object");
        }
        return (Map<String, Object>) value;
    }

    private Reply issueToken(Map<String, Object> body) {
        Object user = Json.at(body, "auth", "identity", "password", "user");
        if (!account.get("USER").equals(Json.at(user, "name"))
                || !account.get("PASSWORD").equals(Json.at(user, "password"))
                || !account.get("DOMAIN").equals(Json.at(user, "domain", "name"))) {
            return error(401, "The user name, password or domain name is wrong");
        }
        String token = "token-" + UUID.randomUUID();
        Instant expiresAt = Instant.now().plusSeconds(24 * 3600);
        tokens.put(token, expiresAt);
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("expires_at", expiresAt.toString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("token", inner);
        Reply created = new Reply(201, Json.write(reply));
        created.headers.put("X-Subject-Token", token);
        return created;
    }

    private boolean validToken(String token) {
        Instant expiresAt = token == null ? null : tokens.get(token);
        return expiresAt != null && expiresAt.isAfter(Instant.now());
    }

    private Reply issueTemporaryKey(String token, Map<String, Object> body) {
        if (!validToken(token)) {
            return error(401, "The X-Auth-Token is not valid");
        }
        Object duration = Json.at(body, "auth", "identity", "token", "duration-seconds");
        // The duration defaults to 900 seconds and is used as given with no range check. IAM
        // accepts only 900 to 86400 seconds, so a request granted here may be refused by the real
        // service.
        long seconds = duration == null ? 900 : Long.parseLong(Json.text(duration));
        String access = "TMPAK" + UUID.randomUUID().toString().replace("-", "").substring(0, 15).toUpperCase();
        String[] key = {UUID.randomUUID().toString(), "sec-" + UUID.randomUUID(),
            Instant.now().plusSeconds(seconds).toString()};
        temporaryKeys.put(access, key);
        Map<String, Object> credential = new LinkedHashMap<>();
        credential.put("access", access);
        credential.put("secret", key[0]);
        credential.put("securitytoken", key[1]);
        credential.put("expires_at", key[2]);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("credential", credential);
        return new Reply(201, Json.write(reply));
    }

    /**
     * An issued token, or a signature that matches the one recomputed with the account's SK or an
     * issued temporary secret (then its security token must be sent and signed too).
     */
    private boolean authorized(HttpExchange exchange, byte[] body) {
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        if (token != null) {
            return validToken(token);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String prefix = "SDK-HMAC-SHA256 ";
        if (authorization == null || !authorization.startsWith(prefix)) {
            return false;
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : authorization.substring(prefix.length()).split(",")) {
            String[] pair = part.trim().split("=", 2);
            parts.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        String access = parts.getOrDefault("Access", "");
        List<String> signedHeaders = Arrays.asList(parts.getOrDefault("SignedHeaders", "").split(";"));
        String secret;
        if (access.equals(account.get("AK"))) {
            secret = account.get("SK");
        } else if (temporaryKeys.containsKey(access)) {
            String[] key = temporaryKeys.get(access);
            String securityToken = exchange.getRequestHeaders().getFirst("X-Security-Token");
            if (Instant.parse(key[2]).isBefore(Instant.now()) || !key[1].equals(securityToken)
                    || !signedHeaders.contains("x-security-token")) {
                return false;
            }
            secret = key[0];
        } else {
            return false;
        }
        if (!signedHeaders.contains("host") || !signedHeaders.contains("x-sdk-date")) {
            return false;
        }
        // The date is signed, but its age is never compared with the clock, so an old signature
        // keeps working here. The API gateway signing scheme rejects a request whose X-Sdk-Date is
        // too far from server time.
        String date = exchange.getRequestHeaders().getFirst("X-Sdk-Date");

        StringBuilder canonicalPath = new StringBuilder();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                canonicalPath.append('/').append(encode(decode(segment, false)));
            }
        }
        canonicalPath.append('/');
        List<String[]> params = new ArrayList<>();
        for (String[] param : query(exchange.getRequestURI().getRawQuery())) {
            params.add(new String[] {encode(param[0]), encode(param[1])});
        }
        params.sort(Comparator.comparing((String[] param) -> param[0]).thenComparing(param -> param[1]));
        List<String> canonicalQuery = new ArrayList<>();
        for (String[] param : params) {
            canonicalQuery.add(param[0] + "=" + param[1]);
        }
        List<String> names = new ArrayList<>(signedHeaders);
        names.sort(null);
        StringBuilder canonicalHeaders = new StringBuilder();
        for (String name : names) {
            String value = exchange.getRequestHeaders().getFirst(name);
            canonicalHeaders.append(name).append(':').append(value == null ? "" : value.trim()).append('\n');
        }
        String canonicalRequest = exchange.getRequestMethod().toUpperCase() + "\n" + canonicalPath + "\n"
                + String.join("&", canonicalQuery) + "\n" + canonicalHeaders + "\n" + String.join(";", names)
                + "\n" + hex(sha256(body));
        String stringToSign = "SDK-HMAC-SHA256\n" + date + "\n"
                + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
        String expected = hex(hmacSha256(secret, stringToSign));
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                parts.getOrDefault("Signature", "").getBytes(StandardCharsets.UTF_8));
    }

    /** The query's parameters, decoded, in order; a name without '=' has the value "". */
    private static List<String[]> query(String rawQuery) {
        List<String[]> params = new ArrayList<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.add(new String[] {decode(nameValue[0], true),
                    nameValue.length > 1 ? decode(nameValue[1], true) : ""});
            }
        }
        return params;
    }

    private static String decode(String value, boolean plusIsSpace) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length()) {
                bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bytes.write(' ');
            } else {
                byte[] raw = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** UTF-8 bytes; A-Z a-z 0-9 - _ . ~ stay, every other byte becomes %XX. */
    private static String encode(String value) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (Character.isLetterOrDigit(c) && c < 128 || c == '-' || c == '_' || c == '.' || c == '~') {
                encoded.append((char) c);
            } else {
                encoded.append(String.format("%%%02X", c));
            }
        }
        return encoded.toString();
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacSha256(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The little JSON this stand-in needs: objects, arrays, strings, numbers, booleans, null. */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.pos != text.length()) {
                throw new IllegalArgumentException("unexpected text after JSON at " + json.pos);
            }
            return value;
        }

        /** The value at the given object keys, or null where one is missing. */
        static Object at(Object value, String... keys) {
            for (String key : keys) {
                if (!(value instanceof Map)) {
                    return null;
                }
                value = ((Map<?, ?>) value).get(key);
            }
            return value;
        }

        /** A string as it is, a number in plain digits, else null. */
        static String text(Object value) {
            if (value instanceof BigDecimal) {
                return ((BigDecimal) value).toPlainString();
            }
            return value instanceof String ? (String) value : null;
        }

        private void space() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private char next() {
            space();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            return text.charAt(pos);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + pos);
            }
            pos++;
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                pos++;
                Map<String, Object> object = new LinkedHashMap<>();
                if (next() == '}') {
                    pos++;
                    return object;
                }
                do {
                    String key = string();
                    expect(':');
                    object.put(key, value());
                } while (more('}'));
                return object;
            }
            if (c == '[') {
                pos++;
                List<Object> array = new ArrayList<>();
                if (next() == ']') {
                    pos++;
                    return array;
                }
                do {
                    array.add(value());
                } while (more(']'));
                return array;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + pos);
            }
            return new BigDecimal(text.substring(start, pos));
        }

        /** After an element: true at ',', false at the closing bracket. */
        private boolean more(char close) {
            char c = next();
            pos++;
            if (c == ',') {
                return true;
            }
            if (c != close) {
                throw new IllegalArgumentException("expected ',' or '" + close + "' at " + (pos - 1));
            }
            return false;
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    throw new IllegalArgumentException("unterminated string");
                }
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char escaped = text.charAt(pos++);
                switch (escaped) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: out.append(escaped);
                }
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String separator = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(separator);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    separator = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String separator = "";
                for (Object element : (List<?>) value) {
                    out.append(separator);
                    write(element, out);
                    separator = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else if (value instanceof BigDecimal) {
                out.append(((BigDecimal) value).toPlainString());
            } else {
                out.append(value);
            }
        }
    }
}
