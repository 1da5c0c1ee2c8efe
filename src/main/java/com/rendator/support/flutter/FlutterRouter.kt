/*
 * Builds ARouter postcards for profile, coupon, item and feed pages. Most builders look up a path
 * for a numeric code in PathMappingFactory. A path containing "flutter" leads to the shared
 * Flutter page, with a route query made of the code and the id. Any other non-empty path is built
 * as a native route with the id as an extra, and an empty path gives a blank Postcard or null. The
 * coupon builders skip the lookup and start from the Flutter page route.
 */
package com.rendator.support.flutter

import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory

object FlutterRouter {

    /**
     * 个人中心
     */
    fun userCenterPostcard(userId: String?): Postcard {
        val activityPath = PathMappingFactory.getInstance().getPath("507")
        // The flutter check runs first; an empty path fails it and falls through to the empty-path
        // branch. For example, userId "42" on a flutter path gives the route
        // "?code=507&userId=42", while a null id is written as the text "null".
        return when {
            activityPath.contains("flutter") ->
                originFlutterPostcard("?code=507&userId=$userId")

            TextUtils.isEmpty(activityPath) -> Postcard()

            else -> {
                ARouterAgent.build(activityPath).withString("userId", userId)
            }
        }
    }

    /**
     * 优惠券中心
     */
    fun couponPostcard(): Postcard {
        // The Flutter postcard carries code 573 under codeName and is passed, with the same code,
        // to ARouterAgent.build.
        return ARouterAgent.build(flutterPostcard("573"), "573")
    }

    /**
     * 优惠券详情
     */
    fun couponDetailPostcard(cdkeyId: String?): Postcard {
        return originFlutterPostcard("?code=573&virtualTopicCdkeyId=$cdkeyId")
    }

    /**
     * 宝贝详情
     */
    fun topicDetailPostcard(topicId: String?): Postcard {
        val activityPath = PathMappingFactory.getInstance().getPath("151")
        return when {
            activityPath.contains("flutter") ->
                originFlutterPostcard("?code=151&topicId=$topicId")

            TextUtils.isEmpty(activityPath) -> Postcard()

            else -> ARouterAgent.build(activityPath).withString("topic_id", topicId)
        }
    }

    /**
     * 商品宝贝详情
     */
    fun merchantTopicDetailPostcard(topicId: String?): Postcard {
        val activityPath = PathMappingFactory.getInstance().getPath("152")
        return when {
            activityPath.contains("flutter") ->
                originFlutterPostcard("?code=152&topicId=$topicId")

            TextUtils.isEmpty(activityPath) -> Postcard()

            else -> {
                ARouterAgent.build(activityPath).withString("topic_id", topicId)
            }
        }
    }

    /**
     * 动态详情
     */
    fun dynamicDetailPostcard(topicId: String?, comment: Boolean = false): Postcard? {
        // Unlike the builders above, an empty path here returns null, so callers must handle a
        // missing postcard; the comment flag is set only on the native route.
        val activityPath = PathMappingFactory.getInstance().getPath("153")
        return when {
            activityPath.contains("flutter") -> {
                originFlutterPostcard("?code=153&topicId=$topicId")
            }

            !TextUtils.isEmpty(activityPath) -> {
                ARouterAgent.build(activityPath)
                    .withString("topic_id", topicId)
                    .withBoolean("comment", comment)
            }

            else -> null
        }
    }

    /**
     * 相似宝贝列表
     */
    fun similarTreasurePostcard(topicId: String?): Postcard? {
        val activityPath = PathMappingFactory.getInstance().getPath("125")
        return when {
            activityPath.contains("flutter") ->
                originFlutterPostcard("?code=125&topicId=$topicId")

            !TextUtils.isEmpty(activityPath) -> {
                ARouterAgent.build(activityPath).withString("topic_id", topicId)
            }

            else -> null
        }
    }

    /**
     * Flutter页面入口
     */
    private fun flutterPostcard(code: String): Postcard =
        ARouter.getInstance().build("/flutter/flutter").withString("codeName", code)

    /**
     * Sends the whole query string under route, whereas flutterPostcard sends only the code under
     * codeName.
     */
    private fun originFlutterPostcard(route: String): Postcard =
        ARouter.getInstance().build("/flutter/flutter").withString("route", route)
}
