/*
 * Reduces bitmap size in two ways and writes the results to files. The ratio methods read the
 * image bounds with a bounds-only decode, then decode again with a sample size taken from the
 * longer side, so the result is scaled toward the given width or height. The compress methods
 * re-encode as JPEG at falling quality until the byte count fits a limit, then either write the
 * bytes to a file or decode them back into a bitmap. The static methods act on bitmaps already in
 * memory, while the instance methods take file paths and can delete the source afterwards.
 */
package com.example.lib_basic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ImageFactory {

    /**
     * 等比率缩放图片到指定宽高范围内
     * 大于指定大小时压缩到这个大小
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, os);

        // len is in bytes and is divided by 1024 twice, so a JPEG over 1024 KB is re-encoded once
        // at quality 50, and that result is not measured again.
        int len = os.toByteArray().length;

        // 压缩到1M以下
        if (len / 1024 > 1024) {
            // 重置os
            os.reset();
            // 压缩质量为原来的一半
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // 打开位图并没有真正解码位图，将inJustDecodeBounds 设置为 true 以避免内存分配,会返回一个null的Bitmap对象，但设置了outWidth, outHeight and outMimeType
        options.inJustDecodeBounds = true;

        // 必须在decode之前设置
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);

        // 设其他属性，但是再去调用decode，这样就会得到按比例缩放的图片
        options.inJustDecodeBounds = false;

        // scaleHigh is reused as the sample size. Example: a 4000x3000 image with pixelW 800 takes
        // the first branch and gets 4000/800 = 5; a square image matches neither strict comparison
        // and keeps 1.
        int scaleWide = options.outWidth;
        int scaleHigh = options.outHeight;

        // 都大于目标值，缩放到比较大的倍数
        if (scaleWide > scaleHigh && scaleWide > pixelW) {
            scaleHigh = (int) (options.outWidth / pixelW);
        }
        // 都大于目标值，缩放到比较大的倍数
        else if (scaleWide < scaleHigh && scaleHigh > pixelH) {
            scaleHigh = (int) (options.outHeight / pixelH);
        } else
            scaleHigh = 1;

        // inSampleSize must be at least 1; a negative target dimension would make the quotient
        // negative.
        if (scaleHigh <= 0)
            scaleHigh = 1;

        options.inSampleSize = scaleHigh;

        // The second decode reads the same JPEG bytes with the sample size applied, giving the
        // scaled bitmap in RGB_565.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
    }

    /**
     * 等比率缩放图片到指定宽高范围内
     * 大于指定大小时压缩到这个大小
     */
    public static void ratioAndGenThumb(Bitmap image, String thumbPath, float pixelW, float pixelH) throws FileNotFoundException {

        // The scaled copy replaces the local reference; the caller's bitmap is not recycled here.
        image = ratio(image, pixelW, pixelH);

        storeImage(image, thumbPath);
    }

    /**
     * 保存图片文件
     */
    public static void storeImage(Bitmap image, String thumbPath) throws FileNotFoundException {

        // A failure to open the path reaches the caller as FileNotFoundException, while a failed
        // close is only printed.
        FileOutputStream out = new FileOutputStream(thumbPath);
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回收传入的Bitmap
     */
    public static void recycleBitmap(Bitmap... bitmaps) {

        // Null entries and bitmaps already recycled are skipped, so passing the same bitmap twice
        // is harmless.
        if (bitmaps == null) return;

        for (Bitmap tmp : bitmaps) {
            if (tmp != null && !tmp.isRecycled()) tmp.recycle();
        }
    }

    /**
     * 压缩图片(通过压缩图片的质量（通道的值）达到缩小bitmap大小——以至于不会影响转化成字节流后字节数组的大小)
     */
    public static File compressImage(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int quality = 100;

        int len = baos.toByteArray().length;

        // Quality drops by 10 per pass until at most 500 KB; integer division counts 512,999 bytes
        // as 500 KB. The loop stops at quality 0, below which compress throws.
        while (len / 1024 > 500 && quality > 0) {

            //清空baos
            baos.reset();

            quality -= 10;

            //这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            len = baos.toByteArray().length;
        }

        //将格式化后的日期字符串设为图片名
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

        // The name is the current time to the second, so two calls within the same second write to
        // the same file and the later one overwrites it.
        String filename = formatter.format(new Date(System.currentTimeMillis()));

        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        // Open or write failures are printed and give null.
        try {
            FileOutputStream fos = new FileOutputStream(file);

            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        }

        // The input bitmap is recycled even when writing fails, so callers must not use it after
        // this call.
        ImageFactory.recycleBitmap(bitmap);

        return file;
    }

    /**
     * 按质量压缩图片直到不超过maxKb，并写入指定文件
     */
    public static void compressAndGenImage(Bitmap image, String tarpath, int maxKb) throws IOException {

        // Quality drops by 10 per pass. Example: with maxKb 200, a 900 KB full-quality JPEG is
        // re-encoded at 90, 80 and so on until len/1024 is 200 or less, or quality reaches 0.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // scale
        int quality = 100;

        // Store the bitmap into output stream(no compress)
        image.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

        // Compress by loop
        while (outStream.toByteArray().length / 1024 > maxKb && quality > 0) {

            // Clean up os
            outStream.reset();

            // interval 10
            image.compress(Bitmap.CompressFormat.JPEG, quality -= 10, outStream);
        }

        // Generate compressed image file
        FileOutputStream fos = new FileOutputStream(tarpath);

        // Unlike compressImage, write and close failures propagate to the caller as IOException.
        try {
            fos.write(outStream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Runs the same quality loop as the file variant, but decodes the final JPEG bytes into a new
     * Bitmap and leaves the input bitmap as it is.
     */
    public static Bitmap compressAndGenImage(Bitmap image, int maxKb) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // scale
        int quality = 100;

        image.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

        // Compress by loop
        while (outStream.toByteArray().length / 1024 > maxKb && quality > 0) {
            // Clean up os
            outStream.reset();

            //interval 10
            image.compress(Bitmap.CompressFormat.JPEG, quality -= 10, outStream);
        }

        byte[] bytes = outStream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // If set to true, the decoder will return null (no bitmap), but the out... fields will still be set
        options.inJustDecodeBounds = false;

        // 允许系统在内存不足时回收像素内存
        options.inPurgeable = true;

        // Inidicate that pixel data will be shared
        options.inInputShareable = true;

        //scale
        options.inSampleSize = 1;

        // 每个像素占2字节解码
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 等比率缩放图片到指定宽高范围内
     * 大于指定大小时压缩到这个大小
     */
    public Bitmap ratio(String imgPath, float pixelW, float pixelH) {

        // Path-based form of ratio: the file is decoded twice, once for bounds and once with the
        // sample size, using the same branch rules as the Bitmap version.
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        // 必须在decode之前设置
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(imgPath, options);

        // 设其他属性，但是再去调用decode，这样就会得到按比例缩放的图片
        options.inJustDecodeBounds = false;

        int scaleWide = options.outWidth;
        int scaleHigh = options.outHeight;

        // 都大于目标值，缩放到比较大的倍数
        if (scaleWide > scaleHigh && scaleWide > pixelW) {
            scaleHigh = (int) (options.outWidth / pixelW);
        }
        // 都大于目标值，缩放到比较大的倍数
        else if (scaleWide < scaleHigh && scaleHigh > pixelH) {
            scaleHigh = (int) (options.outHeight / pixelH);
        } else {
            scaleHigh = 1;
        }

        if (scaleHigh <= 0) {
            scaleHigh = 1;
        }

        options.inSampleSize = scaleHigh;

        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 等比率缩放图片到指定宽高范围内
     * 大于指定大小时压缩到这个大小
     */
    public void ratioAndGenThumb(String imgPath, String thumbPath, float pixelW, float pixelH, boolean isDelOriImg) throws FileNotFoundException {

        // The source file is deleted only after storeImage returns, so a path that cannot be
        // opened leaves the original in place.
        Bitmap image = ratio(imgPath, pixelW, pixelH);

        storeImage(image, thumbPath);

        if (isDelOriImg) {
            File file = new File(imgPath);
            if (file.exists()) file.delete();
        }
    }

    /**
     * Store the image
     */
    public void compressAndGenImage(String imgPath, String tarpath, int maxKb, boolean deleteOri) throws IOException {

        // The file is loaded at full size and then compressed; an IOException while writing skips
        // deleting the source.
        Bitmap image = getBitmap(imgPath);
        compressAndGenImage(image, tarpath, maxKb);

        if (deleteOri) {
            File file = new File(imgPath);
            if (file.exists()) file.delete();
        }
    }
}
