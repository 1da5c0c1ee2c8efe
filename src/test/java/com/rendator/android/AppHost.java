package com.rendator.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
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
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("api.host") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("X-Token", com.rendator.support.data.DataCenter.getToken());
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
        // the device plays any sound it is given (the scanner's beep)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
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
                        card.withString(kv.substring(0, eq), kv.substring(eq + 1));
                    }
                }
                card.navigation(top());
                break;
            case "click":
                View v = find(line.substring(6).trim());
                if (v == null) System.out.println("!! nothing to click: " + line);
                else v.performClick();
                break;
            case "type":
                View e = find(w[1]);
                if (e instanceof EditText) ((EditText) e).setText(w.length > 2 ? w[2] : "");
                else System.out.println("!! no text field: " + w[1]);
                break;
            case "swipe":
                View p = find(w[1]);
                if (p instanceof android.support.v4.view.ViewPager) {
                    android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) p;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else System.out.println("!! nothing to swipe: " + w[1]);
                break;
            case "back":
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) d.onBackPressed();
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

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            try {
                c.setup();
            } catch (Throwable t) {
                stack.remove(c);
                throw t;
            }
        } catch (Throwable t) {
            System.out.println("!! " + intent.getComponent() + " failed: " + t);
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
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
                e.printStackTrace(System.out);
            }
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() == null) next = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null ? null : next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
                if (next != null && next.getComponent() != null) start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    try {
                        if (!a.isDestroyed()) gone.pause().stop().destroy();
                        if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
                    } catch (RuntimeException e) {
                        System.out.println("!! " + e);
                        e.printStackTrace(System.out);
                    }
                }
            }
        } while (SystemClock.uptimeMillis() < end);
    }

    private Intent nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int k = stack.size() - 1; i == null && k >= 0; k--) {
            i = shadowOf(stack.get(k).get()).getNextStartedActivity();
        }
        return i;
    }

    private View find(String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(key, "id", ctx.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? shownById(root, id) : null;
            if (v == null && id != 0) v = root.findViewById(id);
            if (v == null) v = byText(root, key);
            if (v != null) return v;
        }
        return null;
    }

    private static View shownById(View v, int id) {
        if (!v.isShown()) return null;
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
        if (!v.isShown()) return null;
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
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append("dialog: ").append(d.getClass().getName()).append('\n');
                texts(d.getWindow().getDecorView(), out);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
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
