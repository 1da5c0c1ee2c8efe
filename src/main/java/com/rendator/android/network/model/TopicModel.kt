/*
 * Exposes the app's topic and feed network calls as RxJava Observables. Each public function
 * builds or forwards a request, calls a method on NetWorkManager's topicService and passes the
 * result through RxUtils.request. The object keeps no state of its own. Some service methods are
 * shared between functions and differ only in the ApiConstant path they receive. The private
 * postData adds an optional disk cache keyed on request body and url.
 */
package com.rendator.android.network.model

import com.rendator.android.netdata.MainWaterFallResp
import com.rendator.android.netdata.detail.BidsResp
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.android.netdata.detail.ReduceResp
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.netdata.detail.TopicDetailResp
import com.rendator.android.netdata.hashtag.HomeHashTagList
import com.rendator.android.network.NetWorkManager
import com.rendator.android.network.RxUtils
import com.rendator.android.network.api.ApiConstant
import com.rendator.android.network.req.BidsReq
import com.rendator.android.network.req.HomeHashTagReq
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.android.network.req.ReduceReq
import com.rendator.android.network.req.TakerReq
import com.rendator.android.network.req.TopicDetailReq
import com.rendator.android.network.req.WaterFallReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.gson.GsonManager
import com.rendator.support.thirdparty.disk.DiskLruCacheHelper
import com.rendator.support.thirdparty.disk.LocalCacheUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

object TopicModel {
    /**
     * Posts [param] as JSON to [url]. With [cache], a response stored on disk for the same
     * body and url is emitted first, and a network response is emitted and stored only if it differs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <P, R : Serializable> postData(url: String, param: P, cls: Class<R>, cache: Boolean): Observable<R> {
        // The serialized JSON serves as both the request body and part of the cache key, so
        // changing any request field gives a different cache entry.
        val s = GsonManager.modelToString(param)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s)
        // This is a var because the cache branch replaces it; with cache false it is returned
        // unchanged.
        var observable: Observable<R> =
            RxUtils.request(NetWorkManager.getInstance().apiService.postData(url, body), cls)
        if (cache) {
            observable = try {
                // The key hashes body and url together, so the same body posted to two urls is
                // cached as two separate entries.
                val key = LocalCacheUtils.hashKeyForDisk("$s:$url")
                val helper = DiskLruCacheHelper(ShareApplicationLike.getInstance().application)
                // A null result means nothing is stored under this key, and that case takes the
                // store-only branch.
                val cached = helper.getAsSerializable(key) as R?
                if (cached == null) {
                    // Disk writes run on the io scheduler, and emission then returns to the main
                    // thread for the subscriber.
                    observable.observeOn(Schedulers.io())
                        .doOnNext { helper.put(key, it) }
                        .observeOn(AndroidSchedulers.mainThread())
                } else {
                    // concat emits the cached value at once and only then subscribes to the
                    // network call. The filter relies on R's equals, so a network value equal to
                    // the cached one is neither emitted nor stored again.
                    Observable.concat(
                        Observable.just(cached),
                        observable.observeOn(Schedulers.io())
                            .filter { it != cached }
                            .doOnNext { helper.put(key, it) }
                            .observeOn(AndroidSchedulers.mainThread())
                    )
                }
            } catch (e: IOException) {
                // If building or reading the cache throws IOException, the plain network
                // observable is used without caching.
                e.printStackTrace()
                observable
            }
        }
        return observable
    }

    fun topicDetail(topicId: String): Observable<TopicDetailResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.getTopicDetail(
                TopicDetailReq(topicId)
            )
        )
    }

    /**
     * Optional arguments pass through as given, including null, followed by the fixed values 1 and
     * 5.
     */
    fun homeHashTags(cateId: Int?, isMerchant: Boolean? = null, cateTag:String? = null)
            : Observable<HomeHashTagList> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.homeHashTags(
                ApiConstant.HOME_HASH_TAG,
                HomeHashTagReq(cateId, isMerchant, cateTag, 1, 5)
            )
        )
    }

    fun filterWaterFall(filterReq: MainPageFilterReq): Observable<MainWaterFallResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.filterWaterFall(ApiConstant.WATER_FALL_FILTER, filterReq)
        )
    }

    /**
     * waterFall and newWaterFall send the same WaterFallReq to the same service method and differ
     * only in the path constant.
     */
    fun waterFall(pageNum: Int,source:String): Observable<MainWaterFallResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.mainWaterFall(ApiConstant.WATER_FALL, WaterFallReq(pageNum,source))
        )
    }

    fun newWaterFall(pageNum: Int,source:String): Observable<MainWaterFallResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.mainWaterFall(ApiConstant.NEW_WATER_FALL, WaterFallReq(pageNum,source))
        )
    }

    /**
     * Sends the same TopicDetailReq as topicDetail to a different service method, whose response
     * type is NewTopicDetailResp.
     */
    fun newTopicDetail(topicId: String): Observable<NewTopicDetailResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.newGetTopicDetail(
                TopicDetailReq(topicId)
            )
        )
    }

    fun homeSkinConfig() {}

    /**
     * This function and the next two forward the caller-built request unchanged.
     */
    fun getReduceFlower(reduceReq: ReduceReq): Observable<ReduceResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.getReduceFlower(
                reduceReq
            )
        )
    }

    fun getBidsList(bidsReq: BidsReq): Observable<BidsResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.getBidsList(
                bidsReq
            )
        )
    }
    fun getTaker(takerReq: TakerReq): Observable<TakerResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.getTaker(
                takerReq
            )
        )
    }

    /**
     * Unlike topicDetail, the topicId goes to the service raw, next to the path constant, rather
     * than wrapped in a request object.
     */
    fun topicHashtag(topicId: String): Observable<HashtagResp> =
        RxUtils.request(NetWorkManager.getInstance().topicService.topicHashtag(ApiConstant.TOPIC_HASHTAG,topicId))

    /**
     * Reuses the filterWaterFall service method with the USER_TRACK path, so the response is read
     * as MainWaterFallResp.
     */
    fun getUserTrack(filterReq: MainPageFilterReq): Observable<MainWaterFallResp> {
        return RxUtils.request(
            NetWorkManager.getInstance().topicService.filterWaterFall(ApiConstant.USER_TRACK, filterReq)
        )
    }
}
