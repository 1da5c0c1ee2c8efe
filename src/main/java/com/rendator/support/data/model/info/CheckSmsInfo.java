package com.rendator.support.data.model.info;

/**
 * Answer of the captcha check: an empty uuid means the device check has to run first.
 */
public class CheckSmsInfo {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
