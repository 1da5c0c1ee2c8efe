/*
 * Holds how others rated trading with the user, in three levels that Gson fills from JSON. The
 * rate sits at the top. Under it is one DetailsInfo per role, named by its title. Each DetailsInfo
 * holds ScoresInfo rows, and each row pairs an answer's type code and title with how many times
 * that answer was given.
 */
package com.rendator.android.modules.myhome.model.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * How others rated trading with the user: the satisfaction rate (negative while unrated) and, per
 * role (as taker, as giver), the count of each answer.
 */
public class TradeEvaluationInfo {

    /**
     * A double, so the rate keeps its fraction; the UI treats any value below zero as not rated
     * yet.
     */
    @SerializedName("rate")
    private double mRate;

    @SerializedName("details")
    private List<DetailsInfo> mDetails;

    public double getRate() {
        return mRate;
    }

    public List<DetailsInfo> getDetails() {
        return mDetails;
    }

    /**
     * One role's block: its heading and the rows counted for that role.
     */
    public static class DetailsInfo {
        @SerializedName("title")
        private String mTitle;

        @SerializedName("scores")
        private List<ScoresInfo> mScores;

        public String getTitle() {
            return mTitle;
        }

        public List<ScoresInfo> getScores() {
            return mScores;
        }

        public static class ScoresInfo {
            @SerializedName("type")
            private int mType;

            /**
             * How many ratings gave this answer in this role; zero when the key is missing.
             */
            @SerializedName("num")
            private int mNum;

            @SerializedName("title")
            private String mTitle;

            public int getType() {
                return mType;
            }

            public int getNum() {
                return mNum;
            }

            public String getTitle() {
                return mTitle;
            }
        }
    }
}
