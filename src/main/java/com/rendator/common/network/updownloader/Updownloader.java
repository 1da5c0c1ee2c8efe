/*
 * Starts downloads that turn the response body into a result: a saved file path or a decoded
 * Bitmap. downloadFile and downloadImage build a LoadRequest around a Parser, and the caller adds
 * listeners and calls execute. execute registers an optional progress listener with
 * ProgressManager under the request's url, enqueues the call, and reports start, success or
 * failure through a LoaderListenerHolder. Once a call has been enqueued, its progress registration
 * is removed on both its failure and its response path.
 */
package com.rendator.common.network.updownloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.rendator.common.intergation.error.ResponseError;
import com.rendator.common.network.okhttp.HttpClient;
import com.rendator.common.network.updownloader.progress.ProgressListener;
import com.rendator.common.network.updownloader.progress.ProgressManager;
import com.rendator.common.network.updownloader.progress.body.ProgressInfo;
import com.rendator.common.network.updownloader.strategy.LoaderListener;
import com.rendator.common.network.updownloader.strategy.LoaderListenerHolder;
import com.rendator.common.utils.FileUtils;
import com.rendator.common.utils.task.TaskQueue;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads over the progress client of {@link HttpClient}.
 */
public final class Updownloader {

    private Updownloader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Saves the file into "download" of the cache folder; the listener gets its path.
     */
    public static LoadRequest<String> downloadFile(String url) {
        return new LoadRequest<>(url, new Parser<String>() {
            @Override
            public String parse(ResponseBody body, String url) throws IOException {
                // The folder is made on demand inside the cache root, so it exists before the file
                // is opened.
                File dir = new File(FileUtils.getRootCacheFile(), "download");
                FileUtils.createOrExistsDir(dir);
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(dir, name == null || name.isEmpty() ? String.valueOf(url.hashCode()) : name);
                // The sink is closed even when writing fails; the response body itself is closed
                // by onResponse.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                }
                return file.getAbsolutePath();
            }
        });
    }

    public static LoadRequest<Bitmap> downloadImage(String url) {
        return new LoadRequest<>(url, new Parser<Bitmap>() {
            @Override
            public Bitmap parse(ResponseBody body, String url) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                // decodeStream gives null for bytes it cannot decode; the IOException sends that
                // case to handleFailure through the catch in onResponse.
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                return bitmap;
            }
        });
    }

    /**
     * Runs on OkHttp's callback thread and reads the whole body, which is what drives progress
     * events.
     */
    interface Parser<T> {
        T parse(ResponseBody body, String url) throws IOException;
    }

    public static final class LoadRequest<T> {
        private final String mUrl;
        private final Parser<T> mParser;
        /**
         * Both listeners are optional.
         */
        private LoaderListener<T> mLoaderListener;
        private ProgressListener mProgressListener;

        LoadRequest(String url, Parser<T> parser) {
            mUrl = url;
            mParser = parser;
        }

        public LoadRequest<T> setLoaderListener(LoaderListener<T> listener) {
            mLoaderListener = listener;
            return this;
        }

        /**
         * Progress comes on the main thread.
         */
        public LoadRequest<T> setProgressListener(ProgressListener listener) {
            mProgressListener = listener;
            return this;
        }

        /**
         * Starts the download in the background.
         */
        public void execute() {
            // A fresh holder per execute, bound to the listener that is set at this moment.
            final LoaderListenerHolder<T> holder = new LoaderListenerHolder<>(mLoaderListener);
            Request request;
            try {
                // A malformed url makes Request.Builder throw IllegalArgumentException; it becomes
                // a failure before any network work or progress registration.
                request = new Request.Builder().url(mUrl).build();
            } catch (IllegalArgumentException e) {
                holder.handleFailure(ResponseError.create(e));
                return;
            }
            // The normalized url string is the key, since ProgressManager looks listeners up by
            // response.request().url().toString(), which may differ from the raw mUrl.
            final String url = request.url().toString();
            if (mProgressListener != null) {
                // Copied to a final local so later setProgressListener calls don't change this
                // run.
                final ProgressListener listener = mProgressListener;
                ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
                    @Override
                    public void onProgress(final ProgressInfo info) {
                        // The counting body calls onProgress on the thread that reads it, so each
                        // update is posted to the main thread.
                        TaskQueue.mainPost(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(info);
                            }
                        });
                    }
                });
            }
            // Reported before enqueue, so onStart always comes before any result.
            holder.handleStart();
            HttpClient.progressClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The registration is dropped before the failure is reported.
                    ProgressManager.getInstance().removeResponseListener(url);
                    holder.handleFailure(ResponseError.create(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the body on every path and accepts a null body.
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful() || body == null) {
                            holder.handleFailure(ResponseError.create(response.code(), response.message()));
                        } else {
                            // Parsing runs here, still on the callback thread; any exception it
                            // throws lands in the catch below.
                            holder.handleSuccess(mParser.parse(body, url));
                        }
                    } catch (Exception e) {
                        holder.handleFailure(ResponseError.create(e));
                    } finally {
                        // Also removes any listener that was copied to redirect targets.
                        ProgressManager.getInstance().removeResponseListener(url);
                    }
                }
            });
        }
    }
}
