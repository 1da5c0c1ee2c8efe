package com.rendator.support.thirdparty.arouter;

import android.net.Uri;

import com.rendator.common.utils.StringUtils;

/**
 * A link to route: the text as given (getPath) and the same text parsed (getUri), whose query holds
 * the path code and the parameters.
 */
public class UrlWrapper {
    private final String path;
    private final Uri uri;

    public UrlWrapper(String url) {
        this.path = url == null ? "" : url.trim();
        this.uri = Uri.parse(this.path);
    }

    public UrlWrapper(Uri uri) {
        this(uri == null ? null : uri.toString());
    }

    public boolean isValid() {
        return !StringUtils.isEmpty(path);
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
