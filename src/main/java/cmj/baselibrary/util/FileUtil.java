/*
 * Deletes a file or a whole directory tree, children first, because File.delete removes only empty
 * directories.
 */
package cmj.baselibrary.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除目录及其中的所有文件，目录不存在时什么都不做
     *
     * @return 是否删除了
     */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The result is that of deleting the top entry, so a child that cannot be deleted leaves
        // its directory in place and makes the result false.
        return file.delete();
    }
}
