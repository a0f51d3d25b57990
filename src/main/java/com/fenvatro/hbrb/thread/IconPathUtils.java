/*
 * Supplies file paths to a PNG copy of the launcher icon. getIconPath writes the icon once into
 * the image loader's cache directory through SavePic and returns that path on later calls.
 * getSdcardImagePath does the same under an SD card folder but saves through the share library's
 * savePicToSd helper.
 */
package com.fenvatro.hbrb.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.util.Util;

import com.fenvatro.hbrb.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * icon 路径
 * 
 */
public class IconPathUtils {
	/** 返回icon 图片的绝对路径 */
	public static String getIconPath(Context context) {

		File file = new File(StorageUtils.getCacheDirectory(context),
				"ic_launcher.png");
		// Only decodes and writes when the cached copy is missing, so later calls just return the
		// path.
		if (!file.exists()) {
			// flie不存在，重新保存本地图片
			Bitmap copyLogo = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher);
			SavePic(copyLogo, file);

			// 释放资源
			if (copyLogo != null && !copyLogo.isRecycled()) {
				// Recycles the decoded bitmap once written, since its only reference is this
				// local.
				copyLogo.recycle();
			}
		}

		// The path is returned whether or not the write succeeded.
		return file.getAbsolutePath();
	}

	public static void SavePic(Bitmap bmp, File file) {

		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Writes lossless PNG, where quality 100 has no effect; exceptions are printed and
			// swallowed, so callers see no failure.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取sdcard的图片路径
	 * 
	 * @param context
	 * @param shareData
	 * @return 图片路径
	 */
	public static String getSdcardImagePath(Context context,
			ShareData shareData) {
		// Folder and file name are fixed under the SD card root, e.g. <sdcard>/youtui/logo.png.
		String path = Util.getSDCardPath() + "/youtui";
		String picPath = path + "/logo.png";
		File file = new File(picPath);
		if (!file.exists()) {
			Bitmap copyLogo = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher);
			Util.savePicToSd(copyLogo, "logo", shareData, "res");
		}
		// Returned without checking that savePicToSd created the file.
		return picPath;
	}

}
