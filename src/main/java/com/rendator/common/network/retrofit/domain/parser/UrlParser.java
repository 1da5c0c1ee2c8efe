package com.rendator.common.network.retrofit.domain.parser;

import okhttp3.HttpUrl;

/**
 * Turns a request url into the same request on another domain.
 */
public interface UrlParser {

    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url);

    void clearAll();
}
