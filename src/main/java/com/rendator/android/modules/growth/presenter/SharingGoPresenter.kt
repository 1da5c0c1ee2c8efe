/*
 * Presenter that turns each user action into a request on SCommonModel and passes the result back
 * to the view. Every subscription goes into the shared disposables. Join, winners and index report
 * failures through netError. A successful join triggers sharingGoIndex, so the view is refreshed.
 */
package com.rendator.android.modules.growth.presenter

import com.rendator.android.modules.base.mvp.BasePresenter2
import com.rendator.android.modules.growth.contract.SharingGoContract
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SharingGoPresenter(view: SharingGoContract.View, disposables: CompositeDisposable) : BasePresenter2<SharingGoContract.View>(view, disposables), SharingGoContract.Presenter {

    override fun sharingGoJoin(stepNum: Int) {
        // After a successful join, the index is fetched again so the view shows the updated state.
        // If disposables is null, the safe call skips the argument too, so no request is made.
        disposables?.add(SCommonModel.sharingGoJoin(stepNum).subscribe(Consumer {
            sharingGoIndex()
        }, object: ThrowableConsumer(){
            override fun accept(throwable: String) {
                mRootView?.netError(throwable)
            }
        }))
    }

    override fun sharingGoWinners() {
        disposables?.add(SCommonModel.sharingGoWinners().subscribe(Consumer {
            mRootView?.sharingGoWinnerSuccess(it)
        }, object: ThrowableConsumer(){
            override fun accept(throwable: String) {
                mRootView?.netError(throwable)
            }
        }))
    }

    override fun sharingGoSetNotice(checked: Boolean) {
        // A checked box sends "all" and an unchecked one sends "none". Success and failure are
        // both ignored, so the view gets nothing back from this call.
        disposables?.add(SCommonModel.sharingGoSetNotice(if (checked) "all" else "none").subscribe(Consumer {
            //do nothing
        }, Consumer {
            //do nothing
        }))
    }

    override fun sharingGoIndex() {
        disposables?.add(SCommonModel.sharingGoIndex().subscribe(Consumer {
            // Reached both on a direct call and after a successful join.
            mRootView?.sharingGoIndexSuccess(it)
        }, object: ThrowableConsumer(){
            override fun accept(throwable: String) {
                mRootView?.netError(throwable)
            }
        }))
    }

}
