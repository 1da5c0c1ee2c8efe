package com.rendator.common.network.retrofit.domain.parser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Puts the scheme, host and port of the domain in place of the url's; a path of the domain goes
 * in front of the url's path. Results are kept per domain and url.
 */
public class DomainUrlParser implements UrlParser {

    private final Map<String, HttpUrl> mCache = new HashMap<>();

    @Override
    public synchronized HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        if (domainUrl == null) {
            return url;
        }
        String key = domainUrl + " " + url;
        HttpUrl result = mCache.get(key);
        if (result == null) {
            HttpUrl.Builder builder = url.newBuilder()
                    .scheme(domainUrl.scheme())
                    .host(domainUrl.host())
                    .port(domainUrl.port());
            String domainPath = domainUrl.encodedPath();
            if (!"/".equals(domainPath)) {
                String prefix = domainPath.endsWith("/") ? domainPath.substring(0, domainPath.length() - 1) : domainPath;
                builder.encodedPath(prefix + url.encodedPath());
            }
            result = builder.build();
            mCache.put(key, result);
        }
        return result;
    }

    @Override
    public synchronized void clearAll() {
        mCache.clear();
    }
}
