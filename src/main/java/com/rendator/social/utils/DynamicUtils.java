package com.rendator.social.utils;

import java.text.SimpleDateFormat;

public class DynamicUtils extends SimpleDateFormat {

    /**
     * Throwing keeps the helpers static-only, and the private constructor also blocks subclassing.
     */
    private DynamicUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 格式化话题热度
     *
     * @param discuss  讨论次数
     * @param follower 关注人数
     * @return 格式化后的结果
     */
    public static String formatTopicHotDegree(int discuss, int follower) {
        // For example, (12, 3) gives "12次讨论 | 3人关注".
        return String.format("%d次讨论 | %d人关注", discuss, follower);
    }

    /**
     * 格式化话题的标题
     *
     * @param title 标题
     * @return 前后添加了'#'后的话题
     */
    public static String formatTopicTitle(String title) {
        // A null title yields "#null#".
        return String.format("#%s#", title);
    }
}
