/*
 * Drives the network requests of the user home screen. Each public method starts one call through
 * ApiClient on the injected MyHomeService. getMyInfo, follow and getTradeEvaluationInfo pass their
 * results on to MyHomeContract.View callbacks, while footprint and getIMReminderMessage do nothing
 * with the response body. Changing the background runs two steps in order: PhotoAlbum first picks
 * and uploads an image, and only a successful upload starts the request that stores its URL. The
 * service field is set by injection after construction, so no request method can run before that.
 */
package com.rendator.android.modules.myhome.ui;

import com.google.gson.JsonObject;
import com.rendator.android.modules.myhome.model.MyHomeReq;
import com.rendator.android.modules.myhome.model.MyHomeResp;
import com.rendator.android.modules.myhome.model.MyHomeService;
import com.rendator.android.modules.myhome.model.info.MyInfo;
import com.rendator.android.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.common.base.mvp.BasePresenter;
import com.rendator.common.base.mvp.scope.ActivityScope;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.ApiClient;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.support.library.photo.PhotoAlbum;
import com.rendator.support.library.photo.internal.UploadListener;
import com.rendator.support.library.photo.internal.UploadResponse;

import javax.inject.Inject;

import timber.log.Timber;

@ActivityScope
public class MyHomePresenter extends BasePresenter<MyHomeContract.View> implements MyHomeContract.Presenter {
    /**
     * Filled by field injection; MyHomePresenter_Factory sets it right after the constructor
     * returns. It is still null inside the constructor.
     */
    @Inject
    MyHomeService service;

    @Inject
    public MyHomePresenter(MyHomeContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getMyInfo(String userId) {
        // The response data goes to the view as is and can be null. On failure the view receives
        // only the error message.
        ApiClient.call(service.getMyInfo(new MyHomeReq.MyInfoReq(userId)), new ApiSubscriber<>(new ApiCallback<ApiResponse<MyInfo>>() {
            @Override
            public void onSuccess(ApiResponse<MyInfo> apiResponse) {
                view.onMyInfoSuccess(apiResponse.getData());
            }

            @Override
            public void onFailure(ResponseError responseError) {
                view.onMyInfoFailure(responseError.getMessage());
            }
        }, view));
    }

    @Override
    public void follow(String userId) {
        ApiClient.call(service.follow(new MyHomeReq.FollowReq(userId)), new ApiSubscriber<>(new ApiCallback<ApiResponse<MyHomeResp.FollowResp>>() {
            @Override
            public void onSuccess(ApiResponse<MyHomeResp.FollowResp> apiResponse) {
                // If EmptyUtils judges the data empty, neither onFollowSuccess nor onFollowFailure
                // is called, so the view gets no callback for that response.
                if (!EmptyUtils.isEmpty(apiResponse.getData()))
                    view.onFollowSuccess(apiResponse.getData().getStatus());
            }

            @Override
            public void onFailure(ResponseError responseError) {
                view.onFollowFailure(responseError.getMessage());
            }
        }, view));
    }

    @Override
    public void updateBackgroundImageFromAlbum() {
        PhotoAlbum
                .from(new UploadListener(view.getAttachActivity()) {
                    @Override
                    public void onSuccess(final UploadResponse uploadResponse) {
                        // Runs only after the upload succeeds. It sends the uploaded file's access
                        // URL to the server as the new background.
                        ApiClient.call(service.setBackgroundImage(new MyHomeReq.SetBackgroundReq(uploadResponse.getAccessUrl())), new ApiSubscriber<ApiResponse<MyHomeResp.SetBackgroundResp>>(new ApiCallback<ApiResponse<MyHomeResp.SetBackgroundResp>>() {
                            @Override
                            public void onSuccess(ApiResponse<MyHomeResp.SetBackgroundResp> response) {
                                // Reports the URL captured from the upload step. The body of this
                                // response is not read.
                                view.onUpdateAvatarSuccess(uploadResponse.getAccessUrl());
                            }

                            @Override
                            public void onFailure(ResponseError e) {
                                view.onUpdateAvatarFailure();
                            }
                        }));
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        // An upload failure ends the flow here, and no server request is made.
                        view.onUpdateAvatarFailure();
                    }

                })
                .open();
    }

    @Override
    public void footprint(String userId) {
        // The success callback is empty and no failure handler is overridden, so the view never
        // learns the outcome of this call.
        ApiClient.call(service.footprint("",userId), new ApiSubscriber<>(new ApiCallback<ApiResponse<JsonObject>>() {
            @Override
            public void onSuccess(ApiResponse<JsonObject> apiResponse) {

            }
        }));
    }

    @Override
    public void getIMReminderMessage(String device_unique_id) {
        // On success it only writes a debug log; the JSON body is not read.
        ApiClient.call(service.getIMReminderMessage( device_unique_id), new ApiSubscriber<>(new ApiCallback<ApiResponse<JsonObject>>() {
            @Override
            public void onSuccess(ApiResponse<JsonObject> model) {
                Timber.d("onSuccess");
            }
        }));
    }

    @Override
    public void getTradeEvaluationInfo(String userId) {
        ApiClient.call(service.getTradeEvaluationInfo(userId), new ApiSubscriber<>(new ApiCallback<ApiResponse<TradeEvaluationInfo>>() {
            @Override
            public void onSuccess(ApiResponse<TradeEvaluationInfo> model) {
                // No onFailure is overridden here, so a failed request produces no View callback
                // from this presenter.
                view.onGetTradeEvaluationInfoSuccess(model.getData());
            }
        }, view));
    }
}
