/*
 * Common holder for an item's integer type and title, both fixed at construction. Subclasses
 * define their own type constants.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

public abstract class BaseItem implements Item {

    private int mType;
    private String mTitle;

    public BaseItem(int type, String title) {
        mType = type;
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }
}
