package com.fenvatro.hbrb.tools;

import com.fenvatro.hbrb.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>Title:CacheData 数据缓存</p>
 * 把接口数据序列化到应用私有目录的文件里，文件路径为 location + 缓存名。
 */
public class CDUtil {

	/**
	 * 缓存目录，末尾带分隔符，直接拼上缓存名就是缓存文件的路径
	 */
	public static String location = App.getInstance().getFilesDir().getPath() + File.separator;

	public static boolean saveObject(Object ser, String locationName) {
		boolean isSaveSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(location + locationName));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSaveSuccess = true;
		} catch (Exception e) {
			App.getInstance().Log.e(e);
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSaveSuccess;
	}

	/**
	 * 读取缓存，没有缓存或读取失败时返回 null
	 */
	public static Object readObject(String locationName) {
		File data = new File(location + locationName);
		if (!data.exists())
			return null;
		Object ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(data);
			ois = new ObjectInputStream(fis);
			ser = ois.readObject();
		} catch (Exception e) {
			App.getInstance().Log.e(e);
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return ser;
	}

	/**
	 * 删除一个缓存
	 */
	public static void deleteDataCache(String locationName) {
		delete(new File(location + locationName));
	}

	/**
	 * 删除一个文件或整个目录
	 */
	public static void deleteDataFile(String path) {
		delete(new File(path));
	}

	static void delete(File file) {
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles != null) {
				for (File child : childFiles) {
					delete(child);
				}
			}
		}
		file.delete();
	}
}
