/*
 * Plain JUnit checks of the network layer's response handling, with no Robolectric runner. One
 * passes a successful BaseResponse with null data through RxUtils' responseData transformer and
 * expects exactly one value and no error. The other subscribes an ApiSubscriber to an empty
 * Flowable with a callback whose onCompleted throws. It expects onFailure to be reached exactly
 * once.
 */
package com.rendator.android.network;

import static org.junit.Assert.assertEquals;

import com.rendator.android.netdata.basedata.BaseResponse;
import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.api.internal.ApiCallback;
import com.rendator.common.network.api.internal.ApiResponse;
import com.rendator.common.network.api.internal.ApiSubscriber;

import org.junit.Test;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public class ResponseHandlingTest {

    @Test
    public void aSuccessWithoutDataReachesTheSubscriberAsASuccess() {
        // an endpoint that returns nothing: {"success":true}
        Observable.just(new BaseResponse<Object>(null, true, null))
                .compose(RxUtils.INSTANCE.responseData())
                .test()
                .assertNoErrors()
                .assertValueCount(1);
    }

    @Test
    public void aCallbackThatFailsOnCompletionIsToldOnce() {
        // A one-element array lets the anonymous callback count failures, because a captured local
        // variable must be effectively final.
        int[] failures = {0};
        Flowable.<ApiResponse<Object>>empty().subscribe(new ApiSubscriber<>(new ApiCallback<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
            }

            @Override
            public void onFailure(ResponseError error) {
                failures[0]++;
            }

            @Override
            public void onCompleted() {
                throw new IllegalStateException("closed");
            }
        }));
        assertEquals(1, failures[0]);
    }
}
