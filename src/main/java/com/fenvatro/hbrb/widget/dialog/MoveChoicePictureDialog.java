package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;

/**
 * 爆料发布页的选择图片对话框：拍照（请求码 1，照片在 mCurrentFile）或从相册选择（请求码 2），
 * 与 ChoicePictureDialog 相同。
 */
public class MoveChoicePictureDialog extends ChoicePictureDialog {

	public MoveChoicePictureDialog(Activity context) {
		super(context);
	}
}
