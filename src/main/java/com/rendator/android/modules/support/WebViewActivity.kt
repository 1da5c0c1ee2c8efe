/*
 * Hosts an in-app web page, or for the banner type a single full-width image, and wires the page
 * to native features. setViewsValue first saves the raw URL, then addParams appends the session
 * token and environment flag, then initWebView configures the DWebView before the first load.
 * Every navigation goes through loadUrl, which adds platform headers and hands non-http schemes to
 * other apps; link clicks go through the payment interceptor first. The mUpLoadCallback and
 * mUpLoadsCallback fields hold pending file-chooser requests until onActivityResult answers them
 * under request code 2001. A "user_login" event rebuilds the URL from mRawUrl with the new token.
 */
package com.rendator.android.modules.support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.WebViewJsApi
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.StringUtils
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.utils.xutils.NetManager
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.ShareInfos
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import java.lang.ref.WeakReference
import org.simple.eventbus.Subscriber
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

@Route(path = "/app/webview_index")
class WebViewActivity : BaseActivity(), ICustomToolbarOnClick {
    companion object {
        private const val WEBVIEW_VERSION: String = "webview_version"

        /**
         * Holds the activity through a WeakReference so a queued message does not keep a finished
         * activity alive. A message with what 1, sent after a payment result code of "9000", steps
         * the web view back one page and then reloads it. A null message counts as 0 and does
         * nothing.
         */
        class MyHandler (val activity: WebViewActivity) : Handler() {
            var weakActivity: WeakReference<WebViewActivity>? = WeakReference<WebViewActivity>(activity)
            override fun handleMessage(msg: Message?) {
                if (msg?.what ?: 0 == 1) {
                    weakActivity?.apply {
                        weakActivity?.get()?.findViewById<DWebView>(R.id.mWebView)?.goBack()
                        weakActivity?.get()?.findViewById<DWebView>(R.id.mWebView)?.reload()
                    }
                }
            }
        }
    }
    @Autowired(name = "title")
    @JvmField var mTitle: String? = ""
    @Autowired(name = "url")
    @JvmField var mUrl: String = ""
    @Autowired(name = "type")
    @JvmField var mType: String = ""
    @Autowired(name = "action")
    @JvmField var mAction = -1
    @Autowired(name = "buttonName")
    @JvmField var mActionDesc: String? = ""
    @Autowired(name = "actionUrl")
    @JvmField var mActionUrl: String? = null
    private var mUpLoadCallback: ValueCallback<Uri>? = null
    private var mUpLoadsCallback: ValueCallback<Array<Uri>>? = null
    @JvmField var mCompletionHandler: CompletionHandler? = null
    private var shareInfo: ShareInfos? = null
    private var sharePathCode: String = ""
    private var shareParameters: Map<String, String>? = null
    @JvmField var mShareUrl: String? = null
    private var mMyHandler: MyHandler? = null
    private var mRawUrl: String = ""

    /**
     * Back walks the web view's history and closes the activity only when there is no page to go
     * back to. Share sends the current URL with its token parameter stripped, so the session token
     * is not shared.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when ( itemId ) {
            R.id.back -> {
                if(findViewById<DWebView>(R.id.mWebView).canGoBack()){
                    findViewById<DWebView>(R.id.mWebView).goBack()
                }else {
                    finish()
                }
            }

            R.id.share -> {
                val url = removeParams(mUrl)
                goShare(url)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_webview

    override fun code(): String? = "701"

    override fun registerEventBus() {
        super.registerEventBus()
        EventBusUtils.register(this)
    }

    override fun initData() {
       mMyHandler = MyHandler(this)
    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_webview_toolbar, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.share)
        if (!TextUtils.isEmpty(mTitle)) {
            mCustomToolbar?.setTitle(Uri.decode(mTitle), R.id.title)
        }
        // The share button is shown when a share path code is set or the type is "songshu", and
        // hidden otherwise; shareAtTitle can show it later.
        if (StringUtils.isEmpty(sharePathCode)) {
            if ("songshu" == mType) {
                mCustomToolbar?.setItemVisible(R.id.share, true)
            } else {
                mCustomToolbar?.setItemVisible(R.id.share, false)
            }
        } else {
            mCustomToolbar?.setItemVisible(R.id.share, true)
        }
    }

    override fun findViews() {
        mTitle?.let {
            if (it.contains("送书")) {
                mShareUrl = "http://www.bookshare.example/sharepage/index.html"
            }
        }

        findViewById<ImageView>(R.id.refreshIv).setOnClickListener { loadUrl(mUrl) }

        findViewById<ImageView>(R.id.closeIv).setOnClickListener { finish() }
    }

    /**
     * mRawUrl must be copied before addParams changes mUrl, so that login can rebuild the URL from
     * the untouched value.
     */
    override fun setViewsValue() {
        mRawUrl = mUrl
        addParams()
        initWebView()
        // The server's web view version passes the filter only when it differs from the stored
        // one. In that case the new value is stored, the clients are detached, JavaScript is
        // turned off, the cache is cleared, and the view is set up again and reloaded. Errors are
        // ignored.
        val disposable = SCommonModel.webViewVersion()
                .filter {
                    it != XSPUtils.getString(WEBVIEW_VERSION)
                }
                .doOnNext {
                    XSPUtils.put(WEBVIEW_VERSION, it)
                }
                .subscribe({
                    findViewById<DWebView>(R.id.mWebView).webChromeClient = null
                    findViewById<DWebView>(R.id.mWebView).webViewClient = null
                    findViewById<DWebView>(R.id.mWebView).settings.javaScriptEnabled = false
                    findViewById<DWebView>(R.id.mWebView).clearCache(true)
                    initWebView()
                    loadUrl(mUrl)
                }, {

                })
        disposables?.add(disposable)
        if (mType == "banner_image") {
            findViewById<TextView>(R.id.mActionTv).visibility = View.GONE
            findViewById<ImageView>(R.id.mImage).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mWebViewContainer).visibility = View.GONE
            when (mAction) {
                1 -> {
                    findViewById<TextView>(R.id.mActionTv).text = "返回首页"
                    findViewById<TextView>(R.id.mActionTv).visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<TextView>(R.id.mActionTv).text = "发布宝贝"
                    findViewById<TextView>(R.id.mActionTv).visibility = View.VISIBLE
                }
            }
            // A non-null mActionDesc replaces the label chosen by mAction and always shows the
            // button.
            mActionDesc?.let {
                findViewById<TextView>(R.id.mActionTv).text = it
                findViewById<TextView>(R.id.mActionTv).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.mActionTv).setOnClickListener {
                when (mAction) {
                    1 -> {
                        findViewById<TextView>(R.id.mActionTv).text = "返回首页"
                        finish()
                    }
                    2 -> {
                        findViewById<TextView>(R.id.mActionTv).text = "发布宝贝"
                        ARouterAgent.build("/app/publish_treasure").navigation()
                    }
                    3 ->{
                        mActionUrl?.let { ARouterAgent.navigateByPathCode(it) }
                    }
                }
            }
            // Scales the image to the window width while keeping its aspect ratio. For example, a
            // 540×300 drawable on a 1080-wide window gives scale 0.5 and a height of 600.
            // Returning false lets Glide still put the drawable into the ImageView. A null
            // resource gives a height of 0.
            Glide.with(this).load(mUrl).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val imageHeight = resource?.minimumHeight
                    val imageWidth = resource?.minimumWidth
                    val windowWidth = Utils.getWindowWidth(this@WebViewActivity)
                    val scale = (imageWidth ?: 1).toFloat() / windowWidth

                    val height = imageHeight?.let { (it / scale).toInt() }

                    val layoutParams = LinearLayout.LayoutParams(windowWidth, height
                            ?: 0)
                    findViewById<ImageView>(R.id.mImage).layoutParams = layoutParams
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

            }).into(findViewById<ImageView>(R.id.mImage))
        } else if(Uri.decode(mRawUrl.trim()) == "http://vip.partner.example/?id=demo"){
            findViewById<TextView>(R.id.mActionTv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mImage).visibility = View.GONE
        }else {
            findViewById<TextView>(R.id.mActionTv).visibility = View.GONE
            findViewById<ImageView>(R.id.mImage).visibility = View.GONE
            findViewById<LinearLayout>(R.id.mWebViewContainer).visibility = View.VISIBLE
            // For this title the page is opened with a POST whose form body comes from
            // getUserInfo, not with a GET.
            if ("用户反馈" == mTitle) {
                findViewById<DWebView>(R.id.mWebView).settings.domStorageEnabled = true
                findViewById<DWebView>(R.id.mWebView).postUrl(mUrl, getUserInfo())
            } else {
                loadUrl(mUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The web view is destroyed before the EventBus subscription is dropped and before the
        // base class tears down.
        findViewById<DWebView>(R.id.mWebView).destroy()
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Builds a form body such as "nickname=..&avatar=..&openid=..&clientInfo=..". Only nickname
     * and avatar are URI-encoded. A missing userId is replaced by the literal "openId". When the
     * user is logged out or there is no user info, the body is empty.
     */
    private fun getUserInfo(): ByteArray {
        return if (DataCenter.isLogin()) {
            DataCenter.getUserInfo()?.let {
                val nickname = it.userName
                val avatar = it.avatar
                val openid = it.userId ?: "openId"
                val clientInfo = "&clientInfo=${Utils.getPhoneModel()}${Utils.getPhoneBrand()}"
                val clientVersion = "&clientVersion=${DataCenter.getAppVersionName()}"
                val osVersion = "&osVersion=${Utils.getOsVersion()}"
                val netType = "&netType=${NetManager.getNetworkType(this)}"
                val imei = "&imei=${DataCenter.getDeviceId()}"
                val channel = "&channel=${DataCenter.getChannel()}"
                val param = "nickname=${Uri.encode(nickname)}&avatar=${Uri.encode(avatar)}&openid=$openid$clientInfo$clientVersion$osVersion$netType$imei$channel"
                param.toByteArray()
            } ?: "".toByteArray()
        } else {
            "".toByteArray()
        }
    }

    /**
     * This can run more than once, for example after a version change, so each call builds a new
     * bridge object and new clients.
     */
    private fun initWebView() {
        findViewById<DWebView>(R.id.mWebView).settings.javaScriptEnabled = true
        findViewById<DWebView>(R.id.mWebView).settings.domStorageEnabled = true
        findViewById<DWebView>(R.id.mWebView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        val jsApi = WebViewJsApi(this)
        findViewById<DWebView>(R.id.mWebView).setJavascriptInterface(jsApi)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The value 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTPS pages may load HTTP
            // resources.
            findViewById<DWebView>(R.id.mWebView).settings.mixedContentMode = 0
        }
        findViewById<DWebView>(R.id.mWebView).webViewClient = object : WebViewClient() {
            // The bridge is handed only to the app's own pages; a page of an outside host gets none.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                (view as? DWebView)?.setJavascriptInterface(if (isOwnPage(url)) jsApi else null)
            }

            // This overload is used by older platform versions. The payment SDK first gets a
            // chance to take over the URL. If it does not, the URL goes through the activity's
            // loadUrl so headers and scheme handling apply. Returning true stops the WebView from
            // loading the URL by itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                var ret = PayTask(this@WebViewActivity).payInterceptorWithUrl(url, true, object : H5PayCallback {
                    override fun onPayResult(result: H5PayResultModel) {
                        if (result.resultCode == "9000") {
                            Logger.i("webview---url--pay--success")
                            mMyHandler?.sendEmptyMessage(1)
                        }
                    }
                })
                if (!ret) {
                    loadUrl(
                            url ?: mUrl
                    )
                }
                return true
            }

            // This is the same flow for API 21 and later. A null request falls back to an empty
            // string, which loadUrl ignores.
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                var ret = PayTask(this@WebViewActivity).payInterceptorWithUrl(request?.url?.toString(), true, object : H5PayCallback {
                    override fun onPayResult(result: H5PayResultModel) {
                        if (result.resultCode == "9000") {
                            Logger.i("webview---url--pay--success")
                            mMyHandler?.sendEmptyMessage(1)
                        }
                    }
                })
                if (!ret) {
                    loadUrl(
                            request?.url?.toString() ?: ""
                    )
                }
                return true
            }
        }
        findViewById<DWebView>(R.id.mWebView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar is hidden. Nothing here makes it visible again for later pages.
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }

            // These openFileChooser overloads are not part of the public WebChromeClient API, so
            // they are never marked override. Older WebView versions call them by name with a
            // single-Uri callback.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
                openFileChooser(uploadMsg, "")
            }

            fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                this@WebViewActivity.mUpLoadCallback = uploadMsg
                val i: Intent
                // Below API 19 this uses a generic image content picker. From API 19 on it picks
                // from external image storage. Both use request code 2001, which is shared with
                // onShowFileChooser.
                if (Build.VERSION.SDK_INT < 19) {
                    i = Intent("android.intent.action.GET_CONTENT")
                    i.type = "image/*"
                } else {
                    i = Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                }

                this@WebViewActivity.startActivityForResult(Intent.createChooser(i, "选择图片"), 2001)
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
                this@WebViewActivity.mUpLoadCallback = uploadMsg
                openFileChooser(uploadMsg, acceptType)
            }

            // Returning true tells the WebView that the activity will answer filePathCallback
            // itself; the answer comes from chooseImage's denial path or from onActivityResult.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                this@WebViewActivity.mUpLoadsCallback = filePathCallback
                chooseImage()
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page's own title is used only when no title was passed in through routing.
                if (TextUtils.isEmpty(mTitle)) {
                    mCustomToolbar?.setTitle(title, R.id.title)
                }
            }
        }
    }

    /**
     * Every load carries the xwsPlat and xwsVersion headers. A null or empty URL is ignored,
     * although the toolbar button choice still runs for an empty one. Any URL not starting with
     * "http" is handed to the system as an ACTION_VIEW intent, and a toast is shown if no app can
     * open it.
     */
    private fun loadUrl(url: String?) {
        val map = HashMap<String, String>()
        map["xwsPlat"] = "Android"
        map["xwsVersion"] = DataCenter.getAppVersionName()

        url?.let {
            Logger.i("webview---url---$it")
            taobaoSpecialTreat(it)
            if (!TextUtils.isEmpty(it)) {
                if (!it.startsWith("http")) {
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(it))
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(this, "请安装相关应用", Toast.LENGTH_SHORT).show()
                    }
                } else findViewById<DWebView>(R.id.mWebView).loadUrl(it, map)
            }
        }
    }

    /**
     * Without a share path code, only the link is shared under this activity's route. With one,
     * the stored parameters are sent plus page_h5_url; a null map is replaced by an empty one
     * first.
     */
    private fun goShare(url: String) {
        if (StringUtils.isEmpty(sharePathCode)) {
            ShareAgent.build().setLinkUrl(url).share("/app/webview_index")
        } else {
            if (null == shareParameters) {
                shareParameters = mapOf()
            }
            ShareAgent.shareInfo(shareInfo, sharePathCode, shareParameters!!.plus(Pair("page_h5_url",url)))
        }
    }

    /**
     * Stores the share data that goShare uses and makes the share button visible right away.
     */
    fun shareAtTitle(shareInfo: ShareInfos, sharePathCode: String, parameters: Map<String, String>) {
        mCustomToolbar?.setItemVisible(R.id.share, true)
        this.shareInfo = shareInfo
        this.sharePathCode = sharePathCode
        this.shareParameters = parameters
    }

    fun chooseImage() {
        checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
            override fun onGranted() {
                openImageChooserActivity()
            }

            // The pending array callback is answered with null so the WebView is not left waiting.
            // Without this, later file inputs would not open a chooser.
            override fun onDenied() {
                mUpLoadsCallback?.onReceiveValue(null)
                mUpLoadsCallback = null
            }

            override fun onNeedNotice(permission: String) {

            }
        })
    }

    fun openImageChooserActivity() {
        val i = Intent("android.intent.action.GET_CONTENT")
        i.addCategory("android.intent.category.OPENABLE")
        i.type = "image/*"
        startActivityForResult(Intent.createChooser(i, "选择上传的图片"), 2001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from the scan screen started by goScanImage (request 1006) only count when the
        // result code is also 1006. The "data" string is handed to mCompletionHandler.
        if (requestCode == 1006 && resultCode == 1006) {
            data?.let {
                val code = it.getStringExtra("data")
                mCompletionHandler?.complete(code)
            }
        } else if (requestCode == 2001) {
            // On success, whichever callback is pending gets the picked URI and is then cleared.
            // On cancel, the array callback gets null.
            if (resultCode == Activity.RESULT_OK) {
                mUpLoadsCallback?.let {
                    data?.let {
                        if (data.dataString != null) {
                            var uri = Uri.parse(data.dataString)
                            if (uri != null) {
                                var uris = arrayOf(uri)
                                mUpLoadsCallback?.onReceiveValue(uris)
                                mUpLoadsCallback = null
                            }
                        }
                    }
                }
                mUpLoadCallback?.let {
                    var result = data?.data
                    if (result != null) {
                        mUpLoadCallback?.onReceiveValue(result)
                        mUpLoadCallback = null
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mUpLoadsCallback?.let {
                    mUpLoadsCallback?.onReceiveValue(null)
                    mUpLoadsCallback = null
                }
            }
            // This runs after both branches and answers any callback still pending with null. For
            // example, an OK result with no data ends up here, so every file request is answered
            // exactly once.
            mUpLoadsCallback?.onReceiveValue(null)
            mUpLoadsCallback = null
            mUpLoadCallback?.onReceiveValue(null)
            mUpLoadCallback = null
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * For a logged-out user and a URL with no query, "a/b" becomes "a/b?be-env=prod" when
     * urlDomain is 0. For a logged-in user on an own page it becomes "a/b?token=T&be-env=prod".
     * be-env is appended with no check for an existing one, so callers must start again from
     * mRawUrl before calling this a second time.
     */
    private fun addParams() {
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl = Uri.decode(mUrl.trim())
            // The session token goes only to the app's own pages, never to an outside host.
            if (DataCenter.isLogin() && isOwnPage(mUrl)) {
                if (mUrl!!.contains("?")) {
                    // An existing token parameter is kept and not replaced.
                    if (!mUrl!!.contains("token=")) {
                        mUrl += "&token=${DataCenter.getToken()}"
                    }
                } else {
                    mUrl += "?token=${DataCenter.getToken()}"
                }
            }

            // A urlDomain of 0 maps to prod and 1 maps to demo. Any other value maps to
            // development.
            val urlDomain = if ( BaseApiConstant.urlDomain == 0 ) {
                "prod"
            } else if ( BaseApiConstant.urlDomain == 1 ) {
                "demo"
            } else {
                "development"
            }

            if (mUrl!!.contains("?")) {
                mUrl += "&be-env=$urlDomain"
            } else {
                mUrl += "?be-env=$urlDomain"
            }
        }
    }

    /**
     * A URL with no host, including a null or empty URL, is never treated as an own page. The
     * suffixes start with a dot, so only subdomains match them, not the bare domain.
     */
    private fun isOwnPage(url: String?): Boolean {
        val host = Uri.parse(url ?: "").host ?: return false
        return host == Uri.parse(BaseApiConstant.baseWebUrl()).host || host.endsWith(".giftweb.example") || host.endsWith(".giftapp.example")
    }

    /**
     * A URL without a token parameter is returned unchanged. Otherwise the URL is rebuilt from the
     * part before the first "?" plus every other pair, each followed by "&". The pairs come in
     * HashMap order, so "p?a=1&token=T" becomes "p?a=1&".
     */
    private fun removeParams(url: String) : String {
        var params = getQueryMap(url)
        if (params.isNullOrEmpty() || params["token"] == null) {
            return url
        }
        var returnUrl = url
        if (returnUrl!!.contains("?")) {
            returnUrl = "${url!!.split("?")[0]}?"
            for (entry in params.entries) {
                var key = entry.key
                var value = entry.value
                if (key != "token") {
                    returnUrl += "$key=$value&"
                }
            }
        }
        return returnUrl
    }

    /**
     * Reads the text after the first "?", or the whole string when there is none. Text after a
     * second "?" is dropped. Each pair splits at its first "="; a pair without "=" gets an empty
     * value, and a repeated key keeps its last value.
     */
    private fun getQueryMap(query: String) : Map<String, String> {
        if (TextUtils.isEmpty(query)) {
            return HashMap<String, String>()
        }
        var newQuery = query
        val values = newQuery!!.split("?")
        if (newQuery.contains("?") && values.size >= 2) {
            newQuery = values[1]
        }
        val queryParams = newQuery!!.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
        var queryMap  = hashMapOf<String, String>()
        queryParams.forEach {
            var queryParam = it;
            var param = queryParam.substringBefore("=")
            var value = queryParam.substringAfter("=", "")
            queryMap[param] = value
        }
        return queryMap
    }

    /**
     * Needs both storage and camera permission. The scan screen is started with request code 1006,
     * which onActivityResult matches.
     */
    fun goScanImage() {
        checkPermission(PermissionConstant.STORAGE_CAMERA, object : PermissionListener {
            override fun onGranted() {
                ARouterAgent.build("/app/capture_code").withString("type", "songshu").navigation(this@WebViewActivity, 1006)
            }

            override fun onDenied() {
                Toast.makeText(this@WebViewActivity, "您拒绝了权限", Toast.LENGTH_SHORT).show()
            }

            override fun onNeedNotice(permission: String) {
            }
        })
    }

    @Subscriber(tag = "user_login")
    private fun login(obj: Any?) {
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mUrl)) {
            if (!TextUtils.isEmpty(mRawUrl)) {
                // Resetting to the raw URL makes addParams start over, so the new token is added
                // and be-env is not appended twice.
                mUrl = mRawUrl
            }
            addParams()
            loadUrl(mUrl)
        }
    }

    /**
     * For URLs containing either of the two shop domains, the close button is shown in place of
     * refresh. The URL must not be null.
     */
    private fun taobaoSpecialTreat(url: String?) {
        if (url!!.contains("taobao.com") or url.contains("tmall.com")) {
            setBarVisible(findViewById<ImageView>(R.id.closeIv))
        } else {
            setBarVisible(findViewById<ImageView>(R.id.refreshIv))
        }
    }

    /**
     * Hides both toolbar buttons and then shows only the one passed in, so at most one is visible.
     */
    private fun setBarVisible(view: View?) {
        findViewById<ImageView>(R.id.closeIv).visibility = View.GONE
        findViewById<ImageView>(R.id.refreshIv).visibility = View.GONE
        view?.run {
            visibility = View.VISIBLE
        }
    }
}
