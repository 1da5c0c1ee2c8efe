// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.CosXmlServiceConfig: app id and region.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String appid;
    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
    }

    public String getAppid() {
        return appid;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String appid;
        private String region;
        /**
         * Kept but never read here; the SDK uses it to turn on its debug logging.
         */
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
