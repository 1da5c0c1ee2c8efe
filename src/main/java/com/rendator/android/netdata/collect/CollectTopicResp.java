package com.rendator.android.netdata.collect;

import com.rendator.android.netdata.basedata.RespDataBean;

import java.util.ArrayList;

/**
 * One page of collected topics, with the counts shown on the collection tabs.
 */
public class CollectTopicResp extends RespDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<CollectTopicBean> list;
        private boolean next_page;
        private CollectionTotalCountBean totalList;

        public ArrayList<CollectTopicBean> getList() {
            return list;
        }

        public boolean isNext_page() {
            return next_page;
        }

        public CollectionTotalCountBean getTotalList() {
            return totalList;
        }
    }

    /**
     * Number of collected shared items and of collected videos.
     */
    public static class CollectionTotalCountBean {
        private int share;
        private int video;

        public int getShare() {
            return share;
        }

        public int getVideo() {
            return video;
        }
    }
}
