/*
 * Retrofit interface for the video feed endpoints, each returning a Flowable of ApiResponse. The
 * paged feed is requested with a JSON body built from FeedVideoReq. The other calls are
 * form-encoded posts that sponsor a topic, report a view, follow a user or mark a topic disliked.
 * Every call sends a Domain-Name header, and doFollow also sends Need-Login. Those headers are
 * handled outside this interface.
 */
package com.rendator.social.modules.feedvideo.model

import com.google.gson.JsonObject
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import com.rendator.social.modules.feedvideo.model.info.SponsorTopicInfo
import com.rendator.social.modules.feedvideo.model.req.FeedVideoReq
import com.rendator.support.data.model.info.PageInfo
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Form keys are spelled differently across endpoints: sponsorTopic sends topic_id, the view and
 * dislike calls send topicId, and doFollow sends foll_followed. Copying one call's key into
 * another changes the request that is sent.
 */
interface FeedVideoService {

    /**
     * 获取视频流
     */
    @POST("/jd059/topic/video/feed")
    @Headers("Domain-Name:NEW_URL")
    fun getFeedVideos(@Body req: FeedVideoReq): Flowable<ApiResponse<PageInfo<List<FeedVideoInfo>>>>

    /**
     * 赞助帖子
     */
    @FormUrlEncoded
    @POST("/aa039/topic/sponsor")
    @Headers("Domain-Name:NEW_URL")
    fun sponsorTopic(@Field("topic_id") topicId: String): Flowable<ApiResponse<SponsorTopicInfo>>

    /**
     * 上报视频播放
     */
    @FormUrlEncoded
    @POST("/jd059/topic/video/view")
    @Headers("Domain-Name:NEW_URL")
    fun reportViewVideo(@Field("topicId") topicId: String): Flowable<ApiResponse<JsonObject>>

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("/ba037/user/dofollow")
    @Headers("Domain-Name:NEW_URL", "Need-Login:needLogin")
    fun doFollow(@Field("foll_followed") userId: String): Flowable<ApiResponse<JsonObject>>

    /**
     * 投诉（不喜欢）
     */
    @FormUrlEncoded
    @POST("/jd059/dislike/topic")
    @Headers("Domain-Name:NEW_URL")
    fun complaintVideo(@Field("topicId") topicId: String): Flowable<ApiResponse<JsonObject>>

}
