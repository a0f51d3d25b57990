/*
 * AndroidAnnotations bean holding the name of one audio file to upload.
 */
package com.fenvatro.hbrb.requestbean;

import org.androidannotations.annotations.EBean;

@EBean
public class BeanUploadAudio {
	public Object audioname;// -是 ;String 音频名称,必须是amr格式
}
