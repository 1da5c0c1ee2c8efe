/*
 * A fluent builder that appends text to one SpannableStringBuilder and remembers where the latest
 * piece begins, so a later style call spans from there to the end.
 */
package com.rendator.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece; a style applies to the piece appended last.
 */
public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Offset in mBuilder where the most recent append began.
     */
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setFontProportion(float proportion) {
        mBuilder.setSpan(new RelativeSizeSpan(proportion), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // The live builder is returned, not a copy, so later appends still change text that was
        // already handed out.
        return mBuilder;
    }
}
