// Stands in for Matisse 0.5 (com.zhihu.matisse.SelectionCreator): the limits of a pick. countable, thumbnailScale
// and imageEngine shape Matisse's own grid, which the system picker used here replaces.
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1, maxImage = -1, maxVideo = -1;
    private boolean singleMediaType;
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Any value is kept here, zero and negatives too, where Matisse throws
     * IllegalArgumentException when maxSelectable is below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        maxImage = maxImageSelectable;
        maxVideo = maxVideoSelectable;
        maxSelectable = maxImageSelectable + maxVideoSelectable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        singleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) types[i++] = type.mimeType;
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_MIME_TYPES, types)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_MAX_IMAGE, maxImage)
                .putExtra(MatisseActivity.EXTRA_MAX_VIDEO, maxVideo)
                .putExtra(MatisseActivity.EXTRA_SINGLE_MEDIA_TYPE, singleMediaType)
                .putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
