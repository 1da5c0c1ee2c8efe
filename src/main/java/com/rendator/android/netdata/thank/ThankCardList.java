/*
 * Extends RespDataBean with a nested payload whose only content is a list of image strings.
 * getImgs returns that list, or null when payload is absent.
 */
package com.rendator.android.netdata.thank;

import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.List;

public class ThankCardList extends RespDataBean {
    Data payload;

    public List<String> getImgs() {
        if (payload == null) {
            return null;
        }
        return payload.imgs;
    }

    static class Data {
        List<String> imgs;
    }
}
