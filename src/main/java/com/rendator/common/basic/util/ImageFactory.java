/*
 * Bitmap helpers for decoding, JPEG quality reduction, downsampling with inSampleSize, writing to
 * files and recycling. Quality reduction re-encodes at steps of 10 below 100 until the size in
 * whole KB meets a limit or quality reaches 0. Downsampling reads only the bounds first, then
 * decodes with a sample size taken from the longer side. compressImage recycles its input, so
 * callers must not use that bitmap afterwards.
 */
package com.rendator.common.basic.util;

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
	public static Bitmap getBitmap(String filePath) {
		// Decodes at full size in RGB_565 (2 bytes per pixel, no alpha); BitmapFactory returns
		// null if the file cannot be decoded.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inSampleSize = 1;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	// 压缩图片
	public static File compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality drops by 10 per round until the size in whole KB is at most 500 or quality
		// reaches 0. Integer division lets 513,000 bytes (500 KB) pass.
		while (baos.toByteArray().length / 1024 > 500 && options > 0) {
			baos.reset(); // 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
			int j = baos.toByteArray().length;
		}
		// The name has one-second resolution, so two calls within the same second write to the
		// same file.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String filename = formatter.format(date);
		File file = new File(Environment.getExternalStorageDirectory(), filename+".png");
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
		// The input is recycled on every path, including write failures.
		recycleBitmap(image);
		// null when the file could not be written.
		return file;
	}

	/**
	 * 释放图片
	 * @param bs
	 */
	public static void recycleBitmap(Bitmap...bs){
		// Accepts a null array and skips null or already recycled entries.
		if (bs == null) {
			return;
		}
		for (Bitmap b : bs) {
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
	}

	/**
	 * 将bitmap存储为本地图片文件
	 * @param bm
	 * @param picName
	 */
	public static void storeImage(Bitmap bm, String picName) {
		try {
			// A FileNotFoundException is rethrown unchecked through sneakyThrow, so this signature
			// declares nothing; the JPEG is written at quality 100.
			FileOutputStream out = new FileOutputStream(picName);
			try {
        		bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			throw ImageFactory.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * 比例压缩
	 * @param path 原始图地址
	 * @param width 目标宽
	 * @param height 目标高
	 */
	public Bitmap ratio(String path, float width, float height) {
		// The first decode, with bounds only, fills outWidth and outHeight without allocating
		// pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;  
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		int scale = 1;
		if (options.outWidth > options.outHeight
				&& options.outWidth > width) {
			// Example: 4000x3000 with a target of 800x480 is landscape, 4000/800 = 5, so
			// inSampleSize is 5; a square image matches neither branch and keeps 1.
			scale = (int) (options.outWidth / width);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > height) { 
			scale = (int) (options.outHeight / height);
		}
		// Guards against 0 when the truncated ratio is below 1.
		scale = scale <=0 ? 1 : scale;
		options.inSampleSize = scale; 
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 比例压缩
	 * @param image 原始图
	 * @param width 目标宽
	 * @param height 目标高
	 */
	public static Bitmap ratio(Bitmap image, float width, float height){
		// Encodes to JPEG first and re-encodes at quality 50 when the result is over 1024 KB, then
		// measures and decodes those bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		if (baos.toByteArray().length / 1024 > 1024) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;  
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeStream(isBm, null, options);
		options.inJustDecodeBounds = false;
		int scale = 1;
		if (options.outWidth > options.outHeight
				&& options.outWidth > width) {
			scale = (int) (options.outWidth / width);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > height) { 
			scale = (int) (options.outHeight / height);
		}

		scale = scale <=0 ? 1 : scale;
		options.inSampleSize = scale;  
		// A fresh stream is needed because the bounds pass consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, options);
	}


	/**
	 * maxSize is in KB; after at most ten reductions quality hits 0 and the loop ends even if the
	 * limit is not met, then the bytes are written to outPath, with IOException passed on.
	 */
	public static void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {  
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > maxSize && options > 0) {  
			baos.reset();
			options -= 10;  
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
		}
		FileOutputStream fos = new FileOutputStream(outPath);
		try {
			fos.write(baos.toByteArray());  
			fos.flush();  
		} finally {
			fos.close();  
		}
	}

	/**
	 * 质量压缩
	 * @param image 原始图
	 * @param maxSize 小于这个大小(kb)
	 */
	public static Bitmap compressAndGenImage(Bitmap image, int maxSize){  
		// The decoded result keeps the original pixel dimensions and only carries JPEG loss; the
		// input bitmap is not recycled.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		byte[] bytes = baos.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * 质量压缩
	 * @param path 原始图地址
	 * @param outPath 经压缩生成的文件路径
	 * @param maxSize 小于这个大小(kb)
	 * @param isDel 压缩完成后是否删除原始文件
	 * @throws IOException
	 */
	public void compressAndGenImage(String path, String outPath, int maxSize, boolean isDel) throws IOException {
		// An IOException from the write propagates before the delete step, so the source is
		// removed only after a successful write.
		compressAndGenImage(this.getBitmap(path), outPath, maxSize);
		if (isDel) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 比例压缩图片并存储为本地文件
	 * @param source
	 * @param path
	 * @param width
	 * @param height
	 */
	public static void ratioAndGenThumb(Bitmap source, String path, float width, float height){
		// Downsamples, then writes the result as a quality-100 JPEG to path.
		storeImage(ratio(source, width, height), path);
	}

	/**
	 * 比例压缩图片并存储为本地文件
	 * @param path
	 * @param outPath
	 * @param width
	 * @param height
	 * @param isDel
	 */
	public void ratioAndGenThumb(String path, String outPath, float width, float height, boolean isDel) {
		// The original file is deleted only after storeImage returns without throwing.
		storeImage(ratio(path, width, height), outPath);
		if (isDel) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the checked exception is thrown as is; the RuntimeException
		// return type lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}

}
