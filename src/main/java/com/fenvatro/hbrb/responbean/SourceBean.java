/*
 * Describes one attached resource by path, spath and type, and maps the type to an icon.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.R;

/**
 * 声音图片等资源
 *
 */
public class SourceBean {
    public String path;
    public String spath;
    public int type;// 0图片 1录音 2视频

    /**
     * Type 0 gives the image icon and 1 the record icon; any other value, even 5, falls to the
     * video icon.
     */
    public int getDrawAble() {
        int res;
        if (type == 0) {
            res = R.drawable.file_image;
        } else if (type == 1) {
            res = R.drawable.file_record;
        } else {
            res = R.drawable.file_video;
        }

        return res;
    }
}
