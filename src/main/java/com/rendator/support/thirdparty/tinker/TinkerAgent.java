package com.rendator.support.thirdparty.tinker;

import com.rendator.common.utils.Utils;

import java.io.File;

/**
 * Where the downloaded Tinker patches are kept: cache/tinker, named "patch" or "patch_v" and the
 * patch version.
 */
public final class TinkerAgent {

    private TinkerAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The newest patch file, or where "patch" would be when none was downloaded.
     */
    public static String getTinkerPath() {
        File dir = new File(Utils.getApp().getExternalCacheDir(), "tinker");
        File newest = new File(dir, "patch");
        File[] patches = dir.listFiles();
        if (patches != null) {
            for (File patch : patches) {
                if (patch.isFile() && patch.lastModified() >= newest.lastModified()) {
                    newest = patch;
                }
            }
        }
        return newest.getAbsolutePath();
    }
}
