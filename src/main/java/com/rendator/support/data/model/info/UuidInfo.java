package com.rendator.support.data.model.info;

/**
 * Answer of the device check: a non-empty uuid lets the SMS code be sent.
 */
public class UuidInfo {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
