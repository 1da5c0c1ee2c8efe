package stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The path table. Paths are matched whatever the method, without case, with repeated and trailing
 * slashes dropped ("/aa039//v1/x/" is "/aa039/v1/x"). A path registered twice is a start-up error,
 * so two areas can't silently claim the same path.
 */
public final class Routes {

    public interface Route {
        Reply handle(Req r) throws Exception;
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    /** Registers one handler under each of the given paths. */
    public void on(Route route, String... paths) {
        for (String p : paths) put(exact, normalize(p), route);
    }

    /** Registers a handler for every path under prefix (e.g. "/cos/"). */
    public void prefix(String prefix, Route route) {
        put(prefixes, normalize(prefix) + "/", route);
    }

    Route find(String path) {
        String p = normalize(path);
        Route r = exact.get(p);
        if (r != null) return r;
        for (Map.Entry<String, Route> e : prefixes.entrySet()) {
            if ((p + "/").startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    int size() {
        return exact.size() + prefixes.size();
    }

    private static void put(Map<String, Route> map, String key, Route route) {
        if (map.put(key, route) != null) throw new IllegalStateException("path registered twice: " + key);
    }

    static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.ROOT);
    }
}
