/*
 * Converts network beans into the view models of the home feed: topic beans into TopicInfo,
 * TopicInfo into waterfall entries, recommended-user beans into FriendInfo, and a fixed table into
 * the category list. Every method is static and builds a new list. The two topic list converters
 * return an empty list when EmptyUtils reports the input as empty.
 */
package com.rendator.android.modules.home.transfer;

import com.rendator.android.modules.home.model.CategoryInfo;
import com.rendator.android.netdata.NewTopicBean;
import com.rendator.android.netdata.index.IndexTopicsResp;
import com.rendator.common.utils.EmptyUtils;
import com.rendator.trade.data.info.FriendInfo;
import com.rendator.trade.data.info.TopicInfo;
import com.rendator.trade.data.waterfall.WaterFallInfo;
import com.rendator.trade.data.waterfall.internal.TopicWaterFallInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeInfoTransfer {

    /**
     * Each row is {id as a decimal string or null, display name}; getCategories parses the id, so
     * a non-numeric string would throw NumberFormatException there.
     */
    public static final  String[][] JSON_CATEGORY = {
            {null, "全部"},
            {"1", "时尚"},
            {"2", "美妆"},
            {"3", "母婴"},
            {"4", "书籍"},
            {"5", "居家"},
            {"6", "数码"},
            {null, "品牌"},
            {"99", "其他"},
    };

    /**
     * Each topic is wrapped in its own TopicWaterFallInfo, and input order is kept.
     */
    public static List<WaterFallInfo> transferTopic2WaterFalls(List<TopicInfo> topicInfos) {
        List<WaterFallInfo> newInfos = new ArrayList<>();
        if(EmptyUtils.isEmpty(topicInfos))
        {
            return newInfos;
        }
        for (TopicInfo topicInfo : topicInfos) {
            TopicWaterFallInfo newInfo = new TopicWaterFallInfo();
            newInfo.setData(topicInfo);
            newInfos.add(newInfo);
        }
        return newInfos;
    }

    /**
     * Copies each recommended user field by field into a new FriendInfo, in input order; unlike
     * the topic converters, this one does no empty check.
     */
    public static List<FriendInfo> transfer2Friends(ArrayList<IndexTopicsResp.RecommendUserBean> users) {
        List<FriendInfo> friendInfos = new ArrayList<>();
        for (IndexTopicsResp.RecommendUserBean user : users) {
            FriendInfo info = new FriendInfo();
            info.setUserId(user.getUserId());
            info.setPostCount(user.getPostCount());
            info.setUserAvatar(user.getUserAvatar());
            info.setUserName(user.getUserName());
            info.setShowTag(user.getShowTag());
            info.setBeLikeCount(user.getBeLikeCount());
            info.setKOL(user.isKOL());
            info.setFollow(user.isFollow());
            friendInfos.add(info);
        }
        return friendInfos;
    }

    public static List<TopicInfo> transfer2TopicInfos(List<NewTopicBean> newTopicBeans) {
        List<TopicInfo> topicInfos = new ArrayList<>();
        if(EmptyUtils.isEmpty(newTopicBeans)){
            return topicInfos;
        }
        for (NewTopicBean bean : newTopicBeans) {
            topicInfos.add(transfer2TopicInfo(bean));
        }
        return topicInfos;
    }

    public static TopicInfo transfer2TopicInfo(NewTopicBean newTopicBean) {
        TopicInfo info = new TopicInfo();
        info.setPriceType(newTopicBean.getPriceType());
        info.setPrice(newTopicBean.getPrice());
        info.setTopicTitle(newTopicBean.getTopicTitle());
        info.setTopicLikeCount(newTopicBean.getTopicLikeCount());
        info.setTopicPic(newTopicBean.getTopicPic());
        info.setUserName(newTopicBean.getUserName());
        info.setUserAvatar(newTopicBean.getUserAvatar());
        info.setHomeCity(newTopicBean.getHomeCity());
        info.setTopicStatus(newTopicBean.getTopicStatus());
        // The boolean like flag is stored as an int: true gives 1, false gives 0.
        info.setLikeStatus(newTopicBean.getLikeStatus() ? 1 : 0);
        info.setTopicId(newTopicBean.getTopicId());
        info.setIsKOL(newTopicBean.isKOL());
        info.setIsMerchant(newTopicBean.isMerchant());
        info.setIsWatched(newTopicBean.isWatched());
        info.setTopicUserLevel(newTopicBean.getTopicUserLevel());
        info.setTopicSetting(newTopicBean.getTopicSetting());
        return info;
    }

    /**
     * Null ids give categories with a null id, e.g. {null, "全部"}, while {"3", "母婴"} becomes id 3;
     * all nine rows are returned in table order.
     */
    public static List<CategoryInfo> getCategories() {
        List<CategoryInfo> categories = new ArrayList<>();
        for (String[] category : JSON_CATEGORY) {
            if (category[0] == null) {
                categories.add(new CategoryInfo(null, category[1]));
            } else {
                categories.add(new CategoryInfo(Integer.parseInt(category[0]), category[1]));
            }
        }
        return categories;
    }
}
