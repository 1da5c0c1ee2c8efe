/*
 * Owns one shared OkHttpClient and the app's Retrofit service proxies, created once through
 * getInstance. Each request sent by getData, posFilesData and postData passes through interceptors
 * that add signed session and device headers, answer from the 50 MiB disk cache when offline, and
 * rewrite cache headers on network replies; MyCallback then routes the result to the caller. The
 * caching postData overload stores a flag and reads a stored reply in the disk LRU cache under
 * keys that MyCallback rebuilds from the same URL and JSON body, so both must keep the same key
 * format. postData tags its requests with a String that cancelTag can later match.
 */
package com.rendator.android.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebSettings;

import com.rendator.android.netdata.basedata.RespDataBean;
import com.rendator.android.network.service.ApiService;
import com.rendator.android.network.service.DownloadService;
import com.rendator.android.network.service.GroupBuyService;
import com.rendator.android.network.service.OrderService;
import com.rendator.android.network.service.TopicService;
import com.rendator.android.network.service.UserService;
import com.rendator.android.third.tinker.ShareApplicationLike;
import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.network.response.IResponseCallback;
import com.rendator.common.basic.network.response.JsonResponseCallback;
import com.rendator.common.basic.util.Logger;
import com.rendator.common.basic.util.NetWorkUtil;
import com.rendator.common.basic.util.Utils;
import com.rendator.common.network.retrofit.RetrofitManager;
import com.rendator.common.utils.StringUtils;
import com.rendator.common.utils.xutils.NetManager;
import com.rendator.support.constants.BaseApiConstant;
import com.rendator.support.data.DataCenter;
import com.rendator.support.thirdparty.disk.DiskLruCacheHelper;
import com.rendator.support.thirdparty.disk.LocalCacheUtils;
import com.rendator.support.thirdparty.shumei.ShuMeiAgent;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {
    /**
     * Used both as the App-ID header and as the first field of the signed string.
     */
    private static final String appId = "YOUR_WECHAT_APP_ID";
    /**
     * Read once when the class loads and sent as X-Ver on each request from mClient.
     */
    private static final String version = DataCenter.getAppVersionName();

    static String getVersion() {
        return version;
    }


    /**
     * Serves only getData, posFilesData and postData; the Retrofit services below are built on
     * other clients.
     */
    private OkHttpClient mClient;
    private ApiService apiService;
    private GroupBuyService groupBuyService;
    private UserService userService;
    private DownloadService downloadService;
    private TopicService topicService;
    private OrderService orderService;
    /**
     * Created lazily by getInstance; volatile so other threads see a fully built instance.
     */
    private static volatile NetWorkManager mInstance = null;


    private NetWorkManager() {

        //打印数据
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i(message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //HEADER过滤，同时对数据加密签名

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Each request gets a fresh 32-character nonce. The signature is the MD5 of
                // 'appId:token:nonce:body', where body is the request body as UTF-8 text or empty;
                // for example, a GET with no token signs appId, then '::', the nonce and a
                // trailing ':'.
                String nonce = Utils.getRandomString(32);
                String token = StringUtils.trimNull(DataCenter.getToken());
                String signVal = "";
                Request request = chain.request();
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                // Multipart bodies are left out, so file uploads sign an empty body string.
                // Reading into a separate Buffer leaves the original body intact for sending.
                if (!(body instanceof MultipartBody) && body != null) {
                    body.writeTo(buffer);
                    signVal = buffer.readUtf8();
                }
                String sign = Utils.getMD5(appId + ":" + token + ":" + nonce + ":" + signVal);

                // Content-Type and User-Agent are removed first so the added values replace,
                // rather than join, any the caller set. OkHttp rejects null header values, so
                // every getter used here must return a non-null string.
                Request newRequest = request.newBuilder()
                        .removeHeader("Content-Type")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent",getUserAgent())
                        .addHeader("Terminal-Type","android_phone")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("X-Force-Object", "0")
                        .addHeader("App-ID", appId)
                        .addHeader("X-Token", token)
                        .addHeader("X-Ver", getVersion())
                        .addHeader("X-Nonce", nonce)
                        .addHeader("X-Authorization", sign)
                        .addHeader("X-Platform", "android")
                        .addHeader("X-Brand", Utils.getPhoneBrand())
                        .addHeader("X-System", Utils.getOsVersion())
                        .addHeader("X-Model", Utils.getPhoneModel())
                        .addHeader("X-Language", Utils.getPhoneLanguage())
                        .addHeader("X-Network", NetManager.getNetworkType(ShareApplicationLike.getInstance().getApplication()))
                        .addHeader("X-App-Market", DataCenter.getChannel())
                        .addHeader("xws-distinct-id", DataCenter.getDeviceId())
                        .addHeader("X-SM-Device-Id", ShuMeiAgent.getDeviceId())
                        .build();
                return chain.proceed(newRequest);
            }
        };

        // 无网络缓存

        Interceptor offlineCacheInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                // With no connection the request is forced to the cache. OkHttp then answers from
                // the cache or, if nothing is stored, with a 504 that MyCallback reports with its
                // 5xx notice.
                if (!NetWorkUtil.INSTANCE.isConnected()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                return chain.proceed(request);
            }
        };
        // 有网络缓存

        Interceptor onlineCacheInterceptor = new Interceptor() {
            // As a network interceptor this runs only when a request actually reaches the server.
            // It rewrites the reply's Cache-Control so OkHttp keeps it: 4*7*24*60*60 = 2,419,200
            // seconds, i.e. 28 days.
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                //获取原始响应
                Response originalResponse = chain.proceed(chain.request());

                if (NetWorkUtil.INSTANCE.isConnected()) {
                    //有网络时, 设置缓存超时时间
                    int maxAge = 4 * 7 * 24 * 60 * 60;
                    originalResponse = originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                    //无网络设置，超时为4周
                    int maxStale = 4 * 7 * 24 * 60 * 60;
                    originalResponse = originalResponse.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
                return originalResponse;
            }
        };


        // One cache directory and size limit back both mClient and downClient.
        Cache okHttpCache = getOkHttpCache();
        // Application interceptors run in the order added: signing, then the offline check, then
        // logging, so the log shows the final signed headers. The cache rewrite sits at network
        // level. NO_PROXY makes these requests ignore any system proxy.
        mClient = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .addInterceptor(offlineCacheInterceptor)
                .addNetworkInterceptor(onlineCacheInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .cache(okHttpCache)
                .proxy(Proxy.NO_PROXY)
                .build();

        // These five services are built on RetrofitManager's Retrofit, not on mClient.
        Retrofit retrofit = RetrofitManager.get().getRetrofit();
        apiService = retrofit.create(ApiService.class);
        groupBuyService = retrofit.create(GroupBuyService.class);
        userService = retrofit.create(UserService.class);
        topicService = retrofit.create(TopicService.class);
        orderService = retrofit.create(OrderService.class);
        // Downloads use a separate client without the signing, logging or cache-rewriting
        // interceptors, but with the same disk cache and the base URL of the NORMAL host type.
        OkHttpClient downClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .cache(okHttpCache)
                .build();
        Retrofit downRetrofit = new Retrofit.Builder().baseUrl(BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(downClient)
                .build();
        downloadService = downRetrofit.create(DownloadService.class);

    }


    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, kept under 'OkCache' in the app's cache directory.
     */
    private Cache getOkHttpCache() {
        File cacheDirectory = new File(ShareApplicationLike.getInstance().getApplication().getCacheDir(), "OkCache");
        return new Cache(cacheDirectory, 50 * 1024 * 1024);

    }


    /**
     * Builds the shared instance on first use. The whole check runs under the class lock, so
     * concurrent first calls still build only one instance.
     */
    public static NetWorkManager getInstance() {
        synchronized (NetWorkManager.class) {
            if (mInstance == null) {
                synchronized (NetWorkManager.class) {
                    if (mInstance == null) {
                        mInstance = new NetWorkManager();
                    }
                }
            }
        }
        return mInstance;
    }


    /**
     * A non-null Context becomes the request tag; cancelTag compares tags with a String, so it
     * never cancels these calls. The Handler is created on the calling thread, which therefore
     * must have a Looper, and all results come back on it.
     */
    public void getData(Context context, String url, final IResponseCallback responseHandler) {
        Request request;
        if (context == null) {
            request = new Request.Builder().url(url).build();
        } else {
            request = new Request.Builder().url(url).tag(context).build();
        }

        mClient.newCall(request).enqueue(new MyCallback(new Handler(), responseHandler));
    }


    /**
     * Uploads the path found in the map's 'file' entry as a multipart part named 'file', with file
     * name 'file.jpg' and JPEG type whatever the real format. If the file does not exist nothing
     * is sent and responseHandler is never called. No tag is set.
     */
    public void posFilesData(final String url, Map<String, Object> uploadFilesMap, final IResponseCallback responseHandler) {

        String path = (String) uploadFilesMap.get("file");

        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

        File file = new File(path);

        if (file.exists()) {

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", "file.jpg",
                            RequestBody.create(MEDIA_TYPE_JPEG, file))
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            mClient.newCall(request).enqueue(new MyCallback(new Handler(), responseHandler));
        }
    }

    /**
     * The map is serialized by GsonManager and reparsed into a JSONObject. If map is null or
     * parsing fails, the call still goes out with an empty body.
     */
    public void postData(final String tag, final String url, final Map<String, Object> map, final IResponseCallback responseHandler) {


        RequestBody body = RequestBody.create(MediaType.parse("JSON"), "");
        if (map != null) {
            try {
                JSONObject jsonObject = new JSONObject(GsonManager.getJsonStringObject(map));
                body = RequestBody
                        .create(MediaType.parse("JSON"), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        Request request = new Request
                .Builder()
                .url(url)
                .post(body)
                .tag(tag)
                .build();

        mClient.newCall(request).enqueue(new MyCallback(new Handler(), responseHandler));

    }

    /**
     * Same as the other postData, plus a local reply cache when cacheTag is true. It writes a
     * Boolean flag under hash('url:json') and looks up a stored reply under hash('json:url'), the
     * reversed order MyCallback uses for the reply. A stored reply whose envelope reports success
     * is delivered to onSuccess with code 200, synchronously on the calling thread, before the
     * network call is enqueued.
     */
    public void postData(final String tag, final String url, Map<String, Object> map, final IResponseCallback responseHandler, boolean cacheTag) {
        String jsonString = "";
        RequestBody body = RequestBody.create(MediaType.parse("JSON"), "");
        if (map != null) {
            try {
                JSONObject jsonObject = new JSONObject(GsonManager.getJsonStringObject(map));
                jsonString = jsonObject.toString();
                body = RequestBody
                        .create(MediaType.parse("JSON"), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Request request = new Request
                .Builder()
                .url(url)
                .post(body)
                .tag(tag)
                .build();
        // jsonString stays empty when map is null or conversion failed, so both keys then depend
        // on the URL alone.
        String cacheKey = LocalCacheUtils.hashKeyForDisk(url + ":" + jsonString);
        if (cacheTag) {
            try {
                DiskLruCacheHelper diskLruCacheHelper = new DiskLruCacheHelper(ShareApplicationLike.getInstance().getApplication());
                diskLruCacheHelper.put(cacheKey, Boolean.valueOf(cacheTag));
                String jsonCache = diskLruCacheHelper.getAsString(LocalCacheUtils.hashKeyForDisk(jsonString + ":" + url));
                if (jsonCache != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonCache);
                        RespDataBean model = GsonManager.getModel(jsonObject, RespDataBean.class);
                        // Reaching this cast requires responseHandler to be a
                        // JsonResponseCallback; any other type throws ClassCastException here.
                        if (model.isSuccess()) {
                            ((JsonResponseCallback) responseHandler).onSuccess(200, jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mClient.newCall(request).enqueue(new MyCallback(new Handler(), responseHandler));

    }


    public ApiService getApiService() {
        return apiService;
    }

    public GroupBuyService getGroupBuyService() {
        return groupBuyService;
    }

    public UserService getUserService() {
        return userService;
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }


    public TopicService getTopicService(){
        return topicService;
    }

    public OrderService getOrderService(){ return orderService;}

    /**
     * Prefers the WebView default user agent on API 17 and later, and falls back to the JVM's
     * http.agent property if that call throws or on older systems.
     */
    private String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(ShareApplicationLike.getInstance().getApplication());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Cancels each queued or running call on mClient whose tag equals the given string.
     * MyCallback's isCanceled checks then suppress its results, unless it had already posted one.
     * Calls tagged with a Context, and untagged calls, are left alone.
     */
    public void cancelTag(String tag) {
        if (mClient == null) {
            return;
        }

        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }




}
