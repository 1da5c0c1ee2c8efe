/*
 * Base for classes that set up a CustomToolbar in fixed steps: showToolbar runs onCreate, initView
 * and initListener in that order, so each step can build on the ones before it.
 */
package com.example.lib_basic.ui;

import android.view.View;

/**
 * toolbar 基本管理类
 */
public abstract class ToolbarBaseManager implements View.OnClickListener {

    /**
     * Public fields shared with subclasses; the listener stays null when the one-argument
     * constructor is used.
     */
    public CustomToolbar mCustomToolbar;
    public ICustomToolbarOnClick mICustomToolbarOnClick;

    public ToolbarBaseManager(CustomToolbar customToolbar) {
        this.mCustomToolbar = customToolbar;
    }

    public ToolbarBaseManager(CustomToolbar customToolbar, ICustomToolbarOnClick iCustomToolbarOnClick) {
        this.mCustomToolbar = customToolbar;
        this.mICustomToolbarOnClick = iCustomToolbarOnClick;
    }

    /**
     * 初始化toolbar的样式
     */
    public abstract void onCreate();

    /**
     * 初始化toolbar上的各个视图的属性等
     */
    public abstract void initView();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    /**
     * 显示视图
     */
    public abstract void showView(int viewId);

    /**
     * 隐藏视图
     */
    public abstract void hideView(int viewId);

    public void showToolbar() {

        onCreate();
        initView();
        initListener();
    }
}
