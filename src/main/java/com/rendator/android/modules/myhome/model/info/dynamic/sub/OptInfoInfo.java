/*
 * Plain bean of five optional strings: a price-type description and four mark values. No
 * @SerializedName is used, so name-based mapping such as Gson's default must match these exact
 * field names. Each field is set and read independently, with no validation.
 */
package com.rendator.android.modules.myhome.model.info.dynamic.sub;

public class OptInfoInfo {

    private String priceTypeDesc;
    /**
     * The mark fields hold strings rather than booleans. Nothing here interprets them, so their
     * meaning rests on the values supplied, and each stays null until set.
     */
    private String markPossibleKnownUser;
    private String markHotUser;
    private String markSended;
    private String markCanExchange;

    public String getPriceTypeDesc() {
        return priceTypeDesc;
    }

    public void setPriceTypeDesc(String priceTypeDesc) {
        this.priceTypeDesc = priceTypeDesc;
    }

    public String getMarkPossibleKnownUser() {
        return markPossibleKnownUser;
    }

    public void setMarkPossibleKnownUser(String markPossibleKnownUser) {
        this.markPossibleKnownUser = markPossibleKnownUser;
    }

    public String getMarkHotUser() {
        return markHotUser;
    }

    public void setMarkHotUser(String markHotUser) {
        this.markHotUser = markHotUser;
    }

    public String getMarkSended() {
        return markSended;
    }

    public void setMarkSended(String markSended) {
        this.markSended = markSended;
    }

    public String getMarkCanExchange() {
        return markCanExchange;
    }

    public void setMarkCanExchange(String markCanExchange) {
        this.markCanExchange = markCanExchange;
    }
}
