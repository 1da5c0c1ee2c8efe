/*
 * Loads an image from any source Glide accepts into this ImageView, with options set through a
 * chained ImageRequest. setImageUrl loads at once with the request defaults. requestImage returns
 * a request that is not started; its setters record options until load() is called. load() picks
 * the GIF loader or the plain Drawable loader from gifMode. Both loaders copy the same options
 * onto a Glide request built from this view's context and end with into(this).
 */
package com.rendator.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.rendator.common.R;
import com.rendator.common.network.glide.GlideApp;
import com.rendator.common.network.glide.GlideRequest;

/**
 * 类描述：网络图片控件
 */
public class NetImageView extends AppCompatImageView implements IWidget {

    public NetImageView(Context context) {
        this(context, null);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAttrs(attrs);
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * Nothing is fetched until load() is called on the result, so callers chain options first,
     * e.g. requestImage(url).isCircle(true).load().
     */
    public ImageRequest requestImage(Object source) {
        return new ImageRequest(source);
    }

    /**
     * 设置图片
     *
     * @param source : 图片资源（url、资源ID等）
     */
    public void setImageUrl(Object source) {
        // Uses every ImageRequest default: the common default image as placeholder, error and
        // fallback, no cache strategy, no cross-fade, no crop and no rounded corners.
        loadImage(new ImageRequest(source));
    }

    /**
     * Maps each option that differs from its default to the matching Glide call; options left at
     * their defaults add nothing, and into(this) at the end starts the load.
     */
    private void loadImage(ImageRequest request) {
        GlideRequest<Drawable> requestBuilder = GlideApp.with(getContext()).load(request.source);
        if (requestBuilder != null) {
            // A resource id of 0 or below skips the call, so placeHolder(0) turns the placeholder
            // off instead of passing an invalid id to Glide.
            if (request.placeholderRes > 0) requestBuilder.placeholder(request.placeholderRes);
            if (request.errorRes > 0) requestBuilder.error(request.errorRes);
            if (request.fallbackRes > 0) requestBuilder.fallback(request.fallbackRes);
            if (request.diskCacheStrategy != null)
                requestBuilder.diskCacheStrategy(request.diskCacheStrategy);
            if (request.crossFade)
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            if (request.centerCrop)
                requestBuilder.centerCrop();
            if (request.circleCrop)
                requestBuilder.circleCrop();
            // radius starts at -1, so corners are rounded only after radius(n) with n above zero;
            // radius(8) adds RoundedCorners(8), while radius(0) leaves the image unrounded.
            if (request.radius > 0) requestBuilder.transform(new RoundedCorners(request.radius));
            if (request.dontAnimate) requestBuilder.dontAnimate();
            if (request.dontTransform) requestBuilder.dontTransform();
            requestBuilder.into(this);
        }
    }

    /**
     * Applies the same options as loadImage, but asGif() makes Glide decode the source as an
     * animated GIF into a GifDrawable.
     */
    private void loadGifImage(ImageRequest request) {
        GlideRequest<GifDrawable> requestBuilder = GlideApp.with(getContext()).asGif().load(request.source);
        if (requestBuilder != null) {
            if (request.placeholderRes > 0) requestBuilder.placeholder(request.placeholderRes);
            if (request.errorRes > 0) requestBuilder.error(request.errorRes);
            if (request.fallbackRes > 0) requestBuilder.fallback(request.fallbackRes);
            if (request.diskCacheStrategy != null)
                requestBuilder.diskCacheStrategy(request.diskCacheStrategy);
            if (request.crossFade)
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            if (request.centerCrop)
                requestBuilder.centerCrop();
            if (request.circleCrop)
                requestBuilder.circleCrop();
            if (request.radius > 0) requestBuilder.transform(new RoundedCorners(request.radius));
            if (request.dontAnimate) requestBuilder.dontAnimate();
            if (request.dontTransform) requestBuilder.dontTransform();
            requestBuilder.into(this);
        }
    }

    /**
     * Holds the options for one load. The class is non-static so load() can reach the enclosing
     * view's private loaders through ImageRequest.this. Each setter returns the same object for
     * chaining, and a later call overwrites an earlier one.
     */
    public class ImageRequest {
        boolean gifMode = false;//以GIF方式加载
        Object source;
        @DrawableRes
        int placeholderRes = R.drawable.common_default_image;
        @DrawableRes
        int errorRes = R.drawable.common_default_image;
        @DrawableRes
        int fallbackRes = R.drawable.common_default_image;
        /**
         * null keeps Glide's own disk cache behaviour; only a non-null value is passed on.
         */
        DiskCacheStrategy diskCacheStrategy = null;
        boolean crossFade = false;//淡入效果
        boolean circleCrop = false;//圆形裁剪
        boolean centerCrop = false;//图片居中裁剪
        boolean blur = false;//图片模糊
        boolean dontTransform = false;//禁用所有变换过程
        boolean dontAnimate = false;//禁用所有动画过程，包括交叉淡入等
        int radius = -1;//圆角图片半径

        public ImageRequest(Object source) {
            this.source = source;
        }

        public ImageRequest placeHolder(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public ImageRequest error(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public ImageRequest fallBack(@DrawableRes int fallbackRes) {
            this.fallbackRes = fallbackRes;
            return this;
        }

        public ImageRequest isCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageRequest isCircle(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public ImageRequest isCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageRequest isBlur(boolean blur) {
            this.blur = blur;
            return this;
        }

        public ImageRequest radius(int radius) {
            this.radius = radius;
            return this;
        }

        public ImageRequest cacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ImageRequest asGif() {
            this.gifMode = true;
            return this;
        }

        public ImageRequest dontAnimation() {
            this.dontAnimate = true;
            return this;
        }

        public ImageRequest dontTransform() {
            this.dontTransform = true;
            return this;
        }

        /**
         * Only asGif() sets gifMode, and nothing resets it to false, so a request once marked as
         * GIF always loads as GIF.
         */
        public void load() {
            if (gifMode) loadGifImage(ImageRequest.this);
            else loadImage(ImageRequest.this);
        }
    }
}
