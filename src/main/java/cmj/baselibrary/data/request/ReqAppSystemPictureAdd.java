/*
 * Request holding one public field for a picture upload.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:图片上传，picturename为本地图片路径
 */
public class ReqAppSystemPictureAdd {
    public String picturename;
}
