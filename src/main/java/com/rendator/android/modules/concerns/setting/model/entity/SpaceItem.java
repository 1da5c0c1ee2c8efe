/*
 * Marker item with no data, used between groups of settings rows.
 */
package com.rendator.android.modules.concerns.setting.model.entity;

public class SpaceItem implements Item {
}
