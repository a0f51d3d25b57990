/*
 * Shows the name of a recorded file with play, discard and confirm buttons. Play builds a new
 * MediaPlayer each time, releasing any earlier one. Both choices first close the dialog, which
 * also releases the player, and then report 0 or 1 to the listener. Because back and outside
 * touches are disabled, the listener hears exactly one answer per dialog.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.io.IOException;

/**
 * 录音完成确认：可试听录音，放弃回调 getType(0)，确定回调 getType(1)。
 */
public class OpenRecoderSureDialog extends Dialog implements View.OnClickListener {

	public interface OpenRecoderSuerDialogListener {
		/**
		 * @param type 0 放弃这段录音，1 使用这段录音
		 */
		void getType(int type);
	}

	String filePath;
	OpenRecoderSuerDialogListener listener;
	/**
	 * This is non-null only while a preview exists; stopPlay releases it and sets it back to null.
	 */
	MediaPlayer player;

	public OpenRecoderSureDialog(Context context, int theme, String filePath,
			OpenRecoderSuerDialogListener listener) {
		super(context, theme);
		this.filePath = filePath;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_open_recoder_sure);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		// Four fifths of the screen width, e.g. 864 px on a 1080 px wide screen.
		wl.width = App.getScreenWidth() * 4 / 5;
		window.setAttributes(wl);
		// The choice must be made with a button, so the caller always hears back.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// 只显示文件名
		((TextView) findViewById(R.id.name)).setText(filePath.substring(filePath.lastIndexOf("/") + 1));
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play:
			play();
			break;
		case R.id.cancle:
			// Dismissing first stops playback before the listener acts on the file.
			dismiss();
			listener.getType(0);
			break;
		case R.id.confirm:
			dismiss();
			listener.getType(1);
			break;
		}
	}

	/**
	 * 试听；再点一次从头播放
	 */
	void play() {
		stopPlay();
		player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			// prepare is synchronous, so playback starts only once the file has been opened and
			// read.
			player.prepare();
			player.start();
		} catch (IOException e) {
			ToastUtil.showToast("无法播放该录音");
			// A failed preview also releases the half-built player, so the next tap starts clean.
			stopPlay();
		}
	}

	void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void dismiss() {
		// Every way the dialog closes stops the preview, since both buttons end here.
		stopPlay();
		super.dismiss();
	}
}
