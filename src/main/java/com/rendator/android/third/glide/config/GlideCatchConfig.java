/*
 * Names the disk cache subfolder and caps it at 150,000,000 bytes (150*1000*1000).
 */
package com.rendator.android.third.glide.config;

/**
 *  Description: Glide图片磁盘缓存目录与大小
 */
public class GlideCatchConfig {
    public static final String GLIDE_CATCH_DIR = "/glide_image_cache";
    public static final int GLIDE_CATCH_SIZE = 150*1000*1000;
}
