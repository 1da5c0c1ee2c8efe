package com.rendator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host: what the phone and the app's servers would do. Starts the backend stand-in on a free
 * loopback port, points the app at it (api.host), launches the manifest's launcher activity and
 * follows the steps in the file named by -Dsteps, printing the screen after each one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Each screen started for a result: the screen that asked and the intent it asked with. */
    private final Map<Activity, Map.Entry<Activity, Intent>> askedBy = new HashMap<>();
    /** The latest request to the gallery or the camera, and the screen that made it. */
    private Map.Entry<Activity, Intent> gallery;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private Activity anyActivity;
    private int stepsSinceBoot = 1000;

    private static int port;
    private static stubserver.BackendServer server;

    /**
     * Starts a fresh backend stand-in (the seed's state) on this process's port (a free one, chosen at the first
     * call) and points the app at it. Call it before the app starts (@BeforeClass): each test class runs in its
     * own process.
     */
    public static stubserver.BackendServer backend() throws Exception {
        if (server != null) server.stop();
        server = stubserver.BackendServer.start(port);
        port = server.port();
        System.setProperty("api.host", "http://127.0.0.1:" + port);
        return server;
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend();
    }

    @Test
    public void run() throws Exception {
        launch();
        print("start");
        String steps = System.getProperty("steps");
        if (steps == null) return;
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line);
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            settle(300);
            print(line);
        }
    }

    /** A seeded user signed in: the session as the app's mobile login stores it (the login itself is SignInBySmsCodeTest's). */
    public static void signIn(int userId) {
        com.google.gson.JsonObject u = server.state().user(userId);
        com.rendator.support.data.model.info.LoginInfo info = new com.rendator.support.data.model.info.LoginInfo();
        info.setToken(server.state().newSession(u));
        info.setXwsToken(info.getToken());
        info.setPhone(u.get("mobile").getAsString());
        com.rendator.support.data.model.info.UserInfo user = new com.rendator.support.data.model.info.UserInfo();
        user.setUserId(String.valueOf(userId));
        user.setUserName(u.get("name").getAsString());
        info.setUserInfo(user);
        com.rendator.support.data.DataCenter.setLoginInfo(info);
    }

    /** A request to the backend stand-in as the signed-in user: what the server now answers. */
    public static String post(String path, String form) throws Exception {
        return post(com.rendator.support.data.DataCenter.getToken(), path, form);
    }

    /** The same request in another session (a member acting on another phone, without signing in on this one). */
    public static String post(String token, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("api.host") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-Token", token);
        try (java.io.OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Launches the app and goes through the welcome pages of a new install to the main screen. */
    public void home() throws Exception {
        launch();
        step("swipe viewpager");
        step("swipe viewpager");
        step("click entrance");
        settle(1000);
    }

    /** The phone: permissions allowed, sound played; then the launcher activity, as a tap on the app's icon. */
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's clock is set to its users' time zone
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // frames come as the clock passes, as a display's vsync does
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // the device plays any sound it is given (the scanner's beep)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a step counter, and the gallery's pictures in the media store
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        for (String authority : new String[]{"media", "com.android.providers.media.documents"}) {
            android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
            info.authority = authority;
            Robolectric.buildContentProvider(MediaStand.class).create(info);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle(500);
    }

    /** One step as in a steps file. */
    public void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "open":
                Postcard card = ARouter.getInstance().build(w[1]);
                if (w.length > 2) {
                    for (String kv : w[2].split("\\s+")) {
                        int eq = kv.indexOf('=');
                        extra(card, kv.substring(0, eq), kv.substring(eq + 1));
                    }
                }
                card.navigation(top());
                break;
            case "click":
                View v = find(line.substring(6).trim());
                if (v == null) System.out.println("!! nothing to click: " + line);
                else if (v.isEnabled()) v.performClick();
                break;
            case "press":
                View l = find(line.substring(6).trim());
                if (l == null) System.out.println("!! nothing to press: " + line);
                else if (l.isEnabled()) l.performLongClick();
                break;
            case "type":
                View e = find(w[1]);
                String text = w.length > 2 ? w[2] : "";
                if (text.startsWith("sms:")) text = smsCode(text.substring(4));
                if (e instanceof EditText) ((EditText) e).setText(text);
                else System.out.println("!! no text field: " + w[1]);
                break;
            case "paste":
                View f = find(w[1]);
                ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                if (f instanceof EditText && clip != null) ((EditText) f).append(clip.getItemAt(0).coerceToText(f.getContext()));
                else System.out.println("!! nothing to paste into " + w[1]);
                break;
            case "enter":
                View k = find(w[1]);
                if (k instanceof TextView) {
                    int action = ((TextView) k).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((TextView) k).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                } else System.out.println("!! no text field: " + w[1]);
                break;
            case "scroll":
                View list = find(w[1]);
                if (list == null) System.out.println("!! nothing to scroll: " + w[1]);
                else drag(list, 0, w.length > 2 && w[2].trim().equals("down") ? 1 : -1);
                break;
            case "tap":
                touch(Float.parseFloat(w[1]), Float.parseFloat(w[2].trim()));
                break;
            case "pick":
                pick(line.substring(5).trim().split("\\s+"));
                break;
            case "install":
                android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
                pkg.packageName = w[1];
                pkg.applicationInfo = new android.content.pm.ApplicationInfo();
                pkg.applicationInfo.packageName = w[1];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
                break;
            case "walk":
                walk(Integer.parseInt(w[1]));
                break;
            case "push":
                push(line.substring(5).trim());
                break;
            case "js":
                js(w[1], w.length > 2 ? w[2] : "{}");
                break;
            case "swipe":
                View p = find(w[1]);
                if (p instanceof android.support.v4.view.ViewPager) {
                    android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) p;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else if (p != null) drag(p, -1, 0);
                else System.out.println("!! nothing to swipe: " + w[1]);
                break;
            case "back":
                List<Dialog> shown = dialogs();
                if (!shown.isEmpty()) shown.get(0).onBackPressed();
                else if (top() != null) top().onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                System.out.println("!! unknown step: " + line);
        }
    }

    /** An extra put with the type that the route table declares for the screen (as ARouterAgent does for path codes). */
    private static void extra(Postcard card, String key, String value) {
        Map<String, RouteMeta> atlas = new HashMap<>();
        try {
            ((IRouteGroup) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + card.getGroup()).newInstance()).loadInto(atlas);
        } catch (Exception ignored) {
        }
        RouteMeta meta = atlas.get(card.getPath());
        Integer type = meta == null || meta.getParamsType() == null ? null : meta.getParamsType().get(key);
        TypeKind kind = type == null ? TypeKind.STRING : TypeKind.values()[type];
        switch (kind) {
            case BOOLEAN: card.withBoolean(key, Boolean.parseBoolean(value)); break;
            case BYTE: card.withByte(key, Byte.parseByte(value)); break;
            case SHORT: card.withShort(key, Short.parseShort(value)); break;
            case INT: card.withInt(key, Integer.parseInt(value)); break;
            case LONG: card.withLong(key, Long.parseLong(value)); break;
            case CHAR: card.withChar(key, value.charAt(0)); break;
            case FLOAT: card.withFloat(key, Float.parseFloat(value)); break;
            case DOUBLE: card.withDouble(key, Double.parseDouble(value)); break;
            default: card.withString(key, value);
        }
    }

    /** The last SMS code the backend stand-in sent to the mobile: a sign-in code, else a phone check's. */
    public static String smsCode(String mobile) throws Exception {
        java.lang.reflect.Field codes = server.state().getClass().getDeclaredField("smsCodes");
        codes.setAccessible(true);
        String code = ((Map<String, String>) codes.get(server.state())).get(mobile);
        if (code != null) return code;
        for (com.google.gson.JsonObject c : server.state().where("smsChecks", "phone", mobile)) code = c.get("code").getAsString();
        return code;
    }

    /**
     * A finger drags the view's content across its shown part, up, down or left (towardX, towardY). It lets
     * go without a fling, so its scroll ends idle.
     */
    private void drag(View v, int towardX, int towardY) {
        android.graphics.Rect shown = new android.graphics.Rect();
        v.getGlobalVisibleRect(shown);
        float x = towardX < 0 ? shown.right - 2 : shown.exactCenterX(), y = towardY < 0 ? shown.bottom - 2 : towardY > 0 ? shown.top + 1 : shown.exactCenterY();
        float dx = towardX * (shown.width() - 3), dy = towardY * (shown.height() - 3);
        View root = frame(v.getRootView());
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static Bitmap frameBuffer;
    /** The windows drawn so far: a view that was never drawn doesn't report its changes to its window. */
    private static final Set<View> drawn = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** Draws the window as a frame does, so that running scrolls (a pager's page turn) reach their place. */
    private static View frame(View root) {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        if (frameBuffer == null || frameBuffer.getWidth() != w || frameBuffer.getHeight() != h) frameBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(frameBuffer));
        drawn.add(root);
        return root;
    }

    /** A tap at a point of the uppermost window, as a touch. */
    private void touch(float x, float y) {
        View root = frame(windows().get(0));
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The gallery or the camera answers the latest request with the files: media-store items, or the photo taken. A leading
     *  `media` answers a content request as a gallery app does, with plain media-store items rather than documents. */
    private void pick(String[] files) throws Exception {
        boolean media = files[0].equals("media");
        if (media) files = java.util.Arrays.copyOfRange(files, 1, files.length);
        if (gallery == null) {
            System.out.println("!! no gallery or camera was asked");
            return;
        }
        Intent ask = gallery.getValue(), data = new Intent();
        Activity caller = gallery.getKey();
        gallery = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.getAction())) {
            Uri out = ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out != null) {
                try (java.io.OutputStream o = caller.getContentResolver().openOutputStream(out)) {
                    Files.copy(new File(files[0]).toPath(), o);
                }
            } else data.putExtra("data", android.graphics.BitmapFactory.decodeFile(files[0]));
        } else {
            for (String file : files) {
                MediaStand.files.add(new File(file).getAbsoluteFile());
                int id = MediaStand.files.size();
                Uri uri = media || Intent.ACTION_PICK.equals(ask.getAction())
                        ? Uri.parse("content://media/external/images/media/" + id)
                        : Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
                if (data.getData() == null) data.setData(uri);
                if (data.getClipData() == null) data.setClipData(ClipData.newRawUri("", uri));
                else data.getClipData().addItem(new ClipData.Item(uri));
            }
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shadowOf(caller).receiveResult(ask, Activity.RESULT_OK, data);
    }

    /** The step counter counts the steps walked, reporting to the listeners before and after. */
    private void walk(int steps) {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (shadowOf(sm).getListeners().isEmpty()) System.out.println("!! no listener on the step counter");
        for (int count : new int[]{stepsSinceBoot, stepsSinceBoot += steps}) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{count}).setTimestamp(System.nanoTime()).build(), sensor);
            settle(100);
        }
    }

    /** The push service hands the payload to the app's push service; the user taps the notification it posts. */
    private void push(String payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.igexin.sdk.message.GTTransmitMessage msg = new com.igexin.sdk.message.GTTransmitMessage();
        set(msg, "payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        set(msg, "taskId", "task" + SystemClock.uptimeMillis());
        set(msg, "messageId", "msg" + SystemClock.uptimeMillis());
        Robolectric.buildService(com.rendator.support.thirdparty.getui.GeTuiClientService.class).create().get().onReceiveMessageData(app, msg);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        if (shown.isEmpty()) {
            System.out.println("!! no notification");
            return;
        }
        Notification n = shown.get(shown.size() - 1);
        System.out.println("notification: " + shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        n.contentIntent.send();
    }

    private static void set(Object o, String name, Object value) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    /** The shown web page's script calls a bridge method, as window._dsbridge.call(method, args) does. */
    private void js(String method, String args) throws Exception {
        WebView web = webView(windows().get(windows().size() - 1));
        if (web == null) {
            System.out.println("!! no web page");
            return;
        }
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // the page's script hands a callback to an asynchronous method: a stub named in the arguments
        java.lang.reflect.Field api = web.getClass().getDeclaredField("jsApi");
        api.setAccessible(true);
        Object jsApi = api.get(web);
        for (java.lang.reflect.Method m : jsApi == null ? new java.lang.reflect.Method[0] : jsApi.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == 2) args = new org.json.JSONObject(args).put("_dscbstub", "dscb0").toString();
        }
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        System.out.println("js: " + call.invoke(bridge, method, args));
    }

    private static WebView webView(View v) {
        if (v instanceof WebView && v.isShown()) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView f = webView(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            stack.add(c);
            anyActivity = c.get();
            // as one transaction of the system: nothing else runs on the main thread until the new screen's first frame
            android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
            int barrier = queue.postSyncBarrier();
            try {
                if (below != null) below.pause();
                c.setup();
                shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            } catch (Throwable t) {
                stack.remove(c);
                if (below != null) below.resume();
                throw t;
            } finally {
                queue.removeSyncBarrier(barrier);
            }
            if (below != null) below.stop();
            return c.get();
        } catch (Throwable t) {
            System.out.println("!! " + intent.getComponent() + " failed: " + t);
            t.printStackTrace(System.out);
            return null;
        }
    }

    /** A started service is created once and given each start; an IntentService handles each intent. */
    private void run(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
                return;
            }
            ServiceController<? extends Service> c = services.get(cls.getName());
            if (c == null) services.put(cls.getName(), c = Robolectric.buildService(cls, intent).create());
            c.withIntent(intent).startCommand(0, services.size());
        } catch (Throwable t) {
            System.out.println("!! service " + intent.getComponent() + " failed: " + t);
            t.printStackTrace(System.out);
        }
    }

    /** Lets time pass: background work runs, the main looper runs, started activities come up, finished ones go. */
    public void settle(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            try {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                // the frame draws the windows that are new or whose views changed
                for (View root : windows()) if (root.isDirty() || !drawn.contains(root)) frame(root);
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            ShadowActivity.IntentForResult next;
            while ((next = nextStarted()) != null) {
                Intent intent = next.intent;
                ComponentName c = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                Map.Entry<Activity, Intent> ask = new AbstractMap.SimpleEntry<>(top(), intent);
                int at = c == null ? -1 : running(c);
                if (at >= 0) {
                    // a singleTask screen comes to the front with the intent; the screens above it finish
                    ActivityController<? extends Activity> front = stack.get(at);
                    boolean onTop = at == stack.size() - 1;
                    for (int i = at + 1; i < stack.size(); i++) stack.get(i).get().finish();
                    if (onTop) front.pause();
                    front.newIntent(new Intent(intent).setComponent(c));
                    if (onTop) front.resume();
                } else if (c != null) {
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (ActivityController<? extends Activity> s : stack) s.get().finish();
                    Activity a = start(new Intent(intent).setComponent(c));
                    if (a != null && next.requestCode >= 0) askedBy.put(a, ask);
                } else if (Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE).contains(intent.getAction())) {
                    gallery = ask;
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) run(service);
            boolean topResumed = true;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    boolean wasTop = i == stack.size();
                    try {
                        // its result goes back to the screen that asked for it
                        Map.Entry<Activity, Intent> ask = askedBy.remove(a);
                        if (ask != null && ask.getKey() != null && !ask.getKey().isDestroyed()) {
                            shadowOf(ask.getKey()).receiveResult(ask.getValue(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                        }
                        if (!a.isDestroyed()) (wasTop && topResumed ? gone.pause().stop() : gone).destroy();
                        if (wasTop) {
                            // the screen below comes back, unless it finishes too
                            topResumed = i > 0 && !stack.get(i - 1).get().isFinishing();
                            if (topResumed) stack.get(i - 1).restart().resume();
                        }
                    } catch (RuntimeException e) {
                        System.out.println("!! " + e);
                        e.printStackTrace(System.out);
                    }
                }
            }
        } while (SystemClock.uptimeMillis() < end);
    }

    /** Where in the stack a singleTask screen of this class runs, or -1. */
    private int running(ComponentName c) {
        try {
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return -1;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return -1;
        }
        for (int i = 0; i < stack.size(); i++) {
            Activity a = stack.get(i).get();
            if (a.getClass().getName().equals(c.getClassName()) && !a.isFinishing()) return i;
        }
        return -1;
    }

    /** The next activity the app started, with its request code (the system's list of starts is one for the process). */
    private ShadowActivity.IntentForResult nextStarted() {
        if (anyActivity == null) return null;
        ShadowActivity.IntentForResult i = shadowOf(anyActivity).getNextStartedActivityForResult();
        if (i != null) shadowOf(anyActivity).getNextStartedActivity();
        return i;
    }

    /** The windows that take a touch, the uppermost first: popups, shown dialogs, the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(global))) {
                if (root.getClass().getName().startsWith("android.widget.PopupWindow") && root.isShown() && onTop(root.getContext())) roots.add(0, root);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** The dialogs that show over the top activity (or over the app), the uppermost first; each once, though a dialog shown again is listed again. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = ShadowDialog.getShownDialogs(), out = new ArrayList<>();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && onTop(d.getContext()) && !out.contains(d)) out.add(d);
        }
        return out;
    }

    /** Whether a window of this context shows: the top activity's, or the application's. */
    private boolean onTop(Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    private View find(String key) {
        List<View> roots = windows();
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(key, "id", ctx.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? shownById(root, id) : null;
            if (v == null) v = byText(root, key);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Whether the view shows and lies within its window's width: a pager's other pages and a strip's tabs
     * scrolled aside don't; what lies below the fold of a scroll view counts, as if scrolled to.
     */
    private static boolean onScreen(View v) {
        if (!v.isShown()) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getRootView().getWidth();
        return width == 0 || v.getWidth() == 0 || at[0] < width && at[0] + v.getWidth() > 0;
    }

    private static View shownById(View v, int id) {
        if (!onScreen(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownById(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (!onScreen(v)) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void print(String step) {
        System.out.println("== " + step);
        System.out.print(screen());
    }

    /** The top activity's class, the visible texts (and hints) of its window and of any dialog, and the latest toast. */
    public String screen() {
        Activity a = top();
        StringBuilder out = new StringBuilder("activity: " + (a == null ? "none" : a.getClass().getName()) + "\n");
        if (a != null) texts(a.getWindow().getDecorView(), out);
        for (View popup : windows()) {
            if (!popup.getClass().getName().startsWith("android.widget.PopupWindow")) continue;
            out.append("popup:\n");
            texts(popup, out);
        }
        for (Dialog d : dialogs()) {
            out.append("dialog: ").append(d.getClass().getName()).append('\n');
            texts(d.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (!onScreen(v)) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) out.append("  ").append(t.getText()).append('\n');
            else if (t.getHint() != null) out.append("  [").append(t.getHint()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The phone's media store: the pictures given to `pick`, by id, under the media and media documents authorities. */
    public static class MediaStand extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private static File file(Uri uri, String[] args) {
            String id = uri.getLastPathSegment();
            if (id.contains(":")) id = id.substring(id.indexOf(':') + 1);
            else if (!id.matches("\\d+")) id = args == null ? "0" : args[0];
            int i = Integer.parseInt(id) - 1;
            return i >= 0 && i < files.size() ? files.get(i) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            File f = file(uri, args);
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "_size", "mime_type"};
            MatrixCursor c = new MatrixCursor(columns);
            if (f == null) return c;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": row[i] = files.indexOf(f) + 1; break;
                    case "_data": row[i] = f.getPath(); break;
                    case "_display_name": row[i] = f.getName(); break;
                    case "_size": row[i] = f.length(); break;
                    case "mime_type": row[i] = getType(uri); break;
                }
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            File f = file(uri, null);
            String name = f == null ? "" : f.getName().toLowerCase();
            return name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File f = file(uri, null);
            if (f == null) throw new java.io.FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** ARouter finds its route tables by scanning the APK's dex; here they are listed from the class path. */
    @Implements(className = "com.alibaba.android.arouter.utils.ClassUtils")
    public static class ShadowClassUtils {
        @Implementation
        public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
            Set<String> names = new HashSet<>();
            String path = packageName.replace('.', '/');
            Enumeration<URL> urls = AppHost.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    for (File f : files == null ? new File[0] : files) {
                        if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().replace(".class", ""));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
            return names;
        }
    }
}
