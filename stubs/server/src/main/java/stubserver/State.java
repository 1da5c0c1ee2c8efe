package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Everything the server knows, in memory. Each top-level array of the seed file is a table of rows
 * (JSON objects), each row with a numeric "id"; the "config" object holds settings. Handlers read
 * and change rows in place; all requests run on one thread, so no locking is needed.
 */
public final class State {

    public final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** Sign-in codes by mobile, and the captcha passes (uuid to mobile) that let a code be sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    /** Where uploads to the COS stand-in are kept. */
    public final File files;
    /** "http://127.0.0.1:PORT": makes the seed's "/…" links absolute. */
    String base = "";
    private final SecureRandom random = new SecureRandom();

    State(File seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
        for (JsonObject u : table("users")) {
            if (!Json.str(u, "token").isEmpty()) sessions.put(Json.str(u, "token"), Json.num(u, "id"));
        }
        files = Files.createTempDirectory("stubserver-cos").toFile();
    }

    /** The rows of a table; an unknown table is created empty. */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    /** The row with this id ("12" and 12 alike), or null. */
    public JsonObject get(String table, Object id) {
        String key = String.valueOf(id);
        for (JsonObject row : table(table)) {
            if (Json.str(row, "id").equals(key) || String.valueOf(Json.lng(row, "id")).equals(key)) return row;
        }
        return null;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    public JsonObject find(String table, Predicate<JsonObject> test) {
        for (JsonObject row : table(table)) if (test.test(row)) return row;
        return null;
    }

    /** Rows whose field equals value, compared as text (ids may be numbers or strings). */
    public List<JsonObject> where(String table, String field, Object value) {
        String v = String.valueOf(value);
        return where(table, row -> Json.str(row, field).equals(v) || String.valueOf(Json.lng(row, field)).equals(v));
    }

    /** Adds a row; gives it the next id and a "ctime" (ms) when it has none. */
    public JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        if (!row.has("ctime")) row.addProperty("ctime", now());
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, Predicate<JsonObject> test) {
        return table(table).removeIf(test);
    }

    public int nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) max = Math.max(max, Json.lng(row, "id"));
        return (int) max + 1;
    }

    /** A settings object from the seed's "config" section ({} when absent). */
    public JsonObject config(String name) {
        return Json.obj(Json.obj(seed, "config"), name);
    }

    public JsonObject user(Object id) {
        return get("users", id);
    }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    /** Opens a session for the user; the token goes back to the app, which sends it as X-Token. */
    public String newSession(JsonObject user) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "u" + Json.num(user, "id");
        sessions.put(token, Json.num(user, "id"));
        return token;
    }

    /** A fresh number of the given length (sign-in codes). */
    public String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    /** "/img/a.png" becomes "http://127.0.0.1:PORT/img/a.png"; other text stays. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path == null ? "" : path;
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
