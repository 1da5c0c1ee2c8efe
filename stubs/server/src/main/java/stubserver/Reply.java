package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * One answer. The app's wrappers (BaseResponse, BaseResponseArray, ApiResponse and the raw JSON of
 * ShareRequestManager) all read one envelope: {"success":true,"data":…} or
 * {"success":false,"err":{"ec":code,"em":message}}.
 */
public final class Reply {

    /** Not signed in or the token is unknown: the app ends the session and opens the login. */
    public static final int NEED_LOGIN = 4001;
    /** Any other refusal: the app shows em. */
    public static final int REFUSED = 1001;

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** Success with data; the callers unwrap data and treat a null as an error, so none is sent. */
    public static Reply ok(Object data) {
        JsonElement d = Json.tree(data);
        JsonObject o = Json.obj("success", true, "data", d.isJsonNull() ? new JsonObject() : d);
        return json(o);
    }

    /** Success without a payload ({} for BaseResponse<Any>). */
    public static Reply ok() {
        return ok(new JsonObject());
    }

    public static Reply fail(int ec, String em) {
        return json(Json.obj("success", false, "err", Json.obj("ec", ec, "em", em)));
    }

    /** A JSON document as it is (for the few callers that parse a bare body). */
    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(int status, String type, byte[] body) {
        return new Reply(status, type, body);
    }

    Reply withStatus(int status) {
        return new Reply(status, type, body);
    }

    /** Thrown by a handler to refuse: becomes fail(ec, em) with HTTP 200, as the app expects. */
    public static final class Refused extends RuntimeException {
        final int ec;

        public Refused(int ec, String em) {
            super(em);
            this.ec = ec;
        }
    }

    public static Refused refuse(String em) {
        return new Refused(REFUSED, em);
    }
}
