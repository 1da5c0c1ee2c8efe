/*
 * Declares both sides of the home page's MVP contract: the presenter takes a user id, sends a
 * request and answers through the View callbacks. Results come back as parsed data or a status int
 * and failures as an error string, except the background update, whose failure carries nothing.
 */
package com.rendator.social.modules.myhome.ui;

import com.rendator.common.base.mvp.IPresenter;
import com.rendator.common.base.mvp.IView;
import com.rendator.social.modules.myhome.model.info.MyInfo;
import com.rendator.social.modules.myhome.model.info.TradeEvaluationInfo;

public interface MyHomeContract {
    interface View extends IView {
        String getUserId();
        void onMyInfoSuccess(MyInfo data);
        void onMyInfoFailure(String error);
        /**
         * status is read from the data of the follow response.
         */
        void onFollowSuccess(int status);
        void onFollowFailure(String error);

        // 修改封面照
        void onUpdateAvatarSuccess(String accessUrl);
        void onUpdateAvatarFailure();

        // 交易评分
        void onGetTradeEvaluationInfoSuccess(TradeEvaluationInfo data);
    }

    interface Presenter extends IPresenter {
        void getMyInfo(String userId);
        void follow(String userId);
        void updateBackgroundImageFromAlbum();
        void footprint(String userId);
        void getIMReminderMessage(String userId);

        // 交易评分
        void getTradeEvaluationInfo(String userId);
    }
}
