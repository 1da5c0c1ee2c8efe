/*
 * Static file helpers for making directories, copying, renaming and deleting files, and picking
 * storage paths. Most failures are only printed, then reported as false or not at all.
 */
package com.rendator.common.basic.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileManager {

    /**
     * Buffer of 1 KB used by the path-based copy.
     */
    private static final int BUF_SIZE = 1024;

    /**
     * 创建目录
     */
    public static void mkDir(String dir) {
        // mkdirs also creates missing parents; its result is ignored.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 文件拷贝
     */
    public static boolean copyFile(String pathFrom, String pathTo) {
        // try-with-resources closes both streams even on failure; any IOException, such as a
        // missing source, returns false and may leave a partly written target.
        try (InputStream inStream = new FileInputStream(pathFrom);
             OutputStream outStream = new FileOutputStream(pathTo)) {

            byte bt[] = new byte[BUF_SIZE];
            int c;
            while ((c = inStream.read(bt)) > 0) {
                outStream.write(bt, 0, c); //将内容写到新文件当中
            }
            outStream.flush();
            inStream.close();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Unlike the path version, this one reports nothing: every exception is printed and swallowed.
     */
    public static void copyFile(File oldFile, File newFile){
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(oldFile);
            outStream = new FileOutputStream(newFile);
            byte[] bs = new byte[1024];
            int read;
            while ((read = inStream.read(bs)) > 0){
                outStream.write(bs, 0, read);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (inStream != null){
                    inStream.close();
                }
                if (outStream != null){
                    outStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件大小
     */
    private static long getFileSize(File file) {
        // A missing file counts as 0 bytes.
        return file.exists() ? file.length() : 0;
    }

    /**
     * 文件重命名
     *
     * @param oldPath  原名称
     * @param newPath 新名称
     */
    public static boolean renameFile(String oldPath, String newPath) {
        // false for null paths, identical paths, a missing source, or when renameTo fails.
        if (oldPath == null || newPath == null) {
            return false;
        }

        if (oldPath.equals(newPath)) {
            return false;
        }

        File from = new File(oldPath);
        if (!from.exists()) {
            return false;
        }

        if (from.renameTo(new File(newPath))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String name) {
        // Null names are ignored, and neither the delete result nor any exception is reported.
        if (name == null) {
            return;
        }

        try {
            File file = new File(name);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the external cache dir when storage is mounted or not removable and that dir is
     * available; otherwise it falls back to the internal cache dir.
     */
    public static String getRootStorageDirectory(Context context) {
        String cacheDir;
        String internalCacheDir = context.getCacheDir().getPath();
        String storageState = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(storageState) || !android.os.Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir().getPath();
            } else {
                cacheDir = context.getCacheDir().getPath();
            }
        } else {
            cacheDir = context.getCacheDir().getPath();
        }
        return cacheDir;
    }

    public static String getEnvironmentDirectory() {
        // Builds the path of an "xws" folder under the external storage root without creating it.
        return Environment.getExternalStorageDirectory().toString() + File.separator + "xws";
    }
}
