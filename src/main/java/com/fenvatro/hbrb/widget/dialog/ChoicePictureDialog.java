/*
 * Bottom sheet offering the camera or the album. Both start an activity for result on the Activity
 * passed in, then the dialog closes. For the camera, camera() first creates a new file in the
 * app's external pictures folder and stores it in the static mCurrentFile. It then gives that
 * file's FileProvider URI to the camera app, so the caller finds the photo there. An album pick
 * instead brings the image back in the result Intent.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

import java.io.File;

/**
 * 选择图片：拍照（请求码 1，照片写到 mCurrentFile）或从相册选择（请求码 2，结果在返回的 Intent 里），
 * 结果由打开它的 Activity 的 onActivityResult 处理。
 */
public class ChoicePictureDialog extends Dialog implements View.OnClickListener {

	/** 相机请求码 */
	public static final int REQUEST_CAMERA = 1;
	/** 相册请求码 */
	public static final int REQUEST_ALBUM = 2;

	/**
	 * The file the camera writes the last photo to; the caller reads it for request code 1.
	 */
	public static File mCurrentFile;

	/**
	 * The results go to this Activity's onActivityResult, not to the dialog.
	 */
	Activity context;

	public ChoicePictureDialog(Activity context) {
		super(context, R.style.shareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice_picture);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Full screen width pinned to the bottom, so the dialog shows as a sheet along the lower
		// edge.
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.album).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel button has no case of its own: it only reaches the dismiss below.
		switch (v.getId()) {
		case R.id.camera:
			camera();
			break;
		case R.id.album:
			Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			album.setType("image/*");
			context.startActivityForResult(album, REQUEST_ALBUM);
			break;
		}
		// Runs after every button, so the sheet always closes once a choice is made.
		dismiss();
	}

	/**
	 * 拍照，照片存到应用的图片目录
	 */
	void camera() {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// The name comes from the current time in milliseconds, so each shot gets its own file and
		// earlier photos stay.
		mCurrentFile = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app gets the file through the app's FileProvider (res/xml/adapters_file_paths).
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", mCurrentFile));
		// Lets the camera app write to the content URI it was handed.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		context.startActivityForResult(intent, REQUEST_CAMERA);
	}
}
