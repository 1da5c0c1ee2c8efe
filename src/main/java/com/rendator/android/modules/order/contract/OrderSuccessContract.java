/*
 * Pairs a presenter and view for the screen after payment. The presenter fetches paged feed items
 * and after-payment order details, and the view gets one success callback for each.
 */
package com.rendator.android.modules.order.contract;

import com.rendator.android.modules.base.mvp.def.IBaseView;
import com.rendator.android.modules.base.mvp.def.IPresenter;
import com.rendator.android.netdata.order.AfterPayedResp;
import com.rendator.trade.data.waterfall.WaterFallInfo;

import java.util.List;

public interface OrderSuccessContract {
    interface Presenter extends IPresenter<View> {

        void getHomeIndex(String cityId, int page);
        void getAfterPayed(String orderId);
    }

    interface View extends IBaseView {
        /**
         * hasNext tells the view whether another page can be requested.
         */
        void getHomeIndexSuccess(List<WaterFallInfo> datas, boolean hasNext);
        void getAfterPayedSuccess(AfterPayedResp resp);
    }
}
