// Stands in for Matisse 0.5 (com.zhihu.matisse.ui.MatisseActivity): opens the system picker for the requested
// mime types, keeps the picks within the limits (one media type if asked, at most so many images, videos and
// items), finds a file path for each (the media store's, else a copy in the cache) and returns both.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_MAX_IMAGE = "extra_max_image";
    public static final String EXTRA_MAX_VIDEO = "extra_max_video";
    public static final String EXTRA_SINGLE_MEDIA_TYPE = "extra_single_media_type";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent args = getIntent();
        setRequestedOrientation(args.getIntExtra(EXTRA_ORIENTATION, -1));
        if (savedInstanceState != null) return;
        String[] types = args.getStringArrayExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types != null && types.length == 1 ? types[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.getIntExtra(EXTRA_MAX_SELECTABLE, 1) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> picked = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) picked.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        final ArrayList<Uri> kept = limit(picked);
        new Thread(() -> {
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : kept) paths.add(pathOf(uri));
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent()
                        .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, kept)
                        .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
                finish();
            });
        }).start();
    }

    /**
     * Extra picks are dropped silently here, after the system picker returns, where Matisse's own
     * grid refuses them while the user chooses. With maxTotal 1 and three items picked, only the
     * first is kept.
     */
    private ArrayList<Uri> limit(List<Uri> picked) {
        Intent args = getIntent();
        int maxTotal = args.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        int maxImage = args.getIntExtra(EXTRA_MAX_IMAGE, -1), maxVideo = args.getIntExtra(EXTRA_MAX_VIDEO, -1);
        boolean single = args.getBooleanExtra(EXTRA_SINGLE_MEDIA_TYPE, false);
        ArrayList<Uri> kept = new ArrayList<>();
        Boolean firstIsVideo = null;
        int images = 0, videos = 0;
        for (Uri uri : picked) {
            String type = getContentResolver().getType(uri);
            boolean video = type != null ? type.startsWith("video/") : uri.toString().contains("video");
            if (firstIsVideo == null) firstIsVideo = video;
            if (single && video != firstIsVideo) continue;
            if (kept.size() >= maxTotal) break;
            if (video ? (maxVideo >= 0 && videos >= maxVideo) : (maxImage >= 0 && images >= maxImage)) continue;
            if (video) videos++; else images++;
            kept.add(uri);
        }
        return kept;
    }

    /**
     * An item with no readable media store path is copied into the cache, and if copying fails the
     * URI text is returned as its path; Matisse copies nothing and gives null for such an item.
     */
    private String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception ignored) {
            // Not a media store item: copied below.
        }
        File dir = new File(getCacheDir(), "matisse");
        File copy = new File(dir, Math.abs(uri.toString().hashCode()) + "_" + String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.-]", "_"));
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
