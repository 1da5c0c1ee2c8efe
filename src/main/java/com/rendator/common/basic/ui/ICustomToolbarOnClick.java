/*
 * Receives the id of the clicked toolbar item view.
 */
package com.rendator.common.basic.ui;

public interface ICustomToolbarOnClick {
    void customToolbarOnClick(int viewId);
}
