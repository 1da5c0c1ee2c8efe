/*
 * Contract for composite widgets: build child views, read XML attributes, then attach listeners.
 */
package com.rendator.common.view;

import android.support.annotation.Nullable;
import android.util.AttributeSet;

public interface IWidget {
    /**
     * 初始化Widget里面的View
     */
    void initViews();

    /**
     * 初始化自定义属性
     *
     * @param attrs 自定义属性
     */
    void initAttrs(@Nullable AttributeSet attrs);

    /**
     * 初始化监听器
     */
    void initListeners();
}
