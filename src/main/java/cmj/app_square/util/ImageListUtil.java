/*
 * Splits a show's comma-joined picture addresses into a trimmed list.
 */
package cmj.app_square.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A show keeps its pictures as one string of addresses separated by commas.
 */
public class ImageListUtil {

    /**
     * The addresses of the string, blanks left out; null when there is none.
     */
    public static List<String> toImageList(String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // Example: "a.jpg, ,b.jpg," gives [a.jpg, b.jpg]; split drops the trailing empty piece,
        // and the check below drops the blank middle one.
        for (String img : imgs.split(",")) {
            if (!TextUtils.isEmpty(img.trim())) {
                list.add(img.trim());
            }
        }
        // A string of only commas or spaces gives null, never an empty list.
        return list.isEmpty() ? null : list;
    }
}
