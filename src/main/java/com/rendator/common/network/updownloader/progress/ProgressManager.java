/*
 * Watches response bodies for the urls that callers register and reports bytes read to each url's
 * listener. with() installs a network interceptor that wraps matching bodies in a counting body.
 * When a watched url redirects, its listener is copied to the target url and the link is recorded,
 * so the body that finally arrives is still watched and removing the first url also clears every
 * hop. Both maps are concurrent because callers register and remove urls while OkHttp threads read
 * them.
 */
package com.rendator.common.network.updownloader.progress;

import com.rendator.common.network.updownloader.progress.body.ProgressInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download progress of responses to the listener registered for their url.
 */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();
    /**
     * Keyed by the full url string as HttpUrl.toString() prints it.
     */
    private final Map<String, ProgressListener> mResponseListeners = new ConcurrentHashMap<>();
    /**
     * Original url to its redirect target, followed when the original is removed.
     */
    private final Map<String, String> mRedirects = new ConcurrentHashMap<>();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the interceptor that watches response bodies to the client.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // A network interceptor sees each hop of a redirect as its own response, which wrap needs
        // in order to follow Location headers.
        return builder.addNetworkInterceptor(chain -> wrap(chain.proceed(chain.request())));
    }

    public void addResponseListener(String url, ProgressListener listener) {
        mResponseListeners.put(url, listener);
    }

    public void removeResponseListener(String url) {
        mResponseListeners.remove(url);
        // The entry is removed before the recursion, so a chain such as A to B to C is cleared hop
        // by hop, and the recursion stops even when a redirect points back to an earlier url.
        String target = mRedirects.remove(url);
        if (target != null) {
            removeResponseListener(target);
        }
    }

    private Response wrap(Response response) {
        String url = response.request().url().toString();
        ProgressListener listener = mResponseListeners.get(url);
        // Only redirects of watched urls are followed.
        if (listener != null && response.isRedirect()) {
            String location = response.header("Location");
            HttpUrl target = location == null ? null : response.request().url().resolve(location);
            // A redirect to the same url is skipped, because it would map the url to itself.
            if (target != null && !target.toString().equals(url)) {
                mResponseListeners.put(target.toString(), listener);
                mRedirects.put(url, target.toString());
            }
        }
        // Unwatched responses and responses without a body pass through unchanged.
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mDelegate;
        private final ProgressListener mListener;
        /**
         * Created once and reused, so repeated source() calls share one byte count.
         */
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
            mDelegate = delegate;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() {
            return mDelegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mDelegate.source()) {
                    private long mRead;
                    private int mLastPercent = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // super.read returns -1 at the end of the body; only positive counts are
                        // added.
                        long read = super.read(sink, byteCount);
                        if (read > 0) {
                            mRead += read;
                        }
                        // An unknown length of -1 keeps the percent at 0, so only the first read
                        // and the end are reported.
                        ProgressInfo info = new ProgressInfo(mRead, contentLength());
                        // one call per percent step, and one at the end
                        if (info.getPercent() != mLastPercent || read == -1) {
                            // For a 1000-byte body read 300 bytes at a time, the listener gets 30,
                            // 60, 90 and 100, then 100 once more on the final -1 read.
                            mLastPercent = info.getPercent();
                            mListener.onProgress(info);
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
