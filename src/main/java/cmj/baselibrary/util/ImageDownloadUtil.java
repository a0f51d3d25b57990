/*
 * Downloads an image through DownloadUtil into the given subdirectory. The callback receives the
 * saved file and broadcasts a media-scanner request for it, so the gallery can list it.
 */
package cmj.baselibrary.util;

import android.content.Intent;
import android.net.Uri;

import cmj.baselibrary.common.BaseApplication;

/**
 * 把图片下载到存储卡的 zshb/ 目录下，并通知相册
 */
public class ImageDownloadUtil {

    /**
     * @param dir 根目录下的子目录，如 "altas/"
     * @param url 图片地址
     */
    public static void download(String dir, String url) {
        DownloadUtil.download(dir, url, file -> BaseApplication.getInstance().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))));
    }
}
