package com.rendator.common.view.dialog;

/**
 * How {@link DialogManager} places a new dialog in its queue.
 */
public enum DialogMode {
    /**
     * 放到队首并立即显示，正在显示的不关闭
     */
    FIRST_FORCE,
    /**
     * 放到队首，等当前的关闭后显示
     */
    FIRST_QUEUE,
    /**
     * 放到队尾
     */
    QUEUE,
    /**
     * 关闭正在显示的，放到队首并显示
     */
    FIRST_AND_CLEAR_SHOW,
    /**
     * 清空队列并关闭正在显示的，再显示
     */
    FIRST_AND_CLEAR_QUEUE
}
