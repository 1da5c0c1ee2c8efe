/*
 * Holds content split into text blocks and image strings, and each list starts empty.
 */
package com.rendator.android.netdata.detail

class Details {
    /**
     * 文本块
     */
    var text: ArrayList<Text> = ArrayList()

    /**
     * 图片块
     */
    var image: ArrayList<String> = ArrayList()
}
