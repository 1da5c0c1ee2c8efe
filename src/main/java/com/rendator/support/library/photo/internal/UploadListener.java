package com.rendator.support.library.photo.internal;

import android.app.Activity;

import com.rendator.common.intergation.error.ResponseError;

import java.lang.ref.WeakReference;

/**
 * Told on the main thread how the upload of the picked photo went. A cancelled pick tells nothing.
 */
public abstract class UploadListener {
    private final WeakReference<Activity> activityRef;

    public UploadListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public abstract void onSuccess(UploadResponse uploadResponse);

    public abstract void onFailure(ResponseError responseError);
}
