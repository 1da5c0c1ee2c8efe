// Stand-in for Tencent qcloud-foundation com.tencent.qcloud.core.http.HttpRequest: a URL and a method.
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest {
    private final URL url;
    private final String method;

    private HttpRequest(URL url, String method) {
        this.url = url;
        this.method = method;
    }

    public URL url() {
        return url;
    }

    public String method() {
        return method;
    }

    /**
     * Holds only a URL and a method; the SDK's builder also takes headers and a body.
     */
    public static class Builder {
        private URL url;
        private String method = "GET";

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, method);
        }
    }
}
