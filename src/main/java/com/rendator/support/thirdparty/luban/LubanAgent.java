/*
 * Compresses one image file with the Luban library into a compress directory under the root cache.
 * The result reaches the caller only through the supplied listener.
 */
package com.rendator.support.thirdparty.luban;

import com.rendator.common.utils.FileUtils;
import com.rendator.common.utils.Utils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public final class LubanAgent {

    private LubanAgent() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 图片压缩
     *
     * @param targetFile
     * @param listener
     */
    public static void compress(File targetFile, OnCompressListener listener) {
        File cacheFile = new File(FileUtils.getRootCacheFile(), "compress");
        // The output directory is prepared through FileUtils on every call before launch, and its
        // absolute path becomes Luban's target directory. With ignoreBy(80), a 50 KB image is left
        // as is while a 500 KB image is compressed.
        File compressDirFile = FileUtils.createDirByDeleteOldDir(cacheFile);
        Luban.with(Utils.getApp())
                .load(targetFile)// 传入要压缩的图片
                .ignoreBy(80)// 忽略不压缩图片的大小单位kb
                .setFocusAlpha(false)//是否保留图层可以不设置
                .setTargetDir(compressDirFile.getAbsolutePath())// 设置压缩后文件存储位置
                .setCompressListener(listener).launch();// 启动压缩
    }
}
