/*
 * Turns clicks on a view into a debounced Observable of click counts. A single shared instance
 * holds the debounce window, and get() overwrites that window on each call. All streams share one
 * counter in the companion object, and reset() clears it. Disposing a stream removes the view's
 * click listener.
 */
package com.rendator.common.utils.xutils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

class ClickUtils private constructor(var mills: Long) {
    /**
     * The window is read when the stream is built. With mills=500, three clicks 100 ms apart give
     * only the count 3, emitted 500 ms after the last click.
     */
    fun click(view: View): Observable<Int> = Observable.create(ClickStream(view))
            .debounce(mills, TimeUnit.MILLISECONDS)

    class ClickStream(private val mView: View) : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            mView.setOnClickListener {
                SensorsDataAutoTrackHelper.trackViewOnClick(mView)
                // The count is shared by every view and is not reset per subscription.
                count += 1
                emitter.onNext(count)
            }
            // On dispose the listener is cleared, so the view holds no reference to the emitter.
            emitter.setCancellable { mView.setOnClickListener(null) }
        }
    }

    companion object {
        var instance: ClickUtils? = null
        var count = 0
        operator fun get(mills: Long): ClickUtils {
            if (instance == null) {
                synchronized(ClickUtils::class) {
                    if (instance == null) {
                        instance = ClickUtils(mills)
                    }
                }
            }
            // The window is replaced even for an existing instance. This affects click() calls
            // made afterwards.
            instance?.mills = mills
            return instance!!
        }

        /**
         * While no instance exists, the count is left unchanged.
         */
        fun reset() {
            if (instance != null) {
                count = 0
            }
        }
    }
}
