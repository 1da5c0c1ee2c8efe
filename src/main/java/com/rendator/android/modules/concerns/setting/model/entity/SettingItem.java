/*
 * A titled settings row with a type, optional info text and a `hasBottom` flag.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

public class SettingItem extends BaseItem {

    private String mInfo;

    public static final int TYPE_ADDRESS = 4;
    public static final int TYPE_CLEAN_CACHE = 1;
    public static final int TYPE_PLATFORM_RULE = 2;
    public static final int TYPE_ABOUT_US = 3;
    public static final int TYPE_UPDATE_APP = 5;

    /**
     * The two-argument form sets info to an empty string rather than null, so `getInfo` on such
     * items never returns null.
     */
    public SettingItem(int type, String title) {
        this(type,title,"");
    }

    public SettingItem(int type, String title, String info) {
        super(type, title);
        this.mInfo = info;
    }

    public String getInfo() {
        return mInfo;
    }

    /**
     * Defaults to true and changes only through `setHasBottom`, which returns `this` so it can be
     * chained at construction.
     */
    private boolean hasBottom = true;

    public boolean isHasBottom() {
        return hasBottom;
    }

    public SettingItem setHasBottom(boolean hasBottom) {
        this.hasBottom = hasBottom;
        return this;
    }
}
