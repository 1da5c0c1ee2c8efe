/*
 * Receives ProgressInfo updates for a watched response url.
 */
package com.rendator.common.network.updownloader.progress;

import com.rendator.common.network.updownloader.progress.body.ProgressInfo;

public interface ProgressListener {

    void onProgress(ProgressInfo info);
}
