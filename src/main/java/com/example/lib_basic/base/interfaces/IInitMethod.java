package com.example.lib_basic.base.interfaces;

/**
 * base规范化
 */
public interface IInitMethod {

    //设置布局
    int getContentViewId();

    //查找view
    void findViews();

    //设置view内容
    void setViewsValue();

    //适配toolbar
    void initTitleBar();

    //初始化数据
    void initData();

}
