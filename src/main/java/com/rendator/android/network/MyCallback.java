/*
 * Receives the outcome of each OkHttp call that NetWorkManager enqueues and hands it to an
 * IResponseCallback on the thread of the given Handler. Transport failures and non-2xx replies
 * become onFailure calls with a message. For 2xx replies the body is read once on the OkHttp
 * thread and delivered according to the callback's type: the parsed JSON envelope for
 * JsonResponseCallback, a Gson-mapped object for GsonResponseCallback, or raw text for
 * RawResponseCallback. The JSON path also uses the disk cache that NetWorkManager.postData fills,
 * and it maps server error-code ranges to a login redirect or a logout.
 */
package com.rendator.android.network;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.rendator.android.netdata.basedata.RespDataBean;
import com.rendator.android.third.tinker.ShareApplicationLike;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.network.response.GsonResponseCallback;
import com.rendator.common.basic.network.response.IResponseCallback;
import com.rendator.common.basic.network.response.JsonResponseCallback;
import com.rendator.common.basic.network.response.RawResponseCallback;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.intergation.stat.internal.AppCenterStatManager;
import com.rendator.common.intergation.stat.internal.BundleBuilder;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.arouter.ARouterAgent;
import com.rendator.support.thirdparty.disk.DiskLruCacheHelper;
import com.rendator.support.thirdparty.disk.LocalCacheUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one call; mHandler decides the thread on which every method of mResponseHandler runs.
 */
public class MyCallback implements Callback {
    private Handler mHandler;
    private IResponseCallback mResponseHandler;


    /**
     * NetWorkManager creates the handler on the thread that starts the request, so results return
     * to that thread. The response callback may be null, in which case a successful body is still
     * read and then dropped.
     */
    public MyCallback(Handler handler, IResponseCallback responseHandler) {
        mHandler = handler;
        this.mResponseHandler = responseHandler;
    }

    @Override
    public void onFailure(Call call, final IOException exception) {
        // A cancelled call, for example one cancelled through NetWorkManager.cancelTag, reports
        // nothing, so a caller that cancelled gets no late callback.
        if(call.isCanceled()){
            return;
        }
        // A timeout gets a fixed user-facing message and any other IOException passes its toString
        // text; both use code -1, so -1 marks a request that produced no HTTP reply.
        if (exception instanceof SocketTimeoutException) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyCallback.this.mResponseHandler.onFailure(-1, "请求超时");
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyCallback.this.mResponseHandler.onFailure(-1, exception.toString());
                }
            });
        }

    }


    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // Same cancellation rule as onFailure, checked before the body is touched.
        if(call.isCanceled()){
            return;
        }
        // call.request() is the request as the caller built it, before the header interceptor
        // rewrote it, so the body read below is the same JSON text postData used for its cache
        // keys.
        Request request = call.request();

        RequestBody body = request.body();
        String params = "";
        if (body != null) {
            // Writing the body into a fresh Buffer copies its bytes without consuming the request.
            // A null body, as for getData, leaves params empty, so the key text becomes the URL
            // followed by a bare ':'.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            params = buffer.readUtf8();
        }

        String url = request.url().toString();
        // As NetWorkManager.postData keeps them: the cache flag under "url:params", the cached body
        // under "params:url".
        final String responseTagCacheKey = LocalCacheUtils.
                hashKeyForDisk(url + ":" + params);
        final String cacheKey = LocalCacheUtils.
                hashKeyForDisk(params + ":" + url);

        // Opened for each response, but only the JsonResponseCallback branch reads or writes it.
        DiskLruCacheHelper diskLruCacheHelper = new DiskLruCacheHelper(ShareApplicationLike.getInstance().getApplication());
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // string() reads the whole body and closes it, so the text is captured here once
                // and shared by the runnables posted below.
                final String responseText = response.body().string();
                // Checked only after reading, so the body is still consumed and closed when nobody
                // listens.
                if (mResponseHandler == null) {
                    return;
                }
                if (mResponseHandler instanceof JsonResponseCallback) {


                    try {
                        final JSONObject json = new JSONObject(responseText);
                        final RespDataBean model = GsonManager.getModel(json, RespDataBean.class);
                        // The flag exists only for requests sent through the caching postData
                        // overload. In that case the fresh body always replaces the stored one,
                        // even when its envelope reports an error. If the fresh body equals the
                        // previous copy character for character, the method returns without any
                        // callback, because postData already handed that copy to onSuccess before
                        // enqueueing if its envelope reported success.
                        if (diskLruCacheHelper.getAsSerializable(responseTagCacheKey) != null &&
                                ((Boolean) diskLruCacheHelper.getAsSerializable(responseTagCacheKey))) {
                            String responseCache = diskLruCacheHelper.getAsString(cacheKey);
                            diskLruCacheHelper.put(cacheKey, responseText);
                            if (responseText.equals(responseCache)) {
                                return;
                            }
                        }
                        // err may be null on a failed envelope; only the last branch below handles
                        // that case.
                        if (model.isSuccess()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((JsonResponseCallback) MyCallback.this.mResponseHandler)
                                            .onSuccess(response.code(), json);
                                }
                            });
                            // Success events are named 'NS-' plus the full URL, and error events
                            // below use 'NE-' plus the URL.
                            String statName = "NS-" + url;
                            AppCenterStatManager.INSTANCE.logEvent(statName);
                        } else {
                            //登录过期
                            if (model.getErr() != null && model.getErr().getEc() > 4000 && model.getErr().getEc() <= 4999) {
                                // Codes 4001 through 4999 fail the request and open the
                                // '/support/login' route; 4000 itself falls through to the generic
                                // branch.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyCallback.this.mResponseHandler.onFailure(model.getErr().getEc(), model.getErr().getEm());
                                    }
                                });
                                ARouterAgent.build("/support/login").navigation();
                                String statName = "NE-" + url;
                                Bundle bundle = BundleBuilder.newBuilder().put("code", String.valueOf(model.getErr().getEc()))
                                        .put("description", model.getErr().getEm()).build();
                                AppCenterStatManager.INSTANCE.logEvent(statName, bundle);
                                //用户登录态变化
                            } else if (model.getErr() != null && model.getErr().getEc() > 5000 && model.getErr().getEc() <= 5999) {
                                // Codes 5001 through 5999 fail the request and clear the session
                                // through DataCenter.logout() without opening the login route;
                                // exactly 5000 goes to the generic branch.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyCallback.this.mResponseHandler.onFailure(model.getErr().getEc(), model.getErr().getEm());
                                    }
                                });
                                DataCenter.logout();
                                String statName = "NE-" + url;
                                Bundle bundle = BundleBuilder.newBuilder().put("code", String.valueOf(model.getErr().getEc()))
                                        .put("description", model.getErr().getEm()).build();
                                AppCenterStatManager.INSTANCE.logEvent(statName, bundle);
                            } else {
                                // Any other failed envelope is reported with its own code and
                                // message when err exists. Without err, it is reported with the
                                // HTTP code (2xx here) and a fixed data-error text, and no stat
                                // event is sent.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (model.getErr() != null) {
                                            MyCallback.this.mResponseHandler.onFailure(model.getErr().getEc(), model.getErr().getEm());
                                        } else {
                                            MyCallback.this.mResponseHandler.onFailure(response.code(), "网络数据有误");
                                        }
                                    }
                                });
                                String statName = "NE-" + url;
                                if (model.getErr() != null) {
                                    Bundle bundle = BundleBuilder.newBuilder().put("code", String.valueOf(model.getErr().getEc()))
                                            .put("description", model.getErr().getEm()).build();
                                    AppCenterStatManager.INSTANCE.logEvent(statName, bundle);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // The body was not JSON, so the callback gets the HTTP code and a notice
                        // chosen from it. For a 2xx reply getHttpCodeNotice falls through to its
                        // last, generic text; for example, 200 gives 'response_code = ' followed
                        // by that text.
                        Logger.e("net--work--", responseText);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyCallback.this.mResponseHandler.onFailure(response.code(),
                                        "response_code = " + getHttpCodeNotice(response.code()));
                            }
                        });
                    } catch (Exception e) {
                        // Any other exception lands here and gets the same notice without the
                        // prefix. Examples are a null model from GsonManager failing at
                        // isSuccess(), or a cache flag that is not a Boolean failing the cast.
                        Logger.e("net--work--", "Network JsonResponseCallback uncaught exception .");
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyCallback.this.mResponseHandler.onFailure(response.code(),
                                        getHttpCodeNotice(response.code()));
                            }
                        });
                    }

                } else if (mResponseHandler instanceof GsonResponseCallback) {
                    // Gson parsing runs inside the posted runnable, so it happens on the handler's
                    // thread, and a parse failure is reported there as onFailure with the
                    // HTTP-code notice. No cache or error-code handling applies to this type.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                ((GsonResponseCallback) MyCallback.this.mResponseHandler)
                                        .onSuccess(response.code(),
                                                gson.fromJson(responseText,
                                                        ((GsonResponseCallback) mResponseHandler).getType()));

                            } catch (Exception e) {
                                Logger.e("net--work--", responseText);
                                MyCallback.this.mResponseHandler.onFailure(response.code(),
                                        getHttpCodeNotice(response.code()));
                            }
                        }
                    });
                } else if (mResponseHandler instanceof RawResponseCallback) {
                    // Raw text is passed through unchanged. A callback implementing none of the
                    // three types gets nothing for a 2xx reply.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((RawResponseCallback) MyCallback.this.mResponseHandler)
                                    .onSuccess(response.code(), responseText);
                        }
                    });
                }

            }
        } else {
            // The body is closed unread so the connection is released. This branch also receives
            // the 504 that OkHttp returns when NetWorkManager forces an offline cache lookup and
            // nothing is stored.
            if (response.body() != null) {
                response.body().close();
            }
            String statName = "NE-" + url;
            Bundle bundle = BundleBuilder.newBuilder().put("code", String.valueOf(response.code()))
                    .put("description", getHttpCodeNotice(response.code())).build();
            AppCenterStatManager.INSTANCE.logEvent(statName, bundle);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyCallback.this.mResponseHandler.
                            onFailure(response.code(), "网络数据有误");
                }
            });
        }

    }


    /**
     * Sorts an HTTP status into one of four user-facing texts: 400–499, 500–599, 301–399 (300
     * itself excluded), and everything else, including 2xx, 300 and 600+. For example, 504 gives
     * the second text, 302 the third and 200 the last.
     */
    private String getHttpCodeNotice(int code) {
        if (code >= 400 && code < 500) {
            return "服务器去抢红花啦~";
        } else if (code >= 500 && code < 600) {
            return "服务器忙不过来啦~";
        } else if (code > 300 && code < 400) {
            return "服务器正在搬家中~";
        } else {
            return "网络错误";
        }
    }
}
