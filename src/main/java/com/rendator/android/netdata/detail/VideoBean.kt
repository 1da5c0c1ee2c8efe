/*
 * Mutable holder pairing a video picture string with a topic id.
 */
package com.rendator.android.netdata.detail

class VideoBean {
    var videoPic=""
    var topicId=""

}
