/*
 * Subclass of UploadAudioBean that stores a Context. getInstance_ makes a new instance on every
 * call; rebind replaces the context and reruns init_, which is empty.
 */
package com.fenvatro.hbrb.responbean;

import android.content.Context;

public final class UploadAudioBean_
        extends UploadAudioBean {

    private Context context_;

    private UploadAudioBean_(Context context) {
        context_ = context;
        init_();
    }

    public static UploadAudioBean_ getInstance_(Context context) {
        return new UploadAudioBean_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
