/*
 * Saves lists of Serializable objects to files under the app's files directory with Java
 * serialization, and reads them back by the same locationName. Each path is the directory string
 * concatenated with locationName, so the name must begin with a separator: "/news" maps to
 * .../files/news, while "news" would map to .../filesnews.
 */
package com.fenvatro.hbrb.network;

import com.fenvatro.hbrb.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CacheData {
	/**
	 * Evaluated when the class loads, so App.getInstance() must already return the application
	 * object by then.
	 */
	static File location = App.getInstance().getFilesDir();
	public static boolean saveObject(List<? extends Serializable> ser, String locationName) {
		String path = location + locationName;
		boolean isSaveSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(path));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// True is returned only after both write and flush succeed. On any exception the stack
			// trace is printed and false is returned.
			isSaveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If opening failed, these streams are still null, and the resulting exceptions are
			// swallowed by the empty catches.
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

	@SuppressWarnings("unchecked")
	public static List<? extends Serializable> readObject(String locationName) {
		String path = location + locationName;
		// isExistDataCache takes a full path, unlike the other public methods, which take a
		// locationName.
		if (!isExistDataCache(path))
			return null;
		List<? extends Serializable> ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(new File(path));
			ois = new ObjectInputStream(fis);
			ser = (List<? extends Serializable>) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				// Later reads then find no file and return null at once instead of failing again.
				File data = new File(path);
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
		// Null means there was no file or the read failed. The cast is unchecked, so element types
		// are not verified here.
		return ser;
	}

	/**
	 * 
	 * 判断缓存的Data是否存在
	 */
	public static boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = new File(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	public static void deleteDataCache(String locationName) {
		String path = location + locationName;
		File data = new File(path);
		delete(data);
	}

	/**
	 * Deletes depth-first: children go before their directory because File.delete fails on a
	 * non-empty directory. A path that does not exist matches neither branch and is left alone.
	 */
	static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}
}
