/*
 * Holds seven configuration values in a mutable Serializable bean, each read by a getter and
 * replaced by a setter with no checks or conversion. Nothing is set at construction, so the
 * reference fields start as null, enableSearch as false and the ints as 0 until a setter runs.
 */
package com.rendator.android.netdata;

import java.io.Serializable;

public class GlobalConfigBean implements Serializable{

    private String cate;
    private String title;
    private String share_title;
    /**
     * Defaults to false, so an object whose setter never ran reports search as disabled.
     */
    private boolean enableSearch;
    /**
     * An unset value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int client_version;
    private int post_sharing_tips;
    private String res_url;

    public String getCate() {
        return cate;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_title() {
        return share_title;
    }

    public boolean isEnableSearch() {
        return enableSearch;
    }

    public int getClient_version() {
        return client_version;
    }

    public int getPost_sharing_tips() {
        return post_sharing_tips;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public void setClient_version(int client_version) {
        this.client_version = client_version;
    }

    public void setPost_sharing_tips(int post_sharing_tips) {
        this.post_sharing_tips = post_sharing_tips;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }
}
