/*
 * Hosts a Flutter Boost page as an Android screen and acts as the native side of the Dart bridge.
 * Intent extras pick the container name and its starting parameters. A MethodChannel dispatches
 * Dart calls to login, user data, HTTP POST, key-value storage, a loading overlay, statistics and
 * sharing. An EventChannel stores its sink on FlutterManager so native code can push events to
 * Dart. Pending login results, Rx subscriptions and both event-bus registrations live as long as
 * the activity and are released in onDestroy.
 */
package com.rendator.android.flutter

import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.taobao.idlefish.flutterboost.containers.BoostFlutterActivity
import com.rendator.android.R
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.BitmapUtils
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.SPUtils
import com.rendator.android.utils.ThrowableUtil
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterParam
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PayPackageEvent

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.GeneratedPluginRegistrant
import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.simple.eventbus.Subscriber

@Route(path = "/flutter/flutter")
class FlutterPageActivity : BoostFlutterActivity() {

    companion object {
        const val CODE = "codeName"
        const val PARAMS = "params"
        private const val CHANNEL = "xiang.flutter.common/shared"
    }

    /**
     * Starts at "998", but onCreate overwrites it with the intent extra, which can be null;
     * getContainerName then falls back to defaultCode.
     */
    private var codeName: String? = "998"
    private var params: ArrayList<FlutterParam>? = null
    private val disposables by lazy { CompositeDisposable() }
    /**
     * Holds only the newest pending "login" reply. A second "login" call replaces the first, and
     * the first is never answered.
     */
    private var mResult: MethodChannel.Result? = null
    private val gson by lazy { Gson() }
    private var loadingView: ImageView? = null
    private var defaultCode: String = "998"
    private val loadingAnim by lazy { ContextCompat.getDrawable(this, R.drawable.anim_loading) as AnimationDrawable }

    /**
     * Copies each param with a non-null value into the map and drops the rest. For example,
     * [(a,"1"), (b,null)] gives {a="1"}. If a key repeats, the later entry wins.
     */
    override fun getContainerParams(): MutableMap<Any, Any> {
        val map = HashMap<Any, Any>()
        params?.forEach {
            it.value?.let { value -> map[it.key] = value }
        }
        return map
    }

    override fun onRegisterPlugins(registry: PluginRegistry?) {
        GeneratedPluginRegistrant.registerWith(registry)
    }


    override fun getContainerName() = codeName ?: defaultCode

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so that codeName and params are already set
        // while the base class runs its own setup.
        intent.run {
            if (this != null) {
                codeName = getStringExtra(FlutterPageActivity.CODE)
                params = getParcelableArrayListExtra(FlutterPageActivity.PARAMS)
            }
        }
        super.onCreate(savedInstanceState)
        ShareApplicationLike.getInstance().pushActivity(this)
        EventBus.getDefault().register(this)
        // Adds a full-size ImageView holding the loading animation over the decor view, hidden at
        // first. startLoading and stopLoading switch it by changing the visibility of the decor's
        // children.
        val window = window
        val layout = window.decorView as FrameLayout
        loadingView = ImageView(this)
        loadingView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        loadingView?.layoutParams = params
        loadingView?.setImageDrawable(loadingAnim)
        loadingView?.visibility = View.GONE
        layout.addView(loadingView)

        EventBusUtils.register(this)
        // Each branch must answer through result when Dart waits for a value. Branches that never
        // call result leave that Dart call without a reply.
        MethodChannel(flutterView, CHANNEL).setMethodCallHandler { call, result ->
            when (call.method) {
                "login" -> {
                    // The reply is deferred: the "user_login" subscriber below answers it after
                    // the login screen reports success.
                    mResult = result
                    ARouterAgent.build("/support/login").navigation()
                }
                "fetchUser" -> {
                    val userInfo = FlutterUser.UserInfo(DataCenter.getUserId())
                    val userToken = DataCenter.getXwsToken()
                    val token = DataCenter.getToken()
                    val user = FlutterUser(userInfo, userToken, token)
                    result.success(gson.toJson(user))
                }
                "request" -> {
                    val url = call.argument<String>("url")
                    // Chooses the API base by urlDomain: 1 gives staging, 2 gives QA, and any
                    // other value gives production. For example, urlDomain 2 with url "user/info"
                    // posts to the QA host plus "user/info". The same mapping is repeated in
                    // "fetchString".
                    val uri = when (BaseApiConstant.urlDomain) {
                        1 -> {
                            "https://stag-api.shop.example/"
                        }
                        2 -> {
                            "https://qa-api.shop.example/"
                        }
                        else -> "https://api.shop.example/"
                    }
                    val params = call.argument<Map<String, Any>>("parameters")
                    // If url or parameters is missing, no request is made and result is not
                    // called.
                    if (url != null && params != null) {

                        val disposable = SCommonModel.postData(uri + url, params)
                                .subscribe({
                                    result.success(it)
                                },
                                        {
                                            val message = ThrowableUtil.getMessage(it)
                                            result.error("error", message, null)
                                        })
                        // Kept so that onDestroy can clear the subscription, and a request still
                        // in flight cannot reply to a finished page.
                        disposables.add(disposable)
                    }
                }
                "back" -> finish()
                "toast" -> {
                    val content = call.argument<String>("content")
                    if (content != null) {
                        val toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                "save" -> {
                    val key = call.argument<String>("key")
                    val value = call.argument<String>("value")
                    // A null key is ignored. A null value is passed on to SPUtils unchanged.
                    if (key != null) {
                        SPUtils.getInstance("flutter").put(key, value)
                    }
                }
                "fetch" -> {
                    val key = call.argument<String>("key")
                    // A null key skips the lookup, so Dart receives a successful null.
                    val v = key?.let {
                        SPUtils.getInstance("flutter").getString(it)
                    }
                    result.success(v)
                }
                "fetchString" -> {
                    val key = call.argument<String>("key")
                    // The key "urlDomain" is answered with the current API base URL, never from
                    // storage. Any other key reads the "flutter" preferences like "fetch".
                    val v = if (key == "urlDomain") {
                        val urlDomain = BaseApiConstant.urlDomain
                        when (urlDomain) {
                            1 -> {
                                "https://stag-api.shop.example/"
                            }
                            2 -> {
                                "https://qa-api.shop.example/"
                            }
                            else -> "https://api.shop.example/"
                        }
                    } else {
                        key?.let {
                            SPUtils.getInstance("flutter").getString(it)
                        }
                    }
                    result.success(v)
                }
                "loading" -> {
                    val show = call.argument<Boolean>("show")
                    // Only an explicit true shows the overlay. False, null or a missing argument
                    // hides it.
                    if (show == true) {
                        startLoading()
                    } else {
                        stopLoading()
                    }
                }
                "statistics" -> {
                    val event = call.argument<String>("staEvent")
                    val actions = call.argument<Map<String, Any>>("staActions")
                    val properties = call.argument<Map<String, Any>>("staProperties")
                    val builder = BundleBuilder.newBuilder()
                    // Actions are added to the bundle first and properties after them, and the
                    // result goes out as one event named staEvent.
                    actions?.keys?.forEach {
                        builder.put(it, actions[it])
                    }
                    properties?.keys?.forEach {
                        builder.put(it, properties[it])
                    }
                    StatAgent.logEvent(event, builder.build())
                }
                "shareRoute" -> {
                    val path = call.argument<String>("path")
                    val data = call.argument<Map<String, String>>("data")
                    // An empty or null path skips sharing entirely, and no share info is set.
                    if (!TextUtils.isEmpty(path)) {
                        // shareBitmap is always null when passed in, so the image is whatever
                        // trimNull produces for the default share drawable.
                        var shareBitmap: Bitmap? = null
                        shareBitmap = BitmapUtils.trimNull(shareBitmap, R.drawable.support_share_default)
                        ShareAgent.setShareInfo(
                                ShareAgent.build()
                                        .setTitle("张三@你，快来好物铺，0元领好物")
                                        .setImageBitmap(shareBitmap)
                                        .build())
                        ShareAgent.shareByPathCode(path, data)
                    }
                }
                "saveUser" -> {
                    val user = call.argument<String>("user")
                    // Stores the raw user string under the fixed key "user", even when it is null.
                    SPUtils.getInstance("flutter").put("user",user)
                }
                else -> {
                }
            }
        }
        EventChannel(flutterView, "xiang.flutter.common/shared_event")
                .setStreamHandler(object : EventChannel.StreamHandler {
                    // The sink is stored on the shared FlutterManager singleton, so a later
                    // listener from another page replaces it, and onCancel clears it for everyone.
                    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                        FlutterManager.instance
                                .eventSink = events
                    }

                    override fun onCancel(arguments: Any?) {
                        FlutterManager.instance
                                .eventSink = null
                    }
                })
    }

    /**
     * Fired by the "user_login" tag. It replies through the Result of the latest "login" call with
     * the current user info. Nothing happens if no "login" call is waiting for a reply.
     */
    @Subscriber(tag = "user_login")
    @Suppress("unused")
    private fun login(any: Any) {
        val user = DataCenter.getUserInfo()
        mResult?.success(gson.toJson(user))
        mResult = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: PayPackageEvent) {
        // Only pages opened with codeName "151" or "152" close when a PayPackageEvent arrives.
        // Other pages ignore it.
        if (codeName == "151" || codeName == "152") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any HTTP requests still running, so their callbacks do not answer Dart after the
        // page is gone.
        disposables.clear()
        EventBus.getDefault().unregister(this)
        EventBusUtils.unregister(this)
        ShareApplicationLike.getInstance().popActivity(this)
        // If a Flutter listener is still attached to the shared sink, it receives "from-edit" as
        // this page closes.
        val eventSink = FlutterManager.instance
                .eventSink
        eventSink?.success("from-edit")
    }

    private fun startLoading() {
        // Both loading switches can be reached from off the main thread, so they run the view
        // change directly on the main looper or post it there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startLoadingIgnoreThread()
        } else {
            runOnUiThread { startLoadingIgnoreThread() }
        }
    }

    private fun startLoadingIgnoreThread() {
        val window = window
        val layout = window.decorView as ViewGroup
        // Makes loadingView the only visible child of the decor view and hides every other child,
        // including the Flutter content.
        for (i in 0 until layout.childCount) {
            val v = layout.getChildAt(i)
            v.visibility = if (v == loadingView) View.VISIBLE else View.GONE
        }
        // The check keeps a second "loading" call from restarting the running animation.
        if (!loadingAnim.isRunning) {
            loadingAnim.start()
        }
    }

    private fun stopLoading() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopLoadingIgnoreThread()
        } else {
            runOnUiThread { stopLoadingIgnoreThread() }
        }
    }

    private fun stopLoadingIgnoreThread() {
        val window = window
        val layout = window.decorView as ViewGroup
        // Reverses startLoading by hiding the overlay and setting every other decor child to
        // VISIBLE, whatever its visibility was before.
        for (i in 0 until layout.childCount) {
            val v = layout.getChildAt(i)
            v.visibility = if (v == loadingView) View.GONE else View.VISIBLE
        }
        loadingAnim.stop()
    }
}
