package com.rendator.support.modules.share.internal;

import com.rendator.support.modules.share.internal.model.info.SharePlatform;

/**
 * Told which platform was tapped on the share screen, after its share has started.
 */
public interface ShareItemClickListener {
    void onItemClick(SharePlatform<?> platform);
}
