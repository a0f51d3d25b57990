/*
 * Records from the microphone into a new .amr file in the app's external music folder. The same
 * button starts recording and then stops it, and recorder being non-null marks an active
 * recording. Stopping closes the dialog and broadcasts the file's path. Cancelling or pressing
 * back while recording goes through cancel, which stops the recorder and deletes the file. A
 * Handler runnable counts the elapsed seconds on screen from start until stop.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音对话框：点“开始录音”用 MediaRecorder 录到应用的音频目录，点“停止录音”结束，
 * 并以广播 ACTION_RECORD_VOICE_FILEPATH_NAME 把文件的完整路径（record_voice_filepath）交给打开它的页面。
 */
public class SourceVoiceDialog extends Dialog implements View.OnClickListener {

	/** 录音完成的广播，打开本对话框的页面以同名常量注册 */
	public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";

	Context context;
	MediaRecorder recorder;
	File file;
	TextView time, record;
	/**
	 * Elapsed seconds, reset by start and advanced once per tick.
	 */
	int seconds;
	Handler handler = new Handler();

	/** 每秒刷新一次录音时长 */
	Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds++;
			// E.g. 75 seconds gives 75 / 60 = 1 and 75 % 60 = 15, shown as "01:15".
			time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
			// The runnable reposts itself, so counting continues until stop removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public SourceVoiceDialog(Context context) {
		super(context, R.style.shareDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_source_voice);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		// Outside touches are ignored, but back still cancels, which throws away a running
		// recording.
		setCanceledOnTouchOutside(false);
		time = (TextView) findViewById(R.id.time);
		record = (TextView) findViewById(R.id.record);
		record.setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.record:
			if (recorder == null) {
				start();
			} else {
				stop();
				// dismiss, unlike cancel, keeps the file, which is then announced below.
				dismiss();
				Intent intent = new Intent(ACTION_RECORD_VOICE_FILEPATH_NAME);
				// The receivers are registered as not exported, so the broadcast stays in the app.
				intent.setPackage(context.getPackageName());
				intent.putExtra("record_voice_filepath", file.getAbsolutePath());
				context.sendBroadcast(intent);
			}
			break;
		case R.id.cancle:
			cancel();
			break;
		}
	}

	void start() {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
		dir.mkdirs();
		// The millisecond time in the name gives each recording its own file.
		file = new File(dir, System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// No microphone or no permission to record.
			recorder.release();
			recorder = null;
			// The failed attempt's file is removed, and recorder stays null so the next tap tries
			// again.
			file.delete();
			ToastUtil.showToast("无法录音，请检查录音权限");
			return;
		}
		seconds = 0;
		time.setText("00:00");
		record.setText("停止录音");
		// The first tick comes one second after recording starts, matching the "00:00" just shown.
		handler.postDelayed(tick, 1000);
	}

	void stop() {
		// The counter stops first so no tick runs after the recorder is gone.
		handler.removeCallbacks(tick);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when nothing was recorded yet; the file is then empty.
		}
		// The recorder is released even when stop threw, so the microphone is freed either way.
		recorder.release();
		recorder = null;
		record.setText("开始录音");
	}

	/**
	 * Closing while recording throws the recording away.
	 */
	@Override
	public void cancel() {
		if (recorder != null) {
			stop();
			// Deleting after stop means the recorder has already closed the file.
			file.delete();
		}
		super.cancel();
	}
}
