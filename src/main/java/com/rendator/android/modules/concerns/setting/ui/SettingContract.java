/*
 * Pairs the View and Model roles for the settings screen: the view refreshes on `updateUI`, and
 * the model returns the rows to display.
 */
package com.rendator.android.modules.concerns.setting.ui;

import com.rendator.android.modules.concerns.setting.model.entity.Item;
import com.rendator.common.base.mvp.IModel;
import com.rendator.common.base.mvp.IView;

import java.util.List;

public interface SettingContract {

    interface View extends IView {

        void updateUI();

    }

    interface Model extends IModel {
        List<Item> getListItems();
    }

}
