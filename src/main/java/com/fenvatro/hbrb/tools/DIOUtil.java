package com.fenvatro.hbrb.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * <p>Title:DisplayImageOptions 图片加载配置</p>
 */
public class DIOUtil {

	/**
	 * 加载中、地址为空、加载失败时都显示 resId，图片缓存在内存和磁盘中
	 */
	public static DisplayImageOptions options(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
