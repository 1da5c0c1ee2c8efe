/*
 * Lets the order-success screen ask for a page of recommended topics by tag and feed id and
 * receive the parsed index data.
 */
package com.rendator.android.mvp.constract;

import com.rendator.android.mvp.base.IBaseView;
import com.rendator.android.mvp.base.IPresenter;
import com.rendator.android.netdata.index.IndexRespDataBean;

public interface OrderSuccessContract {
    public interface View extends IBaseView {
        void getHomeIndexSuccess(IndexRespDataBean indexRespDataBean);
    }

    public interface Presenter extends IPresenter<View>{
        void getHomeIndex(String tagId,int feedid,int page);
    }
}
