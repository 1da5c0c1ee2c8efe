/*
 * Model for the settings screen. `getListItems` delegates to `SettingFactory`, so each call builds
 * a new list that reflects the current login and debug state.
 */
package com.rendator.android.modules.concerns.setting.model;

import com.rendator.android.modules.concerns.setting.model.entity.Item;
import com.rendator.android.modules.concerns.setting.ui.SettingContract;
import com.rendator.common.base.mvp.BaseModel;

import java.util.List;

import javax.inject.Inject;

public class SettingModel extends BaseModel implements SettingContract.Model {

    @Inject
    public SettingModel(){}


    @Override
    public List<Item> getListItems() {
        return SettingFactory.createItems();
    }
}
