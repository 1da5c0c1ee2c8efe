/*
 * Turns a view's clicks into an RxJava stream of running click counts, debounced by a delay held
 * in one shared instance.
 */
package com.rendator.android.uitl

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

class ClickUtils private constructor(var mills: Long) {
    companion object {
        var instance: ClickUtils? = null
        var count = 0
        fun get(mills: Long): ClickUtils {
            if (instance == null) {
                synchronized(ClickUtils::class) {
                    if (instance == null) {
                        instance = ClickUtils(mills)
                    }
                }
            }
            // Every get overwrites the delay, so the last caller's value applies to later click
            // calls.
            instance?.mills = mills
            return instance!!
        }

        fun reset() {
            if (instance != null) {
                count = 0
            }
        }
    }

    fun click(view: View): Observable<Int> {
        return Observable.create(ClickStream(view)).debounce(mills, TimeUnit.MILLISECONDS)
    }

    class ClickStream(private val mView: View) : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            mView.setOnClickListener {
                // The counter is shared by all streams, so numbers keep rising across views until
                // reset is called.
                emitter.onNext(++count)
            }
            // Disposing the stream removes the listener from the view.
            emitter.setCancellable { mView.setOnClickListener(null) }
        }

    }


}
