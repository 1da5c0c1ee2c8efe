/*
 * Converts a JSON array of feed entries into typed FeedInfo objects and flags day boundaries for
 * grouping. Each registered converter matches an entry by its integer feedType and deserializes it
 * with Gson into the matching subclass. Published-topic entries whose topic is a video are
 * rewritten as thanks-video entries. After the base class converts the array, handleTimeLine marks
 * which entries start or end a calendar day.
 */
package com.rendator.android.modules.myhome.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendator.android.modules.myhome.model.info.dynamic.FeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.FollowFriendFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.FollowTopicFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.PublishedTopicFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.ReciveRewardFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.ReciveVideoFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.RewardFeedInfo;
import com.rendator.android.modules.myhome.model.info.dynamic.ThanksVideoFeedInfo;
import com.rendator.common.network.retrofit.gson.GsonWrapper;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.support.data.integration.multimodel.ModelTypeConverter;
import com.rendator.support.data.integration.multimodel.MultiModelTypeFactory;

import java.util.List;

public class DynamicModelFactory extends MultiModelTypeFactory<FeedInfo> {

    private static final String FEED_TYPE = "feedType";
    private static final int TOPIC_TYPE_VIDEO = 4;
    public static final int FEED_TYPE_PUBLISHED_TOPIC = 2;
    public static final int FEED_TYPE_THANKS_VIDEO = 5;
    public static final int FEED_TYPE_FOLLOW_FRIEND = 6;
    public static final int FEED_TYPE_FOLLOW_TOPIC = 7;
    public static final int FEED_TYPE_REWARD = 8;
    public static final int FEED_TYPE_RECIVE_VIDEO = 10;
    public static final int FEED_TYPE_RECIVE_REWARD = 11;

    /**
     * Milliseconds per day: 86,400,000, which fits in an int.
     */
    private static final int DAY_TIME_DIFF = 1000 * 60 * 60 * 24;

    public DynamicModelFactory() {
        super(null);
        createModelConverter();
    }

    private void createModelConverter() {
        addConverter(FEED_TYPE_PUBLISHED_TOPIC);
        addConverter(FEED_TYPE_THANKS_VIDEO);
        addConverter(FEED_TYPE_FOLLOW_FRIEND);
        addConverter(FEED_TYPE_FOLLOW_TOPIC);
        addConverter(FEED_TYPE_RECIVE_VIDEO);
    }

    /**
     * The converter captures feedType, so convert deserializes into the class for the same type
     * that isType just matched.
     */
    private void addConverter(final int feedType) {
        addConverter(new ModelTypeConverter<FeedInfo>() {
            @Override
            public boolean isType(JsonObject jsonObject) {
                return getFeedType(jsonObject) == feedType;
            }

            @Override
            public FeedInfo convert(JsonObject jsonObject) {
                return convertToModel(feedType, jsonObject);
            }
        });
    }


    @SuppressWarnings("unchecked")
    private static <T extends FeedInfo> T convertToModel(int feedType, JsonObject jsonObject) {

        // A type with no case falls through to the base FeedInfo class.
        Class clazz = FeedInfo.class;
        switch (feedType) {
            case FEED_TYPE_PUBLISHED_TOPIC:
                clazz = PublishedTopicFeedInfo.class;
                break;
            case FEED_TYPE_THANKS_VIDEO:
                clazz = ThanksVideoFeedInfo.class;
                break;
            case FEED_TYPE_FOLLOW_FRIEND:
                clazz = FollowFriendFeedInfo.class;
                break;
            case FEED_TYPE_FOLLOW_TOPIC:
                clazz = FollowTopicFeedInfo.class;
                break;
            case FEED_TYPE_REWARD:
                clazz = RewardFeedInfo.class;
                break;
            case FEED_TYPE_RECIVE_VIDEO:
                clazz = ReciveVideoFeedInfo.class;
                break;
            case FEED_TYPE_RECIVE_REWARD:
                clazz = ReciveRewardFeedInfo.class;
                break;
        }
        FeedInfo model;
        model = ((FeedInfo)GsonWrapper.fromJson(jsonObject, clazz));
        // Only published-topic results are checked for the video topic type.
        if (model instanceof PublishedTopicFeedInfo) {
            model = convertTopicToVideo((PublishedTopicFeedInfo)model);
        }
        return (T)model;
    }

    private static int getFeedType(JsonObject jsonObject) {
        // Gson's get returns null for a missing key, so an entry without feedType makes getAsInt
        // throw a NullPointerException.
        return jsonObject.get(FEED_TYPE).getAsInt();
    }

    private static FeedInfo convertTopicToVideo(PublishedTopicFeedInfo feedInfo) {

        // A null at any step of the chain, or a topic type other than 4, returns the entry
        // unchanged.
        if (feedInfo == null || feedInfo.getContent() == null || feedInfo.getContent().getTopicVoInfo() == null
            || feedInfo.getContent().getTopicVoInfo().getTopicType() != TOPIC_TYPE_VIDEO) {
            return feedInfo;
        }

        // The replacement carries over only the timeline and the same content object. Any other
        // fields of the published entry are left behind.
        ThanksVideoFeedInfo videoFeedInfo = new ThanksVideoFeedInfo();
        videoFeedInfo.setFeedType(FEED_TYPE_THANKS_VIDEO);
        videoFeedInfo.setTimeLine(feedInfo.getTimeLine());
        videoFeedInfo.setContent(feedInfo.getContent());
        return videoFeedInfo;
    }

    @Override
    public List<FeedInfo> convert(JsonArray array) {
        // The base conversion runs first, so day flags are set on the typed objects in list order.
        return handleTimeLine(super.convert(array));
    }

    private static List<FeedInfo> handleTimeLine(List<FeedInfo> feedInfos) {
        // A null or empty list is returned as is, which avoids the index accesses below.
        if (EmptyUtils.isEmpty(feedInfos)) return feedInfos;

        int size = feedInfos.size();

        // The first and last entries always open and close a day, even when the whole list falls
        // on one day.
        feedInfos.get(0).setDayOfFirst(true);
        feedInfos.get(size - 1).setDayOfLast(true);

        // Neighbours on different days mark the later one first of its day and the earlier one
        // last. With timeLine in milliseconds, 90,000,000 gives day 1 and 86,399,999 gives day 0,
        // counted from the epoch in UTC.
        for (int i = 1; i < size; i++) {
            FeedInfo previous = feedInfos.get(i - 1);
            FeedInfo current = feedInfos.get(i);

            int previousDay = (int)(previous.getTimeLine() / DAY_TIME_DIFF);
            int currentDay = (int)(current.getTimeLine() / DAY_TIME_DIFF);

            if (currentDay != previousDay) {
                current.setDayOfFirst(true);
                previous.setDayOfLast(true);
            }
        }

        return feedInfos;
    }
}
