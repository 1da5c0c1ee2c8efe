/*
 * Empty marker type shared by every settings row, so titled items and separators fit in one list.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

public interface Item {
}
