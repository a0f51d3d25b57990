/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. getCacheSize sums both trees with getFolderSize and turns the
 * byte count into a text such as 1.25MB with formatSize. clearAllCache deletes what is inside each
 * directory through FileUtil.deleteDir but keeps the directories themselves.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部和外部缓存目录）的大小和清除
 */
public class CacheUtil {

    private static CacheUtil instance;

    public static synchronized CacheUtil getInstance() {
        if (instance == null) {
            instance = new CacheUtil();
        }
        return instance;
    }

    /**
     * 缓存大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; getFolderSize also returns 0
        // for a null or missing folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its length is used; a directory adds up its
        // children recursively.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteDir(child.getPath());
            }
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Sizes under 1024 bytes show as 0K; for 1310720 bytes, kb is 1280 and mb is 1.25, giving
        // 1.25MB.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Locale.CHINA keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", gb);
    }
}
