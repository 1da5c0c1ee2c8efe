/*
 * Routes navigation requests. It maps short string codes to ARouterAgent paths, starts external
 * apps through Android Intents, opens WeChat mini programs through WXApi, and sends web-page
 * requests to a login screen when DataCenter reports no login. Each function works on its own and
 * keeps no shared state.
 */
package com.rendator.android.app

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.tencent.WXApi

object AppRouter {

    /**
     * An unmatched jumpType falls through the when and does nothing.
     */
    fun kkRouter(jumpType: String) {
        when (jumpType) {
            "signin" -> {//签到
                ARouterAgent.build("/app/main")
                        .withInt("position", 2)
                        .navigation()
            }
            "tuan" -> {//拼团
                ARouterAgent.build("/app/group_buy").navigation()
            }
            "xiangdong" -> {//香动
                ARouterAgent.build("/app/sharing_go").navigation()
            }
            "story" -> {
                ARouterAgent.build("/app/story_index").navigation()
            }
            "songshu"->{

                // A logged-out user is routed to the login screen instead, and the promo page is
                // not opened afterwards.
                if (DataCenter.isLogin()) {
                    ARouterAgent.build("/app/webview_index")
                            .withString("url", "https://app.example/activity/books/promo")
                            .withString("title", "送书")
                            .withString("type","songshu")
                            .navigation()
                } else {
                    ARouterAgent.build("/support/login").navigation()
                }
            }
        }
    }

    /**
     * @param context
     * @param action  app:打开应用，mp:小程序，active：广告图图片类型,url:跳转网页
     * @param path    跳转地址（小程序Id，应用Uri，网页地址）
     */

    fun skip(context: Context, action: String, path: String) {
        // Any other action value is ignored, and "active" and "url" both pass path as a path code.
        when (action) {
            "app" -> {//打开应用
                try {
                    val uri = Uri.parse(path)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as
                    // the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val toast = Toast.makeText(context, "未安装相关应用", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
            "mp" -> {//小程序
                WXApi.openMiniProject(path)
            }
            "active", "url" -> {//广告图图片
                ARouterAgent.navigateByPathCode(path)
            }
        }
    }

    /**
     * For example, "p?a=1&b&" yields {a="1", b=""}, and empty input yields an empty map.
     */
    private fun getQueryMap(query: String): Map<String, String> {
        if (TextUtils.isEmpty(query)) {
            return HashMap()
        }
        // When there are several "?", only the text between the first and second one is kept.
        val realQuery = if (query.contains("?")) {
            val split = query.split("?")
            if (split.size >= 2) {
                split[1]
            } else {
                query
            }
        } else {
            query
        }
        // dropLastWhile removes the empty piece left by a trailing "&", and a piece without "="
        // maps to "".
        return realQuery.split("&")
                .dropLastWhile { it.isEmpty() }
                .associateTo(HashMap()) { it.split("=").let { p -> p[0] to p.getOrElse(1) { "" } } }
    }

    /**
     * Null type or title values are passed through to the route unchanged.
     */
    fun web(url: String, type: String? = "", title: String? = "") {
        if (DataCenter.isLogin()) {
            ARouterAgent.build("/app/webview_index")
                    .withString("url", url)
                    .withString("title", title)
                    .withString("type", type)
                    .navigation()
        } else {
            ARouterAgent.build("/support/login").navigation()
        }
    }

    fun startActivity(routePath: String?) {
        // A null or empty routePath makes no navigation call, so the non-null assertion below
        // always holds.
        if (!routePath.isNullOrEmpty()) {
            ARouterAgent.build(routePath!!)
                    .navigation()
        }
    }

    /**
     * 启动第三方应用
     * @param context 上下文
     * @param packageName 包名
     * @param cls 应用启动类名
     */

    fun gotoOtherApp(context: Context, packageName: String, cls: String) {
        // Only ActivityNotFoundException is swallowed, so other failures, such as a missing
        // permission, still propagate.
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cn = ComponentName(packageName, cls)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cn
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 未安装时忽略
        }

    }
}
