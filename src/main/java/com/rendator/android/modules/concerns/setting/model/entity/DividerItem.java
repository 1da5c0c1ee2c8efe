/*
 * Marker item with no data, placed before each debug row.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

public class DividerItem implements Item {
}
