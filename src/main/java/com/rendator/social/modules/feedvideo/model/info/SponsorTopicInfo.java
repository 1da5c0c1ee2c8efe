/*
 * Holds a topic's sponsor data: a count, a data string and a list of sponsors, each with two
 * avatar strings and a user id. All fields are plain mutable values with no checks.
 */
package com.rendator.social.modules.feedvideo.model.info;

import java.util.List;

public class SponsorTopicInfo {

    /**
     * Stored separately from sponsor_lst, and nothing here keeps it equal to the list's size.
     */
    private int sponsor_count;
    private String data;
    /**
     * Null until set. The getter returns this same list, not a copy.
     */
    private List<SponsorLstInfo> sponsor_lst;

    public int getSponsor_count() {
        return sponsor_count;
    }

    public void setSponsor_count(int sponsor_count) {
        this.sponsor_count = sponsor_count;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<SponsorLstInfo> getSponsor_lst() {
        return sponsor_lst;
    }

    public void setSponsor_lst(List<SponsorLstInfo> sponsor_lst) {
        this.sponsor_lst = sponsor_lst;
    }

    public static class SponsorLstInfo {

        /**
         * userAvatar and userDefineAvatar are independent strings, and nothing here falls back
         * from one to the other.
         */
        private String userAvatar;
        private String userDefineAvatar;
        private String user_id;

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserDefineAvatar() {
            return userDefineAvatar;
        }

        public void setUserDefineAvatar(String userDefineAvatar) {
            this.userDefineAvatar = userDefineAvatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
