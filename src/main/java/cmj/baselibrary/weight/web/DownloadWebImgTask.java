package cmj.baselibrary.weight.web;

/**
 * 网页图片的保存位置：存储卡 zshb/ 下的 location 目录（和 DownloadUtil 保存网页图片的目录相同）
 */
public class DownloadWebImgTask {

    /**
     * 网页图片保存的目录
     */
    public static final String location = "download/";
}
