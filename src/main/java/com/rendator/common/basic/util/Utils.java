/*
 * Stateless static helpers for Android screens: date parsing and formatting, countdown and
 * duration text, money and percent strings, version comparison, hashing, unit conversion, and
 * small view, clipboard, window and package queries. The only shared state is the Application
 * stored by setApp and read by getApp. Date parsing picks its pattern by input length: 19
 * characters means "yyyy-MM-dd HH:mm:ss", anything else "yyyy-MM-dd". The day-difference helpers
 * set hour, minute and second to zero on both calendars, then divide the gap in whole seconds by
 * 86400. Money and rounding go through BigDecimal, so results do not depend on float printing.
 */
package com.rendator.common.basic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("unused")
public class Utils {

    /**
     * Null until setApp is called; getApp then falls back to the common Utils.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application mApp;

    public static void setApp(Application app) {
        mApp = app;
    }

    public static Application getApp() {
        // Before setApp the application of this process is taken from the common Utils.
        return mApp != null ? mApp : com.rendator.common.utils.Utils.getApp();
    }

    /**
     * 设置hint隐藏效果和及时回复
     */
    public static void setEditTextHintHideOnFocus(EditText editText, final String pre) {
        // On focus the hint is cleared so it does not sit behind typed text; on blur it comes back
        // as pre, or as an empty hint when pre is null.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                editText.setHint(hasFocus ? "" : pre != null ? pre : "");
            }
        });
    }

    /**
     * 日期格式转字符串
     */
    public static String DateToString(Date date, String pattern) {
        if (date == null) return "";
        if (pattern == null) return "";

        // The formatter is built on every call with the default locale. An invalid pattern throws
        // IllegalArgumentException, which is caught so that the method returns "".
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    @SuppressLint("SimpleDateFormat")
    public static Date StringToDate(String val) {
        if (val == null) return null;
        if (val.equals("")) return null;

        SimpleDateFormat formatter = null;

        Date date = null;
        try {
            // A 19-character value such as "yyyy-MM-dd HH:mm:ss" keeps its time of day; any other
            // length is read as a bare date. A parse failure gives null, and text after a matching
            // prefix is ignored by SimpleDateFormat.parse.
            if (val.length() == 19)
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            else
                formatter = new SimpleDateFormat("yyyy-MM-dd");

            date = formatter.parse(val);

        } catch (ParseException e) {

            date = null;
        }

        return date;
    }

    /**
     * 获取某个日期的特定格式方法
     */
    public static String dateToString(Calendar date, String str) {
        String retStrFormatTime = "";
        // Any exception, a null calendar or a bad pattern included, leaves the result as "".
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(str);
            retStrFormatTime = sdf.format(date.getTime());
        } catch (Exception ex) {
        }
        return retStrFormatTime;
    }

    /**
     * 获取与当前时间相差的秒数
     */
    public static long getSecondsByDateMinusNow(long date) {
        // The division truncates toward zero before Math.abs, so -1500 ms and +1500 ms both give
        // 1.
        long millis = date - System.currentTimeMillis();
        return Math.abs(millis / 1000);
    }

    /**
     * 手机号中间部分用****隐藏
     */
    public static String dealMobileNum(String value) {
        // Only exactly 11 characters are masked: the first three and the last four are kept, and
        // indices 3 to 6 become "****". A null value throws NullPointerException.
        if (value.length() != 11) return "";

        return value.substring(0, 3) + "****" + value.substring(7, 11);
    }

    /**
     * 秒数转换成时分秒
     */
    public static String getHMByDate(long date) {
        // Zero or negative gives "". Hours are not wrapped at 24 and every part is padded to two
        // digits, e.g. 3725 gives "01:02:05" and 90000 gives "25:00:00".
        if (date <= 0) return "";
        StringBuilder sb = new StringBuilder("");

        long hour = date / 3600;

        if (hour < 10) sb.append("0");
        sb.append(hour);
        sb.append(":");

        long minute = (date - hour * 3600) / 60;
        if (minute < 10) sb.append("0");
        sb.append(minute);
        sb.append(":");

        long second = date % 60;
        if (second < 10) sb.append("0");
        sb.append(second);

        return sb.toString();
    }

    /**
     * MD5生成
     */
    public static String getMD5(String val) {
        String MD5_TYPE = "MD5";

        MessageDigest md5 = null;

        try {
            md5 = MessageDigest.getInstance(MD5_TYPE);
            // getBytes uses the platform default charset, so the same text in another charset
            // would give a different hash.
            md5.update(val.getBytes());
            byte[] m = md5.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aM : m) {
                // The & 0xff turns the signed byte into 0 to 255, so -1 becomes "ff" and not
                // "ffffffff".
                stringBuilder.append(Integer.toHexString(aM & 0xff));
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断某个app是否安装
     */
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // every exception is mapped to false.
            PackageInfo info = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean isConnectingToInternet(Context context) {

        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From Lollipop the networks are walked one by one, and the first one in state CONNECTED
        // gives true. Older releases walk the deprecated getAllNetworkInfo array instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            for (Network network : networks) {
                networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            if (connectivityManager != null) {
                //noinspection deprecation
                NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo anInfo : info)
                        if (anInfo != null) {
                            if (anInfo.getState() == NetworkInfo.State.CONNECTED) {

                                return true;
                            }
                        }
                }
            }
        }

        return false;
    }

    /**
     * @param phone 校验手机号
     */
    public static boolean isMobile(String phone) {

        // Exactly eleven digits, the first of them 1. Null or empty gives false without running
        // the pattern.
        return !(phone == null || phone.length() == 0) &&
            Pattern.compile("^1[0-9]{10}$").matcher(phone).matches();
    }

    /**
     * MD5生成，每个字节输出两位十六进制
     */
    public static String getMD5String(String pwd) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // The digest is reset first, then fed the bytes of the string in the platform default
            // charset.
            digest.update((pwd).getBytes());
            byte[] a = digest.digest();

            StringBuffer buffer = new StringBuffer();
            for (byte anA : a) {
                String s = Integer.toHexString(anA & 0xff);
                // A byte below 0x10 has a one-digit hex string, so a '0' goes first, e.g. 0x0a
                // gives "0a", and the result is always 32 characters.
                if (s.length() == 1) {
                    buffer.append('0');
                }
                buffer.append(s);
            }
            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the runtime offers no MD5 algorithm.
        return null;
    }

    /**
     * @param str 校验邮箱格式
     * @return 是否匹配XX@XX.XX格式
     */
    public static boolean isEmail(String str) {
        // 正则匹配
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return str != null && !"".equals(str) && Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * 判断是否安装某个app
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean isPkgInstalled(String packageName, Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 ask for the bare package record. Only NameNotFoundException is caught, which
            // leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return !(packageInfo == null);
    }

    /**
     * sp to pix
     *
     * @return 单位转换
     */
    public static int sp2px(Context context, float spValue) {
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel, e.g. 1.5sp
        // at scaledDensity 2.75 is 4.125 + 0.5, which gives 4.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        // Same rounding with density, which ignores the user's font scale, e.g. 5dp at density
        // 2.625 is 13.125 + 0.5, which gives 13.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 字符串转时间
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String time) {
        if (time == null) return null;
        if (time.equals("")) return null;

        try {
            SimpleDateFormat formatter;
            // Same length rule as StringToDate, but the parsed date is returned directly.
            if (time.length() == 19)
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            else
                formatter = new SimpleDateFormat("yyyy-MM-dd");

            return formatter.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 传入格式和时间
     */
    public static String switchDate(String time, String format) {
        if (time == null || time.equals("")) return "";
        // Only the "hh-dd" format is handled: characters 5 to 9 are returned, e.g. "MM-dd" from
        // "yyyy-MM-dd". Shorter input throws StringIndexOutOfBoundsException, caught as "". Any
        // other format gives "".
        if ("hh-dd".equals(format)) {

            try {
                return time.substring(5, 10);
            } catch (Exception ex) {
                return "";
            }
        }

        return "";
    }

    /**
     * 获取指定日期与今天相差的天数，不大于0时返回0
     */
    public static long getBetweenDays(String source) {
        long diff = 0;

        if (source != null && !source.equals("")) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar curcal = Calendar.getInstance();

                // Hour, minute and second are zeroed so that both calendars stand at the start of
                // their day; the milliseconds are dropped later by the division by 1000.
                curcal.set(Calendar.HOUR_OF_DAY, 0);
                curcal.set(Calendar.MINUTE, 0);
                curcal.set(Calendar.SECOND, 0);

                Date sourceDate = simpleDateFormat.parse(source);

                Calendar sourcecal = Calendar.getInstance();
                sourcecal.setTime(sourceDate);
                sourcecal.set(Calendar.HOUR_OF_DAY, 0);
                sourcecal.set(Calendar.MINUTE, 0);
                sourcecal.set(Calendar.SECOND, 0);

                long curtime = curcal.getTimeInMillis() / 1000;
                long starttime = sourcecal.getTimeInMillis() / 1000;

                // Whole days with truncation: a date three days ahead gives 3. Today, past dates
                // and unparseable text all fall to 0 below.
                diff = (starttime - curtime) / 86400;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (diff <= 0) {
            return 0;
        } else {
            return diff;
        }
    }

    /**
     * 获取指定日期与今天相差的天数
     */
    public static long dateMinusNow(String source) {
        long diff = 0;

        if (source != null && !source.equals("")) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar curcal = Calendar.getInstance();
                curcal.set(Calendar.HOUR_OF_DAY, 0);
                curcal.set(Calendar.MINUTE, 0);
                curcal.set(Calendar.SECOND, 0);

                Date sourceDate = simpleDateFormat.parse(source);

                Calendar sourcecal = Calendar.getInstance();
                sourcecal.setTime(sourceDate);
                sourcecal.set(Calendar.HOUR_OF_DAY, 0);
                sourcecal.set(Calendar.MINUTE, 0);
                sourcecal.set(Calendar.SECOND, 0);

                long curtime = curcal.getTimeInMillis() / 1000;
                long starttime = sourcecal.getTimeInMillis() / 1000;

                // Unlike getBetweenDays, negative results are kept, so two days ago gives -2.
                // Empty or unparseable input gives 0, the same as today.
                diff = (starttime - curtime) / 86400;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return diff;
    }

    /**
     * 获取两个时间差的 天,小时,分钟
     */
    public static String[] getDHMDate(long seconds) {
        // Zero or negative gives three empty strings, not "0".
        if (seconds <= 0) {
            return new String[]{"", "", ""};
        }
        // Day, remaining hour, then minute; leftover seconds are dropped, e.g. 90061 gives {"1",
        // "1", "1"}.
        long day = seconds / (24 * 3600);
        long hour = (seconds - day * 3600 * 24) / 3600;
        long minute = (seconds % 3600) / 60;

        return new String[]{String.valueOf(day + ""), String.valueOf(hour + ""), String.valueOf(minute + "")};
    }

    /**
     * 解析出年月0000-00-00
     */
    public static String getYMDByDate(String tmp) {
        if (tmp == null || "".equals(tmp)) return "";

        // With a date and a time the date part is kept. A single token must be exactly 10
        // characters, and three or more tokens give "". The dashes then become dots, e.g.
        // "yyyy.MM.dd".
        String[] array = tmp.split(" ");
        if (array.length == 2) tmp = array[0];
        else if (array[0].length() == 10) tmp = array[0];
        else return "";

        return tmp.replace("-", ".");
    }

    public static String rateToPercent(double rate) {
        // Rounded to two decimals of a percent, then truncated by the int cast, e.g. 0.12345 gives
        // 1234.5, rounded to 1235, then 12.35, then "12".
        double r = Math.round(rate * 10000) / 100.00;
        return String.valueOf((int) r);
    }

    public static String rateToPercent(float rate) {
        // Math.round(float) returns an int, so rate * 10000 has to fit an int.
        double r = Math.round(rate * 10000) / 100.00;
        return String.valueOf((int) r);
    }

    public static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The captured height is the sum of the children, so content scrolled out of view is drawn
        // too. Only OutOfMemoryError is caught; a zero width or height makes createBitmap throw
        // IllegalArgumentException to the caller.
        int h = 0;
        Bitmap bitmap;
        try {
            // 获取ScrollView实际高度
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
            }
            // 创建对应大小的bitmap
            bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;
        }

        return bitmap;
    }

    public static Bitmap getBitmapByView(ViewPager viewPager) {
        Bitmap bitmap;
        try {
            // Captures only the pager's own size, which is the visible page area.
            bitmap = Bitmap.createBitmap(viewPager.getWidth(), viewPager.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            viewPager.draw(canvas);
        } catch (OutOfMemoryError e) {
            return null;

        }
        return bitmap;
    }

    public static long getDateTime(String version) {
        if (version == null || version.equals("")) return 0;

        try {
            // Local midnight of a "yyyy-MM-dd" date in milliseconds. Null, "" and unparseable text
            // give 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date sourceDate = simpleDateFormat.parse(version);
            Calendar sourcecal = Calendar.getInstance();
            sourcecal.setTime(sourceDate);
            sourcecal.set(Calendar.HOUR_OF_DAY, 0);
            sourcecal.set(Calendar.MINUTE, 0);
            sourcecal.set(Calendar.SECOND, 0);
            return sourcecal.getTimeInMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static long getDateInterval(Date fromDate, Date toDate) {
        long nDay = 0;

        // Whole days truncated toward zero, e.g. 36 hours gives 1 and -36 hours gives -1. A null
        // on either side gives 0.
        if (fromDate != null && toDate != null) nDay = (toDate.getTime() - fromDate.getTime()) / (24 * 60 * 60 * 1000);

        return nDay;
    }

    public static Date getCurDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The current moment, time of day included.
        return new java.util.Date(System.currentTimeMillis());
    }

    public static String getCurDateString() {
        // Locale.CHINA fixes the digits and separators whatever the device's language is.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        java.util.Date currentTime = new java.util.Date(System.currentTimeMillis());
        return formatter.format(currentTime);
    }

    public static java.util.Date getYesterdayDate() {
        java.util.Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add keeps the wall-clock time, so this is the same time of day one calendar day
        // earlier.
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    public static Date getCurDateFullTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return new java.util.Date(System.currentTimeMillis());
    }

    /**
     * 设置速度,并四舍五入取整
     *
     * @param part 时间
     * @param sum  总数
     * @return 速度
     */
    public static int getSpeedByRound(int part, int sum) {
        // A zero part or a zero sum gives 0, which also avoids a division by zero.
        if (part == 0) return 0;
        if (sum == 0) return 0;

        BigDecimal ratio = new BigDecimal((double) part / sum);
        // HALF_UP rounds the quotient to a whole number, e.g. 5/2 = 2.5 gives 3 and 7/3 gives 2.
        BigDecimal rounded = ratio.setScale(0, RoundingMode.HALF_UP);

        return rounded.intValue();
    }

    /**
     * 设置小数点后精度
     */
    public static float setDecimalPoint(float value, int places) {
        // new BigDecimal(float) takes the exact binary value before rounding, so a value stored
        // just below a .5 boundary rounds down.
        BigDecimal d = new BigDecimal(value);

        return d.setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 设置小数点后精度
     */
    public static double setDecimalPoint(double value, int places) {
        // Same exact-binary rule, e.g. 2.675 is stored slightly below 2.675, so two places gives
        // 2.67.
        BigDecimal d = new BigDecimal(value);

        return d.setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static HashSet<String> randomSet(int min, int max, int n, HashSet<String> set) {

        // Returns null when n exceeds the size of the range [min, max] or when max < min.
        if (n > (max - min + 1) || max < min) return null;

        Random random = new Random();
        // Adds distinct numbers to the caller's set, as strings, until it holds n items. Items
        // already present count toward n, and the same set object is returned.
        while (set.size() < n) {

            int num = random.nextInt(max - min + 1) + min;

            set.add(String.valueOf(num));
        }
        return set;
    }

    public static JSONArray jointJSONArray(JSONArray a, JSONArray b) {
        if (a == null || b == null) return new JSONArray();

        // The arrays are joined as text: a's closing bracket is dropped, a comma is added only
        // when both arrays are non-empty, and b's opening bracket is dropped, e.g. "[1,2]" and
        // "[3]" give "[1,2,3]", and "[]" and "[3]" give "[3]".
        StringBuilder sb = new StringBuilder();
        String sa = a.toString();
        if (!sa.equals("")) {
            sb.append(sa.substring(0, sa.length() - 1));
            if (a.length() > 0 && b.length() > 0) sb.append(",");
        }

        String textB = b.toString();
        if (!textB.equals("")) {
            sb.append(textB.substring(1));
        }

        try {
            return new JSONArray(sb.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }

    }

    public static String getRandomString(int length) { //length表示生成字符串的长度
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {

            String des = "";

            // Each character is first given one of three kinds with equal chance: uppercase code
            // points 65 to 90, lowercase 97 to 122, or a digit. A length of zero or less gives "".
            switch (random.nextInt(3)) {

                case 0: {
                    // 四舍五入后得到ASCII码表示的大写字母
                    des = String.valueOf((char) (int) Math.round(Math.random() * 25 + 65));
                    break;
                }
                case 1: {
                    // 四舍五入后得到ASCII码表示的小写字母
                    des = String.valueOf((char) (int) Math.round(Math.random() * 25 + 97));
                    break;
                }
                case 2: {
                    Random rand = new Random();
                    int digit = rand.nextInt(10);
                    des = String.valueOf(digit);
                    break;
                }

            }

            sb.append(des);
        }

        return sb.toString();
    }

    public static long getAvailableSDCardSize() {

        // Free bytes on primary external storage: available blocks times the block size,
        // multiplied as longs.
        final StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    public static int getWindowWidth(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        // The default display's metrics in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public static View getViewByPosition(int pos, ListView listView) {
        // Visible rows are taken from the list's children, e.g. with first visible 10 and five
        // children, pos 12 is child 2.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {

            // Rows off screen get a fresh view built by the adapter, and that view is not attached
            // to the list.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static String getApplicationMetaData(Context context, String key) {

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);

            // String.valueOf turns a missing key into the text "null". An app with no meta-data at
            // all has a null Bundle, and the resulting exception is caught as "".
            return String.valueOf(appInfo.metaData.get(key));

        } catch (Exception e) {
            return "";
        }

    }

    public static String getSpecifiedDotFloat(float val, int value) {
        if (value < 0) return "";
        String str = "";
        // The pattern gets one "0" per decimal place, e.g. 2 gives "##0.00", and 3.14159 gives
        // "3.14". DecimalFormat rounds HALF_EVEN by default, and 0 places gives a whole number.
        if (value == 0) str = "##0";
        else {
            str = str + "##0.";
            for (int i = 0; i < value; i++) str = str + "0";
        }
        DecimalFormat df = new DecimalFormat(str);

        return df.format(val);

    }


    public static String getSpecifiedDotFloat(Double val, int value) {
        if (value < 0) return "";
        String str = "";

        // Same pattern building as the float overload.
        if (value == 0) str = "##0";
        else {
            str = str + "##0.";
            for (int i = 0; i < value; i++) str = str + "0";
        }
        DecimalFormat df = new DecimalFormat(str);

        return df.format(val);

    }

    public static String getPercent(int total, int sum, int s) {

        if (total == 0 || sum == 0) return "0%";
        // The ratio is rounded to s decimals first. The default percent format then shows no
        // fraction digits, e.g. 1/3 with s = 4 gives 0.3333, printed as "33%".
        double val = setDecimalPoint((double) total / sum, s);


        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        return percentFormat.format(val);

    }

    public static String getPercent1(int total, int sum) {
        // Java中实现百分比效果的方法
        if (total == 0 || sum == 0) return "0%";

        double y = total * 1.0;
        double dSum = sum * 1.0;
        double ratio = (y / dSum);

        // One decimal and no forced integer digit, so 1/3 gives "33.3%" and 1/200 gives ".5%". A
        // zero total or sum returns "0%" early.
        DecimalFormat defaultFormat = new DecimalFormat("##.0%");

        return defaultFormat.format(ratio);
    }

    public static long getSecondsByDateMinusNow(String applyTime) {

        long nTime = 0;

        if (applyTime != null) {
            if (applyTime.length() == 0) return 0;

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The parse with a ParsePosition returns null on failure instead of throwing. The
                // NullPointerException that follows is caught and leaves nTime at 0.
                ParsePosition pos = new ParsePosition(0);
                Date strtodate = formatter.parse(applyTime, pos);
                //得到当前时间
                Date curDate = new Date();

                nTime = strtodate.getTime() - curDate.getTime();
            } catch (Exception ex) {
            }

            // Positive seconds for a future time and negative for a past one; null input gives 0.
            nTime = nTime / 1000;

        }
        return nTime;
    }

    public static String dealDurationTime(String duration) {
        if (duration == null || "".equals(duration)) return "";
        // Non-numeric text throws NumberFormatException to the caller.
        int sumTime = Integer.parseInt(duration); // 秒
        int h = (sumTime / 3600);
        // Parts that are zero are left out, e.g. 3725 gives 1:2'5", 125 gives 2'5", and 3600 gives
        // "1:".
        int minutes = h > 0 ? (sumTime % 3600 / 60) : (sumTime / 60);
        int s = sumTime % 60;
        String sl = h > 0 ? h + ":" : "";
        sl += minutes > 0 ? minutes + "'" : "";
        sl += s > 0 ? s + "\"" : "";

        return sl;
    }

    public static void setTextLongClickCopy(TextView tv) {
        // API 10 and below are left unchanged. Above that, selectable text brings up the system's
        // copy menu on a long press.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            return;
        }
        tv.setTextIsSelectable(true);
    }

    public static void setTextUnderLine(TextView tv) {
        // OR-ing in the flag keeps the paint's other flags, such as anti-aliasing.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static boolean copyText(Context context, String txt) {

        // This uses the text-only ClipboardManager setText; the method always returns true when no
        // exception is thrown.
        ClipboardManager cm = (ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(txt);
        return true;
    }

    public static void updateMenu(AppCompatActivity activity) {
        // Honeycomb and later use the framework call; older releases use the support library's.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            activity.invalidateOptionsMenu();
        } else {
            activity.supportInvalidateOptionsMenu();
        }
    }

    public static boolean isGradeByCompareVersion(String newVer, String oldVer) {
        // Only the first two dot parts are compared, as strings, and the direction is not
        // considered: "2.3.1" against "2.3.0" gives false, while "2.4" against "2.3" and "2.2"
        // against "2.3" both give true.
        String[] aNew = newVer.split("\\.");
        String[] aOld = oldVer.split("\\.");

        if (aNew.length >= 2) {
            if (aOld.length < 2) return true;
            for (int i = 0; i < 2; i++) {
                if (!aNew[i].equals(aOld[i])) return true;
            }
            return false;
        }

        // A new version with fewer than two parts always counts as an upgrade.
        return true;
    }

    /**
     * 用VersionName区分版本新旧
     *
     * @param newVer 新版本
     * @param oldVer 旧版本
     * @return 1 表示newVer较新, -1 表示较旧, 0 表示相同或无法比较
     */
    public static int compareVersion(String newVer, String oldVer) {
        if (newVer == null || oldVer == null) return 0;

        if (newVer.equals(oldVer)) {
            return 0;
        } else if (newVer.length() != 0 && oldVer.length() == 0) {
            return 1;
        } else if (newVer.length() == 0 && oldVer.length() != 0) {
            return -1;
        } else {
            // Parts are compared as integers, so "1.2.10" against "1.2.9" gives 1 at index 2.
            try {
                String[] newParts = newVer.split("\\.");
                String[] oldParts = oldVer.split("\\.");

                int commonLength = 0;
                int nDiffVer = 0;
                if (newParts.length < oldParts.length) {
                    commonLength = newParts.length;
                } else {
                    commonLength = oldParts.length;
                }
                int i = 0;
                for (; i < commonLength; i++) {
                    nDiffVer = Integer.parseInt(newParts[i]) - Integer.parseInt(oldParts[i]);
                    if (nDiffVer != 0) {//如果遇到两个版本号大小不一样,直接跳出.
                        break;
                    }
                }
                // With equal common parts, the longer version wins only if a remaining part is
                // above zero, e.g. "1.2.1" against "1.2" gives 1, and "1.2" against "1.2.0" gives
                // 0.
                if (nDiffVer == 0){//完全相同前缀
                    for (int j = i; j < newParts.length; j++) {
                        if (Integer.parseInt(newParts[j]) > 0) {
                            return 1;
                        }
                    }
                    for (int j = i; j < oldParts.length; j++){
                        if (Integer.parseInt(oldParts[j]) > 0){
                            return -1;
                        }
                    }
                } else if (nDiffVer > 0) {
                    return 1;//新版本
                } else {
                    return -1;//旧版本
                }
            } catch (Exception e) {
            }
        }
        // Reached for an equal tail or a non-numeric part, whose NumberFormatException is caught
        // above.
        return 0;
    }


    /**
     * 设置窗口背景透明度，1f 为不透明
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        if (activity == null) return;
        // The alpha is set on the window's attributes, which take effect only when setAttributes
        // is called at the end.
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Any value below 1f also dims what lies behind the window; 1f clears the dim again.
        if (bgAlpha < 1f) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 分转元，去掉末尾的0，例如 1250 为 "12.5"，100 为 "1"
     */
    public static String fen2yuan(int fen) {
        // toPlainString avoids exponent form after stripping zeros, e.g. 1000 would otherwise
        // print as "1E+1" and gives "10"; 0 gives "0".
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 分转元，保留两位小数，例如 1250 为 "12.50"
     */
    public static String fen2yuanShowFen(int fen) {
        // movePointLeft(2) of an int already has scale 2, so UNNECESSARY never has to round, e.g.
        // -5 gives "-0.05".
        return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneLanguage() {
        // The language code only, e.g. "zh", without a country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 秒数转换成时、分、秒，例如 3725 为 {1, 2, 5}
     */
    public static long[] getHMByDateArray(long seconds) {
        if (seconds < 0) seconds = 0;
        // Hours are not wrapped at 24, e.g. 90000 gives {25, 0, 0}.
        return new long[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * 秒级时间戳按格式输出，空或非数字返回 ""
     */
    public static String second2DateString(String seconds, String pattern) {
        try {
            // The text is epoch seconds, multiplied to milliseconds and shown in the default time
            // zone. Null, non-numeric input or a bad pattern is caught as "".
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前时间加 offsetMillis 后的月日，月后接 separator，例如 "5月12"
     */
    public static String getShortMMdd(String separator, long offsetMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + offsetMillis);
        // Calendar.MONTH counts from 0, hence the + 1. The day is not zero-padded.
        return (calendar.get(Calendar.MONTH) + 1) + separator + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 距今的时间，例如 "刚刚"、"5分钟前"、"3小时前"、"2天前"，30天以上为日期。
     * 小于 10^11 的值按秒计
     */
    public static String getHumanTime(long time) {
        // The 10^11 threshold tells epoch seconds from epoch milliseconds.
        long millis = time < 100000000000L ? time * 1000 : time;
        // Times in the future are clamped to zero and show as "刚刚", e.g. 7500 seconds ago gives
        // "2小时前".
        long diff = Math.max(System.currentTimeMillis() - millis, 0) / 1000;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 24 * 3600) return diff / 3600 + "小时前";
        if (diff < 30 * 24 * 3600) return diff / (24 * 3600) + "天前";
        return DateToString(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * 秒数转换成 "d天HH小时mm分"，例如 90061 为 "1天01小时01分"
     */
    public static String formatsecond2ddHHmm(int seconds) {
        if (seconds < 0) seconds = 0;
        // Leftover seconds are dropped, and a negative input shows as "0天00小时00分".
        return String.format(Locale.getDefault(), "%d天%02d小时%02d分", seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60);
    }

    /**
     * 秒数转换成 "HH:mm:ss"，例如 3725 为 "01:02:05"
     */
    public static String formatsecond2HHmmss(int seconds) {
        if (seconds < 0) seconds = 0;
        // Hours are not wrapped, e.g. 360000 gives "100:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
