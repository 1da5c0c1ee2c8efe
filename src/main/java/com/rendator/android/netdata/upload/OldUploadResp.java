/*
 * Wraps an upload reply in three levels. The outer object holds a DataBean, the shared ErrorBean
 * and a success flag. DataBean holds a request_id and an UploadBean. UploadBean holds six strings:
 * resource_path, access_url, url, cdn_url, source_url and vid. Reading a field means walking
 * getData().getData() and then a getter. Any level may be null until set, so each step needs a
 * null check.
 */
package com.rendator.android.netdata.upload;

import com.rendator.android.netdata.ErrorBean;

public class OldUploadResp {

    private DataBean data;
    private ErrorBean err;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ErrorBean getErr() {
        return err;
    }

    public void setErr(ErrorBean err) {
        this.err = err;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        /**
         * This field shares the name data with the outer field, so getData appears at two levels
         * with different return types.
         */
        private UploadBean data;
        /**
         * A plain string stored as given, alongside the upload details rather than inside them.
         */
        private String request_id;

        public UploadBean getData() {
            return data;
        }

        public void setData(UploadBean data) {
            this.data = data;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        /**
         * Static nested, so it can be created without a DataBean instance. The six strings are
         * stored without parsing, so nothing checks that they are valid URLs.
         */
        public static class UploadBean {

            private String resource_path;
            private String access_url;
            private String url;
            private String cdn_url;
            private String source_url;
            /**
             * Kept as a String, not a number, so it is returned exactly as set.
             */
            private String vid;

            public String getAccess_url() {
                return access_url;
            }

            public String getCdn_url() {
                return cdn_url;
            }

            public String getResource_path() {
                return resource_path;
            }

            public String getSource_url() {
                return source_url;
            }

            public String getUrl() {
                return url;
            }

            public String getVid() {
                return vid;
            }

            public void setAccess_url(String access_url) {
                this.access_url = access_url;
            }

            public void setCdn_url(String cdn_url) {
                this.cdn_url = cdn_url;
            }

            public void setResource_path(String resource_path) {
                this.resource_path = resource_path;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }
        }
    }
}
