/*
 * A titled row for the logout and debug patch actions. Its type values 1 to 3 overlap
 * `SettingItem`'s, so the row's class as well as its type tells the actions apart.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

import android.support.annotation.IntRange;

public class SettingOtherItem extends BaseItem {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_TINKER_LOAD_PATCH = 2;
    public static final int TYPE_TINKER_CLEAN_PATCH = 3;


    public SettingOtherItem(@IntRange(from = 1L, to = 3L) int type,  String title) {
        super(type, title);
    }
}
