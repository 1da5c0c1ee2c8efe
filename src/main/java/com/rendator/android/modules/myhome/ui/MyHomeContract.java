/*
 * Pairs the view and presenter interfaces of the user home screen. The presenter starts each
 * request and reports back through the matching View callback: getMyInfo ends in onMyInfoSuccess
 * or onMyInfoFailure, and follow ends in onFollowSuccess or onFollowFailure.
 */
package com.rendator.android.modules.myhome.ui;

import com.rendator.android.modules.myhome.model.info.MyInfo;
import com.rendator.android.modules.myhome.model.info.TradeEvaluationInfo;
import com.rendator.common.base.mvp.IPresenter;
import com.rendator.common.base.mvp.IView;

public interface MyHomeContract {
    interface View extends IView{
        void onMyInfoSuccess(MyInfo info);
        void onMyInfoFailure(String msg);
        void onFollowSuccess(int status);
        void onFollowFailure(String msg);
        void onUpdateAvatarSuccess(String url);
        void onUpdateAvatarFailure();
        /**
         * MyHomeModule calls this to put the shown user's id into the fragments' argument Bundle.
         */
        String getHomeUserId();
        void onGetTradeEvaluationInfoSuccess(TradeEvaluationInfo tradeEvaluationInfo);
    }

    interface Presenter extends IPresenter {
        void getMyInfo(String userId);
        void follow(String userId);
        void updateBackgroundImageFromAlbum();
        void footprint(String userId);
        void getIMReminderMessage(String device_unique_id);
        void getTradeEvaluationInfo(String userId);
    }
}
