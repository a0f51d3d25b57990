/*
 * Delegates to ImageListUtil, so both parse a show's pictures the same way.
 */
package cmj.app_square.util;

import java.util.List;

/**
 * The picture addresses of a show, for the picture viewer.
 */
public class ImagePathUtil {

    /**
     * Same as ImageListUtil.toImageList: the comma-separated addresses, null when there is none.
     */
    public static List<String> toPathList(String imgs) {
        return ImageListUtil.toImageList(imgs);
    }
}
