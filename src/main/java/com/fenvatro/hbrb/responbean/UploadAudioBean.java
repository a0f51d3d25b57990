/*
 * Audio upload response holding the returned url, spath, status and message; marked @EBean for
 * injection.
 */
package com.fenvatro.hbrb.responbean;

import org.androidannotations.annotations.EBean;

/**
 * 上传音频
 *
 */
@EBean
public class UploadAudioBean {
    public String url;
    public int state;
    public String spath;
    public String msg;
}
