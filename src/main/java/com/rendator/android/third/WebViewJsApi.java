/*
 * Bridges JavaScript calls from a web page to native features of the hosting WebViewActivity. The
 * synchronous entry only returns the request's "action" field. The asynchronous entry dispatches
 * on that field to routing, scanning, sharing, toasts, closing the page, the loading indicator,
 * statistics and WX authorization. Any exception in a branch is caught and logged, so the page
 * gets no error reply. Only the "scan" branch keeps the completion handler, storing it on the
 * activity so a later reply can reach the page.
 */
package com.rendator.android.third;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.rendator.android.modules.support.WebViewActivity;
import com.rendator.android.modules.support.share.ShareDialog;
import com.rendator.android.modules.support.share.ShareReq;
import com.rendator.android.network.ToastConsumer;
import com.rendator.android.network.model.SCommonModel;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.basic.util.ToastManager;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.xutils.XSPUtils;
import com.rendator.support.data.model.info.ShareInfos;
import com.rendator.support.modules.share.ShareAgent;
import com.rendator.support.modules.share.internal.model.info.ShareInfo;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.tencent.WXApi;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 *  Description:   js java call api;
 */
public class WebViewJsApi {
    /**
     * Key in every request that selects the branch in callAsyn.
     */
    private static final String ACTION = "action";
    private static final String DATA = "data";
    /**
     * Action value that persists the auth flag and starts WXApi.auth().
     */
    private static final String WEIXIN_AUTH = "wxAuth";
    private static final String ACTION_SHARE_AT_TITLE = "share_at_title";
    private static final String PARAMETER_PATH_CODE = "path_code";
    /**
     * Optional key inside "data" whose object is converted to the parameter map for the share-info
     * request.
     */
    private static final String PARAMETER_PARAMETERS = "share_parameters";
    private static final String ACTION_SHARE_ROUTE = "shareRoute";

    /**
     * Host activity that the branches act on; it is set once by the constructor.
     */
    private WebViewActivity mActivity;

    public WebViewJsApi(WebViewActivity activity) {
        this.mActivity = activity;
    }

    /**
     * optString yields "" when "action" is absent, and the catch also returns "", so the caller
     * always gets a string.
     */
    @JavascriptInterface
    String callSyn(JSONObject object) {
        try {
            return object.optString(ACTION);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Branches are tested in order against the action string, and an unknown action does nothing.
     */
    @JavascriptInterface
    void callAsyn(JSONObject object, CompletionHandler mCompletionHandler) {
        try {
            String action = object.optString(ACTION);
            // Logs the whole request, URL-decoded, before any branch runs.
            Logger.i("webJs----=" + Uri.decode(GsonManager.modelToString(object)));
            if ("route".equals(action)) {
                String path = object.optString("path");
                // The "path" value is treated as a path code for navigation rather than as a route
                // path.
                ARouterAgent.navigateByPathCode(path);
                Logger.i("webJs----path=" + Uri.decode(path));
            } else if ("scan".equals(action)) {
                mActivity.goScanImage();
                // The handler is stored on the activity so a later reply can reach the page.
                mActivity.mCompletionHandler = mCompletionHandler;
            } else if ("shareImage".equals(action)) {
                String url = object.optString("url");
                ARouterAgent.build("/app/share_poster")
                        .withString("url", url)
                        .navigation();
            } else if ("shareURL".equals(action)) {
                // A "list" key selects the multi-entry ShareInfos form; otherwise the whole
                // request, including "action", is parsed as a single ShareInfo builder.
                ShareInfos infos = null;
                if (object.has("list")) {
                    infos = GsonWrapper.fromJson(object.toString(), ShareInfos.class);
                } else {
                    infos = GsonWrapper.fromJson(object.toString(), ShareInfo.Builder.class).build();
                }
                // Sharing is skipped when parsing gave null.
                if (infos != null) {
                    ShareAgent.shareInfo(infos, action, null);
                }
            } else if ("toast".equals(action)) {
                String content = object.optString("content");
                // The toast is shown only while the activity is alive and not finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    ToastManager.showToast(mActivity, content);
                }
            } else if ("back".equals(action)) {
                // "back" and "exit" both just finish the activity.
                mActivity.finish();
            } else if ("exit".equals(action)) {
                //退出
                mActivity.finish();
            } else if (ACTION_SHARE_AT_TITLE.equals(action)) {
                //分享点击
                JSONObject dataObject = object.getJSONObject(DATA);
                if (dataObject != null) {
                    // getString throws when "path_code" is missing, and the outer catch then ends
                    // the action.
                    final String pathCode = dataObject.getString(PARAMETER_PATH_CODE);
                    Map<String, Object> mapRet = null;
                    if (dataObject.has(PARAMETER_PARAMETERS)) {
                        // The map stays null when "share_parameters" is absent, and null is passed
                        // on to the request.
                        mapRet = GsonWrapper.fromJson(dataObject.get(PARAMETER_PARAMETERS).toString(), Map.class);
                    }
                    // Final copy so the anonymous callback can capture the map.
                    final Map<String, Object> shareParams = mapRet;
                    // On success the fetched share data, the path code and the parameters go to
                    // the activity; failures are ignored.
                    ShareAgent.requestShareInfo(pathCode, mapRet, new ApiCallback<ApiResponse<ShareInfos>>() {
                        @Override
                        public void onSuccess(ApiResponse<ShareInfos> response) {
                            mActivity.shareAtTitle(response.getData(), pathCode, (Map) shareParams);
                        }
                        @Override
                        public void onFailure(ResponseError error) {
                        }
                    });
                }
            } else if (ACTION_SHARE_ROUTE.equals(action)) {
                // getString throws when "path" is missing, and an empty path does nothing.
                String path = object.getString("path");
                if (!StringUtils.isEmpty(path)) {
                    Map<String, String> map = null;
                    if (object.has("data")) {
                        map = GsonWrapper.fromJson(object.get("data").toString(), Map.class);
                    }
                    // The "data" object is sent back to JSON text, and the same text goes to the
                    // request and to the dialog.
                    String data = GsonWrapper.toJson(map);
                    // On success the share dialog is shown under the tag "share"; errors go to
                    // ToastConsumer.
                    Disposable disposable = SCommonModel.INSTANCE.getShareInfo(new ShareReq(path, data))
                            .subscribe(resp -> ShareDialog.Companion.newInstance(path, data, resp, null).show(mActivity.getSupportFragmentManager(), "share"),
                            new ToastConsumer());
                    // Hands the subscription to the activity to manage.
                    mActivity.addDisposable(disposable);
                }
            }else if ("loading".equals(action)) {
                // optBoolean gives false when "show" is missing, so a request without it hides the
                // indicator.
                if(object.optBoolean("show")){
                    mActivity.startLoading(false);
                }else {
                    mActivity.stopLoading();
                }
            } else if ("statistics".equals(action)) {
                // Both "staActions" and "staProperties" are required, because get throws when a
                // key is missing.
                Map<String, Object> staActions = GsonWrapper.fromJson(object.get("staActions").toString(), Map.class);
                Map<String, Object> staProperties = GsonWrapper.fromJson(object.get("staProperties").toString(), Map.class);
                BundleBuilder builder = BundleBuilder.newBuilder();
                for (String key : staActions.keySet()) {
                    builder.put(key, staActions.get(key));
                }
                // Properties are put after actions, so a key present in both is put twice, with
                // the property value last.
                for (String key : staProperties.keySet()) {
                    builder.put(key, staProperties.get(key));
                }
                // The event name comes from "staEvent", which is also required.
                StatAgent.logEvent(object.getString("staEvent"), builder.build());
            } else if (WEIXIN_AUTH.equals(action)) {
                // The flag is stored before auth starts.
                XSPUtils.put("user_wx_auth", true);
                WXApi.auth();
            }
        } catch (Exception e) {
            // Any failure in a branch ends here, and the page receives no reply.
            Logger.i("action-----error");
            e.printStackTrace();
        }

    }
}
