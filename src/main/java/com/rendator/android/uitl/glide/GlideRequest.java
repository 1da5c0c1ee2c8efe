package com.rendator.android.uitl.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Builder whose option methods all return this as a GlideRequest, so calls chain after load()
 * without losing the type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Builds a request for transcodeClass from another builder; asFileRequest uses it to switch to
     * File.
     */
    GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Delegates so the File variant is also a GlideRequest.
     */
    @Override
    protected RequestBuilder<File> b() {
        return asFileRequest();
    }

    /**
     * The cast keeps the chain typed as GlideRequest so the option methods below stay reachable.
     */
    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }


    protected GlideRequest<File> asFileRequest() {
        // Built from this request, then a is applied to it.
        return new GlideRequest<File>(File.class, this).apply(a);
    }

    public GlideRequest<TranscodeType> centerCrop() {
        // Pattern shared by every option method here: if a() is already a GlideOptions it is
        // changed directly; otherwise b is applied to a new GlideOptions first so earlier settings
        // are kept. The result goes back into b, so the last call of the same option wins.
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).centerCrop();
        return this;
    }

    public GlideRequest<TranscodeType> centerInside() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).centerInside();
        return this;
    }

    public GlideRequest<TranscodeType> circleCrop() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).circleCrop();
        return this;
    }

    /**
     * Cast as in apply; change the copy to vary one load without touching this request.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Unchecked because resourceClass is not tied to TranscodeType at compile time.
     */
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).decode(resourceClass);
        return this;
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<TranscodeType> dontAnimate() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).dontAnimate();
        return this;
    }

    public GlideRequest<TranscodeType> dontTransform() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).dontTransform();
        return this;
    }

    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).downsample(strategy);
        return this;
    }

    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).encodeFormat(format);
        return this;
    }

    /**
     * Quality from 0 to 100, used with lossy encode formats.
     */
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).encodeQuality(quality);
        return this;
    }

    /**
     * Shown when the load fails; fallback covers a null model instead.
     */
    public GlideRequest<TranscodeType> error(int resourceId) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).error(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> error(Drawable drawable) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).error(drawable);
        return this;
    }

    /**
     * Shown in place of the error image when the model is null.
     */
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).fallback(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).fallback(drawable);
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).fitCenter();
        return this;
    }

    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).format(format);
        return this;
    }

    /**
     * Time of the video frame to decode, in microseconds.
     */
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).frame(frameTimeMicros);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Each load overload only narrows the return type; the class of the model decides how it is
     * fetched.
     */
    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * When true, the load fails instead of fetching the source if nothing is cached.
     */
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        return this;
    }

    /**
     * Optional variants skip resource types the transformation cannot handle instead of failing.
     */
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalCenterCrop();
        return this;
    }

    public GlideRequest<TranscodeType> optionalCenterInside() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalCenterInside();
        return this;
    }

    public GlideRequest<TranscodeType> optionalCircleCrop() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalCircleCrop();
        return this;
    }

    public GlideRequest<TranscodeType> optionalFitCenter() {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalFitCenter();
        return this;
    }

    public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalTransform(transformation);
        return this;
    }

    public <T> GlideRequest<TranscodeType> optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).optionalTransform(resourceClass, transformation);
        return this;
    }

    /**
     * Uses size as both width and height.
     */
    public GlideRequest<TranscodeType> override(int size) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).override(size);
        return this;
    }

    public GlideRequest<TranscodeType> override(int width, int height) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).override(width, height);
        return this;
    }

    /**
     * Shown while the load is in progress.
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).placeholder(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).placeholder(drawable);
        return this;
    }

    public GlideRequest<TranscodeType> priority(Priority priority) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).priority(priority);
        return this;
    }

    /**
     * T ties value to option, so a mismatched pair does not compile.
     */
    public <T> GlideRequest<TranscodeType> set(Option<T> option, T value) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).set(option, value);
        return this;
    }

    public GlideRequest<TranscodeType> signature(Key signature) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).signature(signature);
        return this;
    }

    /**
     * Fraction of the target size from 0 to 1; 0.5 loads half the width and half the height.
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).sizeMultiplier(sizeMultiplier);
        return this;
    }

    /**
     * When true, the in-memory cache is neither read nor written for this load.
     */
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).skipMemoryCache(skipMemoryCache);
        return this;
    }

    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).theme(theme);
        return this;
    }

    /**
     * Loads a smaller copy at this fraction of the full size and shows it until the full image
     * arrives.
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).transform(transformation);
        return this;
    }

    public <T> GlideRequest<TranscodeType> transform(Class<T> resourceClass, Transformation<T> transformation) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).transform(resourceClass, transformation);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        b = (!(a() instanceof GlideOptions) ? new GlideOptions().apply(b) : (GlideOptions) a()).useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }

}
