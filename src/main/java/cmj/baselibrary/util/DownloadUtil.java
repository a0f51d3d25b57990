/*
 * Downloads a URL with a shared OkHttp client into a folder under ROOT_DIR on external storage and
 * shows a toast with the result. download checks the URL, then on a new thread calls save, which
 * creates the folder, names the file with fileName and streams the response body into it. The
 * optional OnSavedListener runs on that thread before the success toast.
 */
package cmj.baselibrary.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在后台把网址的文件下载到存储卡的 zshb/ 目录下，完成或失败时提示
 */
public class DownloadUtil {

    /**
     * 下载文件存放的根目录
     */
    public static final String ROOT_DIR = "/zshb/";

    /**
     * One client is shared by all downloads, so they reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @param dir 根目录下的子目录，如 "download/"
     * @param url 文件地址
     */
    public static void download(String dir, String url) {
        download(dir, url, null);
    }

    /**
     * 下载完成后在后台线程调用 onSaved（可为 null）
     */
    static void download(String dir, String url, OnSavedListener onSaved) {
        // A null or empty URL fails at once, without starting a thread.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("保存失败");
            return;
        }
        new Thread(() -> {
            File file = save(dir, url);
            if (file == null) {
                ToastUtils.showToast("保存失败");
                return;
            }
            if (onSaved != null) {
                onSaved.onSaved(file);
            }
            ToastUtils.showToast("已保存到" + file.getParent());
        }).start();
    }

    interface OnSavedListener {
        void onSaved(File file);
    }

    private static File save(String dir, String url) {
        File folder = new File(Environment.getExternalStorageDirectory() + ROOT_DIR + dir);
        // Returns null when the folder is missing and cannot be created.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        String name = fileName(url);
        // A file with the same name in the folder is overwritten.
        File file = new File(folder, name);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A status outside 200–299 or a missing body returns null, and download then shows the
            // failure toast.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the partly written file is removed before null is returned.
            file.delete();
            return null;
        }
    }

    /**
     * 网址的文件名，去掉参数；取不到时用当前时间
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Takes the part after the last slash with the query removed, so a URL ending /a/b.jpg?w=1
        // gives b.jpg, and a URL ending in a slash falls back to the current time in milliseconds.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name;
    }
}
