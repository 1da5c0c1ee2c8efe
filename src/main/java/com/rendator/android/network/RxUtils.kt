/*
 * Builds RxJava pipelines for network calls. Each request helper runs three steps in order. First
 * it fails fast with ConnectException when offline. Then it subscribes on the IO scheduler and
 * observes on the Android main thread. Last it unwraps the server envelope. That envelope is
 * either a BaseResponse or BaseResponseArray already parsed by the converter, or a raw
 * ResponseBody read as JSON with success, data and err keys. A false success becomes a
 * CustomThrowable carrying err's ec and em, so callers get only the payload in onNext and every
 * server or transport failure in onError.
 */
package com.rendator.android.network

import com.rendator.android.netdata.basedata.BaseResponse
import com.rendator.android.netdata.basedata.BaseResponseArray
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.util.NetWorkUtil
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.ConnectException

object RxUtils {
    /**
     * Threading step. The unwrapping transformers come after it in every request helper, so they
     * and the subscribers run on the main thread.
     */
    fun <T> checkoutThread(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> checkNetWork(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            // The connection is checked once, when compose applies this transformer, not at each
            // subscription. When offline, the upstream request is replaced and never subscribed.
            if (NetWorkUtil.isConnected()) {
                it
            } else {
                Observable.error(ConnectException())
            }
        }
    }

    /**
     * 处理后台的错误信息
     */
    fun <T> responseData(): ObservableTransformer<BaseResponse<T>, T> {
        return ObservableTransformer {
            // On success a missing data, as an endpoint that returns nothing sends, is passed on
            // as a plain object, since a stream cannot carry null. On failure a missing err gives
            // CustomThrowable a null code and message.
            it.flatMap {
                if (it.success) {
                    @Suppress("UNCHECKED_CAST")
                    Observable.just(it.data ?: Any() as T)
                } else {
                    Observable.error(CustomThrowable(it.err?.ec, it.err?.em))
                }

            }
        }
    }

    /**
     * Parses the raw body by hand. A missing success, data or err key makes org.json throw
     * JSONException inside flatMap, which RxJava delivers as onError rather than as a
     * CustomThrowable.
     */
    fun <T> responseData(cls: Class<T>): ObservableTransformer<ResponseBody, T> {
        return ObservableTransformer {
            it.flatMap {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once.
                val jsonObject = JSONObject(it.string())
                if (jsonObject.getBoolean("success")) {
                    Observable.just(GsonManager.getModel(jsonObject.getJSONObject("data"), cls))
                } else {
                    val err = jsonObject.getJSONObject("err")
                    val ec = err.getInt("ec")
                    val em = err.getString("em")
                    Observable.error(CustomThrowable(ec, em))
                }

            }
        }
    }

    fun <T> responseArrayData(): ObservableTransformer<BaseResponseArray<T>, List<T>> {
        return ObservableTransformer {
            it.flatMap {
                if (it.success) {
                    Observable.just(it.data)
                } else {
                    Observable.error(CustomThrowable(it.err?.ec, it.err?.em))
                }
            }
        }
    }

    /**
     * Returns data as text. getString turns a nested object or array into its JSON string, so
     * callers can parse it themselves.
     */
    fun responseDataJson(): ObservableTransformer<ResponseBody, String> {
        return ObservableTransformer {
            it.flatMap {
                val jsonObject = JSONObject(it.string())
                if (jsonObject.getBoolean("success")) {
                    Observable.just(jsonObject.getString("data"))
                } else {
                    val err = jsonObject.getJSONObject("err")
                    val ec = err.getInt("ec")
                    val em = err.getString("em")
                    Observable.error(CustomThrowable(ec, em))
                }

            }
        }
    }

    fun <T> request(observable: Observable<BaseResponse<T>>): Observable<T> {
        return observable.compose(checkNetWork())
            .compose(checkoutThread())
            .compose(responseData())
    }

    fun <T> request(
        observable: Observable<ResponseBody>,
        cls: Class<T>
    ): Observable<T> {
        return observable.compose(checkNetWork())
            .compose(checkoutThread())
            .compose(responseData(cls))
    }

    fun requestJson(observable: Observable<ResponseBody>): Observable<String> {
        return observable.compose(checkNetWork())
            .compose(checkoutThread())
            .compose(responseDataJson())
    }

    fun <T> requestArray(observable: Observable<BaseResponseArray<T>>): Observable<List<T>> {
        return observable
            .compose(checkNetWork<BaseResponseArray<T>>())
            .compose(checkoutThread<BaseResponseArray<T>>())
            .compose(responseArrayData<T>())
    }
}
