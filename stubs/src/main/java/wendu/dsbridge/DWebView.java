// Stands in for DSBridge 2.x (wendu.dsbridge.DWebView): a WebView whose page calls the methods of the object given
// to setJavascriptInterface through window._dsbridge.call(method, argsJson). A method marked @JavascriptInterface
// that takes (JSONObject) answers at once; one that takes (JSONObject, CompletionHandler) answers later, calling the
// page's function named by the "_dscbstub" argument with the result.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private Object jsApi;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void setJavascriptInterface(Object object) {
        jsApi = object;
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            if (jsApi == null) return "";
            try {
                JSONObject args = new JSONObject(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson);
                final String callback = args.optString("_dscbstub", null);
                if (callback != null) {
                    Method method = jsApi.getClass().getDeclaredMethod(methodName, JSONObject.class, CompletionHandler.class);
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) return "";
                    method.setAccessible(true);
                    method.invoke(jsApi, args, (CompletionHandler) value -> post(() -> evaluateJavascript(
                            "try{" + callback + "(" + JSONObject.quote(value == null ? "" : value) + ");delete window." + callback + ";}catch(e){}",
                            null)));
                    return "";
                }
                Method method = jsApi.getClass().getDeclaredMethod(methodName, JSONObject.class);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) return "";
                method.setAccessible(true);
                Object result = method.invoke(jsApi, args);
                return result == null ? "" : result.toString();
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName + " failed", e);
                return "";
            }
        }
    }
}
