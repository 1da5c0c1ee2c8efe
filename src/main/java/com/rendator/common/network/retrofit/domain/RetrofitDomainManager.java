package com.rendator.common.network.retrofit.domain;

import android.support.annotation.Nullable;

import com.rendator.common.network.okhttp.HttpClient;
import com.rendator.common.network.okhttp.HttpHeaders;
import com.rendator.common.network.retrofit.domain.parser.DomainUrlParser;
import com.rendator.common.network.retrofit.domain.parser.UrlParser;
import com.rendator.common.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 切换请求域名
 */

public class RetrofitDomainManager {
    private final UrlParser urlParser = new DomainUrlParser();
    /**
     * The global domain is stored here under the Global-Domain-Name key, alongside the named
     * entries.
     */
    private final Map<String, HttpUrl> mDomainNameHub = new HashMap<>(10);
    private boolean isRun = true;// 只是用于外部控制拦截器是否进行拦截(默认开启拦截)
    private Interceptor mDomainInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private static class RetrofitUrlDomainManagerHolder {
        /**
         * The holder class creates the instance on the first get(), relying on the JVM's class
         * initialization.
         */
        private final static RetrofitDomainManager INSTANCE = new RetrofitDomainManager();
    }

    public final static RetrofitDomainManager get() {
        return RetrofitUrlDomainManagerHolder.INSTANCE;
    }

    private RetrofitDomainManager() {
    }

    public Interceptor getDomainInterceptor() {
        return mDomainInterceptor;
    }

    /**
     * 只是用于外部控制拦截器是否进行拦截(默认开启拦截)
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 只是用于外部控制拦截器是否进行拦截(默认开启拦截)
     */
    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }

    /**
     * 添加全局domain的host address
     */
    public void putGlobalDomain(String domain){
        putDomain(HttpHeaders.GLOBAL_DOMAIN_NAME, domain);
    }

    /**
     * 获取全局 Domain Url
     */
    public synchronized HttpUrl getGlobalDomain(){
        return getDomain(HttpHeaders.GLOBAL_DOMAIN_NAME);
    }

    /**
     * 移除全局 Domain Url
     */
    public void removeGlobalDomain(){
        removeDomain(HttpHeaders.GLOBAL_DOMAIN_NAME);
    }

    /**
     * 添加domain,会覆盖相同的key
     */
    public RetrofitDomainManager putDomain(String domainName, String domainUrl) {
        if (!StringUtils.isEmpty(domainName) && !StringUtils.isEmpty(domainUrl)) {
            domainUrl = prefixDomainIfNeed(domainUrl);
            if(HttpUrl.parse(domainUrl) == null){
                return this;
            }

            synchronized (this) {
                mDomainNameHub.put(domainName, HttpUrl.parse(domainUrl));
            }
        }
        return this;
    }

    /**
     * 获取相应 Domain Url
     */
    public synchronized HttpUrl getDomain(String domainName){
        // An empty name returns null without touching the map.
        return !StringUtils.isEmpty(domainName) ? mDomainNameHub.get(domainName) : null;
    }

    /**
     * 移除相应 Domain Url
     */
    public void removeDomain(String domainName){
        if (!StringUtils.isEmpty(domainName)) {
            synchronized (this) {
                mDomainNameHub.remove(domainName);
            }
        }
    }

    /**
     * 判断请求 Domain 下域名是否存在统一管理 HUB 中
     * @param domainName
     */
    public synchronized boolean haveDomain(String domainName) {
        return mDomainNameHub.containsKey(domainName);
    }

    public synchronized int domainSize() {
        return mDomainNameHub.size();
    }

    @Nullable
    public HttpUrl newUrl(HttpUrl domainUrl, HttpUrl oldUrl) {
        return urlParser.parseUrl(domainUrl, oldUrl);
    }

    private String prefixDomainIfNeed(String domainUrl) {
        return !StringUtils.isEmpty(domainUrl) && !isHttp(domainUrl) ? HttpClient.HTTP + domainUrl : domainUrl;
    }

    private boolean isHttp(String url){
        return !StringUtils.isEmpty(url) ? (url.startsWith(HttpClient.HTTP) || url.startsWith(HttpClient.HTTPS)) : false;
    }

    /**
     * 整理重写和移除多余的头部
     */
    private Request processRequest(@Nullable Request request) {
        // When switched off, the request goes on untouched, Domain-Name header included.
        if (isRun()) {
            HttpUrl oldUrl = request.url();
            HttpUrl domainUrl = getDomainUrl(request);
            // Domain-Name is removed so the marker header is not sent to the server.
            return domainUrl != null ?
                    request.newBuilder()
                            .removeHeader(HttpHeaders.DOMAIN_NAME)
                            .url(newUrl(domainUrl, oldUrl))
                            .build() : request;
        } else {
            return request;
        }
    }

    private HttpUrl getDomainUrl(Request request) {
        // This throws if the request carries more than one Domain-Name header.
        String domainName = HttpHeaders.getHeader(HttpHeaders.DOMAIN_NAME, request);
        HttpUrl requestUrl = !StringUtils.isEmpty(domainName) ?
                    getDomain(domainName) : getGlobalDomain();
        HttpUrl oldUrl = request.url();
        // Returns null when nothing is mapped, or when the mapped URL's string equals the request
        // URL's string exactly, so no rewrite happens.
        return requestUrl != null && oldUrl != null
                && StringUtils.equals(requestUrl.toString(), oldUrl.toString()) ?
                null : requestUrl;

    }

    /**
     * 清除所有 Domain 及解析器缓存
     */
    public synchronized void clearAll() {
        mDomainNameHub.clear();
        urlParser.clearAll();
    }
}
