/*
 * Builds the ordered list of rows shown on the settings screen, mixing titled `SettingItem` rows
 * with `SpaceItem` and `DividerItem` separators. Whether the logout row and the debug patch rows
 * appear depends on the login state and the global debug flag at the moment of the call. The
 * returned list therefore reflects that state only as of when it was built.
 */
package com.rendator.android.modules.concerns.setting.model;

import com.rendator.android.modules.concerns.setting.model.entity.DividerItem;
import com.rendator.android.modules.concerns.setting.model.entity.Item;
import com.rendator.android.modules.concerns.setting.model.entity.SettingItem;
import com.rendator.android.modules.concerns.setting.model.entity.SettingOtherItem;
import com.rendator.android.modules.concerns.setting.model.entity.SpaceItem;
import com.rendator.common.intergation.config.GlobalConfig;
import com.rendator.support.data.DataCenter;

import java.util.ArrayList;
import java.util.List;

public class SettingFactory {

    public static List<Item> createItems() {
        // Capacity 20 covers the largest case: 7 fixed rows, plus 2 when logged in, plus 4 in
        // debug mode, gives 13 entries.
        List<Item> items = new ArrayList<>(20);
        items.add(new SettingItem(SettingItem.TYPE_ADDRESS, "收货地址"));
        items.add(new SpaceItem());
        items.add(new SettingItem(SettingItem.TYPE_CLEAN_CACHE, "清空缓存"));
        items.add(new SettingItem(SettingItem.TYPE_UPDATE_APP, "版本更新", DataCenter.getAppVersionName()));
        items.add(new SpaceItem());
        items.add(new SettingItem(SettingItem.TYPE_PLATFORM_RULE, "平台规则"));
        // `setHasBottom` returns the same item, so it can be chained inside `add`. This last fixed
        // row is the only one built with the flag off.
        items.add(new SettingItem(SettingItem.TYPE_ABOUT_US, "关于示例应用").setHasBottom(false));
        if (DataCenter.isLogin()) {
            items.add(new SpaceItem());
            items.add(new SettingOtherItem(SettingOtherItem.TYPE_LOGIN, "退出登录"));
        }
        // The debug flag is read fresh on each call, so the patch rows follow whatever the global
        // config says at that moment.
        boolean debug = GlobalConfig.get().isDebug();
        if (debug) {
            //调试菜单
            items.add(new DividerItem());
            items.add(new SettingOtherItem(SettingOtherItem.TYPE_TINKER_LOAD_PATCH, "LoadPatch"));
            items.add(new DividerItem());
            items.add(new SettingOtherItem(SettingOtherItem.TYPE_TINKER_CLEAN_PATCH, "CleanPatch"));
        }

        return items;
    }

}
