package com.rendator.common.view.dialog.holder;

/**
 * The content of a dialog: a view ({@link ViewHolder}), a list ({@link ListHolder}) or a grid
 * ({@link GridHolder}).
 */
public interface Holder {
}
