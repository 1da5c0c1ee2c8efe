/*
 * Hosts a Flutter view for the route passed in the intent and bridges it to the native app.
 * createContentView builds the FlutterView first, and setViewsValue then registers with EventBus
 * and attaches a method channel and an event channel to that view. Flutter calls on the method
 * channel read and write a "flutter" SPUtils store, fetch user and token data, show toasts,
 * loaders and share dialogs, log stats, navigate, and post requests. A "login" call holds its
 * Result until the "user_login" EventBus event answers it, and the event channel hands its sink to
 * FlutterManager.
 */
package com.rendator.android.flutter

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.support.share.ShareDialog
import com.rendator.android.modules.support.share.ShareReq
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.retrofit.gson.GsonWrapper
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.SPUtils
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory
import io.flutter.facade.Flutter
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView
import org.simple.eventbus.Subscriber

/**
 * Reached through ARouter at this path; the generated injector fills route from the "route" extra.
 */
@Route(path = "/flutter/flutter")
class FlutterActivity : BaseActivity() {

    /**
     * Created in createContentView; the channel setup, the "pop" call and back handling all go
     * through it.
     */
    private var flutterView: FlutterView? = null

    /**
     * Read from the "route" extra both by the ARouter injector and again in createContentView,
     * then passed to Flutter as the initial route.
     */
    @Autowired
    @JvmField
    var route: String? = null

    /**
     * Built on first use; serializes the replies to "fetchUser" and to the pending "login" call.
     */
    private val gson: Gson by lazy { Gson() }

    companion object {}

    /**
     * Result of the pending "login" call; the "user_login" subscriber replies through it once.
     */
    private var mResult: MethodChannel.Result? = null


    override fun getContentViewId(): Int {
        return -1
    }

    override fun initTitleBar() {
    }

    override fun findViews() {
    }

    override fun initData() {
    }

    override fun createContentView(): View {
        route = intent.getStringExtra("route")
        flutterView = Flutter.createView(this, lifecycle, route)
        // Falls back to an empty View if Flutter.createView gave null, so the activity still gets
        // a content view.
        return flutterView ?: View(this)
    }

    /**
     * Both channels bind to flutterView, so this must run after createContentView has created it.
     */
    override fun setViewsValue() {
        EventBusUtils.register(this)
        setMethodChannel()
        setEventChannel()
    }

    // Dispatches calls coming from the Flutter side of the shared channel
    private fun setMethodChannel() {
        // The channel name must match the one used on the Dart side, or no calls arrive here.
        val methodChannel = MethodChannel(flutterView, "xiang.flutter.common/shared")
        methodChannel.setMethodCallHandler { methodCall, result ->
            val method = methodCall.method
            when (method) {
                "fetch" -> {
                    val key = methodCall.argument<String>("key")
                    // A null key replies null without touching the store.
                    val value: String? = if (key != null) SPUtils.getInstance("flutter").getString(key) else null
                    result.success(value)
                }
                "fetchString" -> {
                    val key = methodCall.argument<String>("key")
                    // "urlDomain" is answered from BaseApiConstant.urlDomain rather than storage:
                    // 0, 1 and 2 pick the production, staging and QA hosts, and any other value,
                    // say 5, falls back to production.
                    if (key == "urlDomain") {
                        val urlDomain: String = when (com.rendator.support.constants.BaseApiConstant.urlDomain) {
                            0 -> "https://api.service.example/"
                            1 -> "https://stag-api.service.example/"
                            2 -> "https://qa-api.service.example/"
                            else -> "https://api.service.example/"
                        }
                        result.success(urlDomain)
                    } else {
                        val value: String? = if (key != null) SPUtils.getInstance("flutter").getString(key) else null
                        result.success(value)

                    }
                }
                "fetchUser" -> {
                    // Packs the user id, xws token and token into a FlutterUser and replies with
                    // it as a JSON string.
                    val userId = DataCenter.getUserId()
                    val userInfo = FlutterUser.UserInfo(userId)
                    val xwsToken = DataCenter.getXwsToken()
                    val token = DataCenter.getToken()
                    val user = FlutterUser(userInfo, xwsToken, token)
                    result.success(gson.toJson(user))
                }
                "shareRoute" -> {
                    val path = methodCall.argument<String>("path")
                    val data = methodCall.argument<Map<String, Any>>("data")
                    // Share info is requested only for a non-empty path; success opens a
                    // ShareDialog and failure toasts the throwable's message.
                    if (!TextUtils.isEmpty(path)) {
                        val dataJson = GsonWrapper.toJson(data)
                        val disposable = SCommonModel.getShareInfo(ShareReq(path, dataJson))
                                .subscribe({
                                    ShareDialog.newInstance(path!!, dataJson, it)
                                            .show(supportFragmentManager, "share")
                                }, {
                                    val msg = ThrowableUtil.getMessage(it)
                                    Toast.makeText(this@FlutterActivity, msg, Toast.LENGTH_SHORT).show()
                                })
                        // The subscription is tracked in disposables; when that is null it is not
                        // tracked.
                        disposables?.add(disposable)
                    }
                }
                "save" -> { // flutter 保存数据
                    // A null key is ignored, while a null value is still handed to put.
                    val key = methodCall.argument<String>("key")
                    val value = methodCall.argument<String>("value")
                    if (key != null) SPUtils.getInstance("flutter").put(key, value)
                }
                "saveUser" -> {
                    val user = methodCall.argument<String>("user")
                    // Stores the raw user string under the fixed key "user" in the same "flutter"
                    // store.
                    SPUtils.getInstance("flutter").put("user", user)

                }
                "login" -> {
                    // The Result is kept rather than answered; login() replies through it when
                    // "user_login" arrives, and a second call before then replaces the earlier
                    // Result.
                    mResult = result
                    ARouterAgent.build("/support/login").navigation()
                }
                "loading" -> {
                    val showLoading = methodCall.argument<Boolean>("show")
                    // Only an explicit true shows the loader; false, null or a missing argument
                    // hides it.
                    if (showLoading == true) {
                        startLoading(true)
                    } else {
                        stopLoading()
                    }
                }
                "toast" -> {
                    val content = methodCall.argument<String>("content")
                    if (content != null) Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
                }
                "statistics" -> {
                    val event = methodCall.argument<String>("staEvent")
                    val staActions = methodCall.argument<Map<String, Any?>>("staActions")
                    val staProperties = methodCall.argument<Map<String, Any?>>("staProperties")
                    // Actions and then properties are flattened into one bundle; either map may be
                    // null.
                    val builder = BundleBuilder.newBuilder()
                    staActions?.apply {
                        for (key in staActions.keys) {
                            builder.put(key, staActions[key])
                        }
                    }
                    staProperties?.apply {
                        for (key in staProperties.keys) {
                            builder.put(key, staProperties[key])
                        }
                    }
                    StatAgent.logEvent(event, builder.build())
                }
                "pop" -> {
                    if (flutterView != null) {
                        flutterView?.popRoute()
                    }

                }
                "back" -> {
                    // Unlike the back key, which only pops Flutter routes, this closes the whole
                    // activity.
                    finish()
                }
                "resolve" -> {
                    val path = methodCall.argument<String>("path")
                    val code = methodCall.argument<String>("code")
                    // The code is mapped through PathMappingFactory, preferring the entry's
                    // flutterCode; if the local path contains "flutter" the reply tells Dart to
                    // handle it, otherwise the app navigates natively.
                    val info = PathMappingFactory.getInstance().getPathInfoByCode(code)
                    val pathInfoCode = if (info != null && !TextUtils.isEmpty(info.flutterCode)) info.flutterCode else code
                    val query = methodCall.argument<Map<String, Any?>>("query")
                    val localPath = PathMappingFactory.getInstance().getPath(pathInfoCode)
                    if (localPath.contains("flutter")) {
                        result.success("flutter")
                    } else {
                        // Example: path "detail" with query {id=3} gives "detail&id=3", which
                        // neither contains "code" nor starts with "http", so it navigates to
                        // "?code=detail&id=3".
                        val builder = java.lang.StringBuilder()
                        builder.append(path)
                        query?.apply {
                            for (key in query.keys) {
                                builder.append("&$key=${query[key]}")
                            }
                        }
                        val targetPathCode = builder.toString()
                        // Any string containing "code" anywhere, query included, is passed through
                        // unchanged.
                        if (targetPathCode.contains("code")) {
                            ARouterAgent.navigateByPathCode(targetPathCode)
                        } else if (targetPathCode.startsWith("http")) {
                            ARouterAgent.navigateByPathCode(targetPathCode)
                        } else {
                            ARouterAgent.navigateByPathCode("?code=$targetPathCode")
                        }
                    }
                }
                "codeChange" -> {
                    val code = methodCall.argument<String>("code")
                    ARouterAgent.setPathCode(code)
                }
                "request" -> {
                    val url = methodCall.argument<String>("url")
                    // Same host choice as "fetchString": 0, 1 and 2 pick production, staging and
                    // QA, and anything else production.
                    val domain: String = when (com.rendator.support.constants.BaseApiConstant.urlDomain) {
                        0 -> "https://api.service.example/"
                        1 -> "https://stag-api.service.example/"
                        2 -> "https://qa-api.service.example/"
                        else -> "https://api.service.example/"
                    }
                    val parameters = methodCall.argument<Map<String, Any?>>("parameters")
                    // A missing url or parameters map skips the request; otherwise success replies
                    // with the response and failure replies with error code "error" and the
                    // message.
                    if (url != null && parameters != null) {
                        val disposable = SCommonModel.postData("$domain$url",parameters)
                                .subscribe({
                                    result.success(it)
                                }, {
                                    result.error("error", ThrowableUtil.getMessage(it), null)
                                })
                        disposables?.add(disposable)
                    }
                }
            }
        }


    }

    private fun setEventChannel() {
        // onListen publishes the sink through the FlutterManager singleton so native code can push
        // events to Dart, and onCancel clears it so emits stop.
        val eventChannel = EventChannel(flutterView, "xiang.flutter.common/shared_event")
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(o: Any?, eventSink: EventChannel.EventSink?) {
                FlutterManager.instance.eventSink = eventSink
            }

            override fun onCancel(o: Any?) {
                FlutterManager.instance.eventSink = null
            }
        })
    }

    /**
     * Fires on the "user_login" EventBus tag and answers the pending "login" call, if any, with the
     * user info as JSON, then clears it.
     */
    @Subscriber(tag = "user_login")
    private fun login(any: Any?) {
        val userInfo = DataCenter.getUserInfo()
        // A Flutter Result may be answered only once, so it is cleared right after replying and
        // later events do nothing.
        mResult?.success(gson.toJson(userInfo))
        mResult = null
    }

    override fun onBackPressed() {
        // While a Flutter view exists, back only pops its route; the activity closes through the
        // "back" call instead.
        if (flutterView != null)
            flutterView?.popRoute()
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in setViewsValue.
        EventBusUtils.unregister(this)

    }

}
