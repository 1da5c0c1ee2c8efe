package com.rendator.social.modules.feedvideo;

import com.rendator.common.intergation.stat.StatAgent;
import com.rendator.common.intergation.stat.internal.BundleBuilder;

/**
 * Static helpers only. The constructor throws, so even reflective instantiation fails.
 */
public class FeedVideoUtils {

    private FeedVideoUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The fields every video-feed event carries: the topic and its position in the feed.
     */
    public static BundleBuilder createBundlerBuilder(String topicId, int position) {
        return BundleBuilder.newBuilder()
                .put("topic_id", topicId)
                .put("position", position);
    }

    /**
     * Logs an "app_feed_video" event with the builder's fields.
     */
    public static void logEvent(BundleBuilder builder) {
        StatAgent.logEvent("app_feed_video", builder.build());
    }
}
