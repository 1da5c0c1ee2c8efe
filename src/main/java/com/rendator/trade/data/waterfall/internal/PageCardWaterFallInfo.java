/*
 * Page-card feed item whose data is an image address and a redirect address; the constructor sets
 * the type to TYPE_PAGE_CARD, so an instance built through it starts as a page card.
 */
package com.rendator.trade.data.waterfall.internal;

import com.rendator.trade.data.waterfall.WaterFallInfo;

/**
 * A picture card in the feed that opens redirectUrl.
 */
public class PageCardWaterFallInfo extends WaterFallInfo<PageCardWaterFallInfo.PageCard> {
    public PageCardWaterFallInfo() {
        setType(TYPE_PAGE_CARD);
    }

    /**
     * Payload carried as the item's data; both strings stay null until set.
     */
    public static class PageCard {
        private String imgUrl;
        private String redirectUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
