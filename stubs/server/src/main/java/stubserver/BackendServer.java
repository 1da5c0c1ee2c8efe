package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers the app's API paths
 * from an in-memory state seeded from stubs/server/seed.json (system property stubserver.seed).
 * The app reaches it when the api.host setting names it.
 */
public final class BackendServer {

    private final HttpServer http;
    private final State state;
    private final Routes routes = new Routes();

    /** The areas; each registers its own paths. One line per area. */
    private static List<Handler> areas(State s) {
        return Arrays.asList(
                new UserHandler(s),
                new FollowHandler(s),
                new TopicHandler(s),
                new AddressHandler(s),
                new OrderHandler(s),
                new ThanksHandler(s),
                new CommentHandler(s),
                new SearchHandler(s),
                new BrandHandler(s),
                new FlowerHandler(s),
                new GardenHandler(s),
                new GroupBuyHandler(s),
                new CampaignHandler(s),
                new VideoHandler(s),
                new ConfigHandler(s)
        );
    }

    private BackendServer(int port) throws IOException {
        state = new State(new File(System.getProperty("stubserver.seed", "stubs/server/seed.json")));
        for (Handler h : areas(state)) h.register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        state.base = "http://127.0.0.1:" + port();
    }

    /** Starts a server on the port (0: a free one) and returns it running. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        log("listening on " + server.state.base + " (" + server.routes.size() + " paths)");
        return server;
    }

    /** The server's state: tests read it and open sessions with it. */
    public State state() {
        return state;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = Req.pathOf(ex);
        try {
            Req req = new Req(ex, state);
            Routes.Route route = routes.find(path);
            reply = route == null ? Reply.fail(404, "no such path: " + path).withStatus(404) : route.handle(req);
        } catch (Reply.Refused e) {
            reply = Reply.fail(e.ec, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            reply = Reply.fail(500, String.valueOf(e)).withStatus(500);
        }
        String text = reply.type.startsWith("application/json") ? new String(reply.body, "UTF-8") : "";
        // The IM stand-in asks for pending messages every second; an empty answer isn't logged.
        if (!(path.equals("/imchat/rongyun/pending") && text.endsWith("\"data\":[]}")))
            log(ex.getRequestMethod() + " " + path + " -> " + reply.status
                    + (text.startsWith("{\"success\":false") ? " " + text : ""));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
