package com.rendator.support.library.photo.internal;

/**
 * Where the uploaded photo can be loaded from.
 */
public class UploadResponse {
    private final String accessUrl;

    public UploadResponse(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }
}
