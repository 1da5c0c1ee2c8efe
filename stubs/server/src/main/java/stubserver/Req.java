package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: its path, all its parameters in one object (query, form fields, the top level of a
 * JSON body, the text parts of a multipart body; later sources win), the file parts, the raw body
 * and the caller. The body's format is read from the body itself, because the app sends
 * "Content-Type: application/json" on forms and uploads too.
 */
public final class Req {

    public final String method;
    public final String path;
    public final JsonObject params = new JsonObject();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final byte[] body;
    /** The caller's user row, or null for a guest. */
    public final JsonObject user;
    final String token;

    public static final class Part {
        public final String filename;
        public final String type;
        public final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    Req(HttpExchange ex, State state) throws IOException {
        method = ex.getRequestMethod();
        path = pathOf(ex);
        body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!method.equals("PUT")) {
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            } else if (text.startsWith("--")) {
                parseMultipart(contentType, text);
            } else if (text.contains("=") && !text.startsWith("[")) {
                parseForm(text);
            }
        }
        String t = ex.getRequestHeaders().getFirst("X-Token");
        if (t == null || t.isEmpty()) t = str("token");
        token = t == null ? "" : t;
        user = state.userByToken(token);
    }

    /** The path as sent: a request for "//a/b" has no host "a" (as URI reads it) but the path "/a/b". */
    static String pathOf(HttpExchange ex) {
        String p = ex.getRequestURI().getRawSchemeSpecificPart();
        return p.indexOf('?') < 0 ? p : p.substring(0, p.indexOf('?'));
    }

    /** The first non-empty of the named parameters as text ("" if none). */
    public String str(String... keys) {
        for (String k : keys) {
            String s = Json.str(params, k);
            if (!s.isEmpty()) return s;
        }
        return "";
    }

    public int num(String key, int def) {
        String s = str(key);
        try {
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(String key, boolean def) {
        String s = str(key);
        return s.isEmpty() ? def : s.equals("true") || s.equals("1");
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** A list parameter; a JSON array, or one value given as text. */
    public JsonArray arr(String key) {
        JsonElement e = params.get(key);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (e != null && !e.isJsonNull()) a.add(e);
        return a;
    }

    /** The caller, or a refusal that sends the app to its login. */
    public JsonObject me() {
        if (user == null) throw new Reply.Refused(Reply.NEED_LOGIN, "请先登录");
        return user;
    }

    public int myId() {
        return Json.num(me(), "id");
    }

    /** The caller's id, 0 for a guest. */
    public int guestOrId() {
        return user == null ? 0 : Json.num(user, "id");
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            params.add(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                    new JsonPrimitive(URLDecoder.decode(pair.substring(i + 1), "UTF-8")));
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void parseMultipart(String contentType, String text) {
        int b = contentType.indexOf("boundary=");
        String boundary = b >= 0 ? contentType.substring(b + 9).replace("\"", "").trim()
                : text.substring(2, text.indexOf('\n')).trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                    files.put(name.group(1), new Part(file.group(1), type.find() ? type.group(1) : "", data));
                } else {
                    params.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
