/*
 * Loads a web page whose url and title arrive as route extras filled in by injection. When the
 * title is "用户反馈", the page is opened with a POST whose body carries the logged-in user's name and
 * avatar; any other title loads the url with a plain GET. findViews configures the WebView, and
 * onDestroy releases it.
 */
package com.rendator.android.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.uitl.UserManager
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_webview.*

@Route(path = "/app/webview_index")
class WebViewActivity : BaseActivity(){

    // Used three ways: the toolbar text, the choice of POST over GET, and the extra DOM storage
    // switch.
    @Autowired(name = "title")
    @JvmField
    var mTitle: String? = null

    @Autowired(name = "url")
    @JvmField
    var mUrl: String = ""


    override fun getContentViewId(): Int {
        return R.layout.activity_webview
    }

    override fun setViewsValue() {
        // Calling equals on the literal keeps a null title from throwing; a null title simply
        // takes the GET path.
        if("用户反馈".equals(mTitle)){
            mWebView.postUrl(mUrl, getUserInfo())
        }else{
            mWebView.loadUrl(mUrl)
        }

    }

    // Builds a form-encoded body; for example a user name "a b" becomes "nickname=a%20b". When
    // nobody is logged in, the body is an empty byte array.
    private fun getUserInfo(): ByteArray {
        val info = if(UserManager.isLogin()){
            UserManager.getUserBean()
        }else{
            null
        }

        val postData = if(null!=info){
            "nickname=${Uri.encode(info.userName)}&avatar=${Uri.encode(info.userAvatar)}&openid=openid"
        }else{
            ""
        }
        // Kotlin's toByteArray encodes the body as UTF-8.
        return postData.toByteArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun findViews() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.defaultTextEncodingName = "utf-8"
        mWebView.settings.useWideViewPort = true
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if(Build.VERSION.SDK_INT >= 21){
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        mWebView!!.setWebChromeClient(WebChromeClient())

        //用户反馈 开启DomStorage
        if("用户反馈".equals(mTitle)){
            mWebView.settings.domStorageEnabled = true
        }
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar(mTitle?:"")
    }

    override fun onDestroy() {
        // Destroys the WebView before the activity finishes tearing down, releasing its resources.
        mWebView.destroy()
        super.onDestroy()
    }
}
