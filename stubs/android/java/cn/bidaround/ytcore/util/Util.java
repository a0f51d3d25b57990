// Stand-in for the share/sign-in SDK's storage helpers (the SDK is not served by any registry).
package cn.bidaround.ytcore.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.bidaround.ytcore.data.ShareData;

public class Util {
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Writes the picture as getSDCardPath()/youtui/name.png. */
	public static void savePicToSd(Bitmap pic, String name, ShareData shareData, String type) {
		File dir = new File(getSDCardPath() + "/youtui");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			try {
				pic.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
