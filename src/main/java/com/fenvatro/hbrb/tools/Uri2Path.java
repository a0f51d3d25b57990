package com.fenvatro.hbrb.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相机、相册返回的 Uri 换成本地文件路径，找不到时返回 null
 */
public class Uri2Path {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String[] split = docId.split(":");
			switch (uri.getAuthority()) {
			case "com.android.externalstorage.documents":
				// primary:DCIM/xxx.jpg
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				return null;
			case "com.android.providers.downloads.documents":
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				long downloadId;
				try {
					downloadId = Long.valueOf(docId);
				} catch (NumberFormatException e) {
					return null;
				}
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						downloadId);
				return getDataColumn(context, contentUri, null, null);
			case "com.android.providers.media.documents":
				// image:123
				Uri mediaUri = null;
				if ("image".equals(split[0])) {
					mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				if (mediaUri == null || split.length < 2) {
					return null;
				}
				return getDataColumn(context, mediaUri, "_id=?", new String[] { split[1] });
			default:
				return null;
			}
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * 查询内容提供者的 _data 列（文件路径）
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		} catch (Exception e) {
			// 没有 _data 列或无权读取
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
