package com.example.lib_basic.ui;

public interface ICustomToolbarOnClick {
    /**
     * Receives the id of an item registered through setItemOnClick.
     */
    void customToolbarOnClick(int viewId);
}
