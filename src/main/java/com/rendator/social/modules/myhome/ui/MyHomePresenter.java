/*
 * Presenter for the home page: each contract method sends one request through the injected service
 * via ApiClient.call and turns the result into calls on mRootView. Profile, follow and trade
 * evaluation results are forwarded to the view as data. Footprint and the IM reminder request drop
 * their results, apart from a debug log for the reminder. The background image update chains an
 * album pick and upload with a server request.
 */
package com.rendator.social.modules.myhome.ui;

import com.google.gson.JsonObject;
import com.rendator.common.base.mvp.BasePresenter;
import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.social.modules.myhome.model.MyHomeReq;
import com.rendator.social.modules.myhome.model.MyHomeResp;
import com.rendator.social.modules.myhome.model.MyHomeService;
import com.rendator.social.modules.myhome.model.info.MyInfo;
import com.rendator.social.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.support.library.photo.PhotoAlbum;
import com.rendator.support.library.photo.internal.UploadListener;
import com.rendator.support.library.photo.internal.UploadResponse;

import javax.inject.Inject;

import timber.log.Timber;

@ActivityScope
public class MyHomePresenter extends BasePresenter<MyHomeContract.View> implements MyHomeContract.Presenter {
    /**
     * Set by field injection after the constructor has run, and every request method dereferences
     * it, so no request may start before injection finishes.
     */
    @Inject
    MyHomeService service;

    @Inject
    public MyHomePresenter(MyHomeContract.View rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getMyInfo(String userId) {
        // This subscriber is also given mRootView, unlike the footprint and reminder subscribers.
        // On success the response data goes straight to the view.
        ApiClient.call(service.getMyInfo(new MyHomeReq.MyInfoReq(userId)), new ApiSubscriber<>(new ApiCallback<ApiResponse<MyInfo>>() {
            @Override
            public void onSuccess(ApiResponse<MyInfo> myInfoApiResponse) {
                mRootView.onMyInfoSuccess(myInfoApiResponse.getData());
            }

            @Override
            public void onFailure(ResponseError error) {
                mRootView.onMyInfoFailure(error.getMessage());
            }
        }, mRootView));
    }

    @Override
    public void follow(String userId) {
        ApiClient.call(service.follow(new MyHomeReq.FollowReq(userId)), new ApiSubscriber<>(new ApiCallback<ApiResponse<MyHomeResp.FollowResp>>() {

            @Override
            public void onSuccess(ApiResponse<MyHomeResp.FollowResp> followRespApiResponse) {
                // When the response data is empty the view gets neither onFollowSuccess nor
                // onFollowFailure, so it hears nothing about this follow.
                if (!EmptyUtils.isEmpty(followRespApiResponse.getData()))
                    mRootView.onFollowSuccess(followRespApiResponse.getData().getStatus());
            }

            @Override
            public void onFailure(ResponseError error) {
                mRootView.onFollowFailure(error.getMessage());
            }
        }, mRootView));
    }

    @Override
    public void updateBackgroundImageFromAlbum() {
        // Works in two stages: the listener's onSuccess receives an UploadResponse, and its access
        // URL is then sent to the server as the background image. The view learns of success only
        // after both stages succeed, and a failure in either stage ends in onUpdateAvatarFailure.
        PhotoAlbum.from(new UploadListener(mRootView.getAttachActivity()) {
            @Override
            public void onSuccess(UploadResponse uploadResponse) {
                // This subscriber is built as a raw ApiSubscriber and without mRootView.
                ApiClient.call(service.setBackgroundImage(new MyHomeReq.SetBackgroundReq(uploadResponse.getAccessUrl())),
                        new ApiSubscriber(new ApiCallback<ApiResponse<MyHomeResp.SetBackgroundResp>>() {
                            @Override
                            public void onSuccess(ApiResponse<MyHomeResp.SetBackgroundResp> tApiResponse) {
                                // Reports the URL taken from the upload result; nothing is read
                                // from the server's response body.
                                mRootView.onUpdateAvatarSuccess(uploadResponse.getAccessUrl());
                            }

                            @Override
                            public void onFailure(ResponseError error) {
                                mRootView.onUpdateAvatarFailure();
                            }
                        }));
            }

            @Override
            public void onFailure(ResponseError error) {
                mRootView.onUpdateAvatarFailure();
            }
        }).open();
    }

    @Override
    public void footprint(String userId) {
        // The result is discarded: success does nothing and no failure handler is overridden, so
        // callers get no feedback.
        ApiClient.call(service.footprint("", userId), new ApiSubscriber(new ApiCallback<ApiResponse<JsonObject>>() {

            @Override
            public void onSuccess(ApiResponse<JsonObject> tApiResponse) {

            }
        }));
    }

    @Override
    public void getIMReminderMessage(String userId) {
        // Only a debug log on success; the response body is never read.
        ApiClient.call(service.getIMReminderMessage(userId), new ApiSubscriber(new ApiCallback<ApiResponse<JsonObject>>() {
            @Override
            public void onSuccess(ApiResponse<JsonObject> tApiResponse) {
                Timber.d("onSuccess");
            }
        }));
    }

    @Override
    public void getTradeEvaluationInfo(String userId) {
        // Only success is handled here, so a failed trade evaluation request reaches no View
        // method from this class.
        ApiClient.call(service.getTradeEvaluationInfo(userId), new ApiSubscriber<>(new ApiCallback<ApiResponse<TradeEvaluationInfo>>() {
            @Override
            public void onSuccess(ApiResponse<TradeEvaluationInfo> tApiResponse) {
                mRootView.onGetTradeEvaluationInfoSuccess(tApiResponse.getData());
            }
        }, mRootView));
    }
}
