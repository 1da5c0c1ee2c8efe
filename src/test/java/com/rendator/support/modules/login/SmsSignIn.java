package com.rendator.support.modules.login;

import com.rendator.android.AppHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signs in through the app's login screens with the SMS code the backend stand-in prints to its log. */
public final class SmsSignIn {

    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Keeps what is printed (the server's log lines); call once, in @BeforeClass. */
    public static void listen() {
        PrintStream orig = System.out;
        System.setOut(new PrintStream(orig, true) {
            @Override
            public void print(String s) {
                orig.print(s);
                log.write(s.getBytes(), 0, s.getBytes().length);
            }

            @Override
            public void println(String s) {
                print(s);
                orig.println();
            }
        });
    }

    /** The last code the server sent to the mobile, or null. */
    public static String code(String mobile) throws Exception {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log.toString("UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** On the mobile login screen: asks for a code and signs in with it. */
    public static void onMobileLogin(AppHost host, String mobile) throws Exception {
        host.step("type cet_mobile_number " + mobile);
        host.step("click ctv_get_code");
        host.settle(1500);
        host.step("type cet_code " + code(mobile));
        host.step("click tv_login");
        host.settle(2000);
    }

    /** From the home screen: opens the login as the app does (/support/login) and signs in. */
    public static void signIn(AppHost host, String mobile) throws Exception {
        host.step("open /support/login");
        host.settle(500);
        host.step("click check_agree");
        host.step("click ctv_mobile_login");
        host.settle(500);
        onMobileLogin(host, mobile);
    }

    /** A fresh start through the welcome pages to the home screen. */
    public static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.home();
        host.settle(500);
        return host;
    }
}
