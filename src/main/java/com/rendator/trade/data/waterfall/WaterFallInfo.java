package com.rendator.trade.data.waterfall;

/**
 * One item of a waterfall feed: its kind (1 topic, 2 page card), the request it came from and its
 * content.
 */
public class WaterFallInfo<T> {
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_PAGE_CARD = 2;

    private int type;
    private String requestId;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
