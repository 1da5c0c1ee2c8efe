// Stands in for Luban 1.1 (top.zibin.luban.Luban): compresses each image that is larger than ignoreBy KB into the
// target directory (longer side at most 1920 px, JPEG, or PNG when focusAlpha keeps transparency); smaller ones
// are passed on as they are. get() works on the calling thread; launch() works on a background thread and reports
// each file to the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Luban {
    private static final int MAX_SIDE = 1920;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreByKb = 100;
        private boolean focusAlpha;
        private String targetDir;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(List<String> paths) {
            for (String path : paths) files.add(new File(path));
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            compressListener = listener;
            return this;
        }

        public List<File> get() throws IOException {
            List<File> result = new ArrayList<>();
            for (File file : files) result.add(compress(file));
            return result;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener listener = compressListener;
            for (final File file : files) {
                if (listener != null) main.post(listener::onStart);
                // Each file gets its own new thread, so files compress in parallel and onSuccess
                // or onError may arrive in any order, unlike Luban, which runs them one after
                // another on AsyncTask's serial executor.
                new Thread(() -> {
                    try {
                        File out = compress(file);
                        if (listener != null) main.post(() -> listener.onSuccess(out));
                    } catch (Exception e) {
                        if (listener != null) main.post(() -> listener.onError(e));
                    }
                }).start();
            }
        }

        private File compress(File source) throws IOException {
            if (source.length() <= ignoreByKb * 1024L) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Not an image: " + source);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
            if (bitmap == null) throw new IOException("Cannot decode " + source);
            boolean png = focusAlpha && bitmap.hasAlpha();
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            String name = renameListener != null ? renameListener.rename(source.getAbsolutePath())
                    : System.currentTimeMillis() + "" + new Random().nextInt(1000) + (png ? ".png" : ".jpg");
            File out = new File(dir, name);
            try (OutputStream stream = new FileOutputStream(out)) {
                // This stub writes at quality 75 and picks PNG only when focusAlpha is set and the
                // bitmap has alpha, unlike Luban, which writes at quality 60 and picks PNG from
                // focusAlpha alone.
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 75, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
