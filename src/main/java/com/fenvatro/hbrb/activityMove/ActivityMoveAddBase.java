/*
 * Composes and submits a post made of a title, body text, uploaded images, optional topic tags
 * and, on live screens, one recorded audio clip. Each picked image is uploaded at once in
 * onActivityResult, and the returned server path is collected in the static path list. The submit
 * handler other joins those paths with commas and sends one of three requests, chosen by islive
 * and isDisclose. Topics from the extra or the picker (request code 10) are inserted into the text
 * as image spans and kept in topicList. For audio, voiceClick registers a receiver, the receiver
 * uploads the recorded file, and the confirm dialog then keeps or deletes it. afterViews has to
 * run before anything else, because it resets the static state and creates the adapters.
 */
package com.fenvatro.hbrb.activityMove;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.OpenAcitivityAdapter;
import com.fenvatro.hbrb.adapter.SourceAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetLiveMasterspeak;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanSetSourceAdd;
import com.fenvatro.hbrb.requestbean.BeanUploadAudio;
import com.fenvatro.hbrb.requestbean.OpenActivityBean;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.responbean.GetInteractTopicDetail;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.responbean.MsgBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsCommentBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.SourceBean;
import com.fenvatro.hbrb.responbean.UploadAudioBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.ListHeightUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.MoveChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.OpenRecoderSureDialog;
import com.fenvatro.hbrb.widget.dialog.SourceVoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 爆料 公共activity，
 */
@EActivity(R.layout.activity_publish_disclose)
public class ActivityMoveAddBase extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * AndroidAnnotations binds each of these fields to the view whose id matches the field name.
	 */
	@ViewById
	TextView title, mPic, mTopic, mVoice, mVote_voice, illustrate, agreement,tel;
	@ViewById
	ClearEditText mContentTitle, mContent;
	@ViewById
	LinearLayout mContentLayout,agreementLayout;
	@ViewById
	NoScrollGridView mylistView;
	@ViewById
	CheckBox checkbox;
	@ViewById
	ClearEditText mPhoneNum, mUserName;
	@ViewById
	ImageView img;
	@ViewById
	ListView voice_listView;
	@ViewById
	TextView other;
	/**
	 * Adapter for the recorded audio shown in voice_listView; the confirm listener keeps varrlist
	 * to at most one entry.
	 */
	OpenAcitivityAdapter mAdapter;
	ArrayList<OpenActivityBean> varrlist = new ArrayList<OpenActivityBean>();
	@Extra("title")
	String mTitleString;
	@Extra("isDisclose")
	boolean isDisclose;
	@Extra("type")//社区互动
    int mType;
	@Extra("interactNoteBean")
	GetInteractNoteBean interactNoteBean;
	@Extra("GetInteractTopicDetail")
	GetInteractTopicDetail interactTopicDetail;
	/**
	 * A value of 1 sends other down the live-speech path, which skips the agreement and login
	 * checks.
	 */
	@Extra("islive")
	int islive = 0;// 判断进入的是否是现场直播的实时发言
	@Extra("LiveID")
	int LiveID = 0;// 实况直播 直播ID
	/**
	 * Broadcast action sent after a live post succeeds.
	 */
	String Live_Master = "Live_Master";
	Context context;
	ArrayList<SourceBean> arrlist = new ArrayList<SourceBean>();
	SourceBean mSourceBean = new SourceBean();
	SourceAdapter adapter;
	/**
	 * Server paths of the images uploaded from this screen; its size is what the 9-image limit is
	 * checked against.
	 */
	public static List<String> path ;
	/**
	 * Topics inserted into the text; at submit, only those whose title is still in the text are
	 * sent.
	 */
	List<GetInteractTopiclist> topicList = new ArrayList<GetInteractTopiclist>();// 话题列表
	View headView, footView;
	@Bean
	BeanUploadAudio voiceBean;
	OpenRecoderSureDialog sureDialog;
	/**
	 * Action the recording broadcast must carry; the file path arrives in its
	 * "record_voice_filepath" extra.
	 */
	public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
	/**
	 * filePath is the local recording last reported by the receiver; the confirm dialog and the
	 * discard choice both use it.
	 */
	String filePath, recorder_fileName;
	/**
	 * Static, so it is cleared when the screen starts; an upload result or the discard choice
	 * sets it. It is sent as the audio field only when islive is 1.
	 */
	public static String audio_Url;
	@Extra("RECEIVERACTION")
	String RECEIVERACTION;

	@AfterViews
	void afterViews() {
		// Reset here because path and audio_Url are static. Without this, images and a recording
		// from a previous screen would be counted against the 9 limit and submitted again.
		path=new ArrayList<String>();
		audio_Url = null;
		topicList = new ArrayList<GetInteractTopiclist>();
		context = this;
		title.setText(mTitleString);
		adapter = new SourceAdapter();
		mylistView.setAdapter(adapter);

		mAdapter = new OpenAcitivityAdapter(this, varrlist, voice_listView);
		voice_listView.setAdapter(mAdapter);

		mylistView.setOnItemClickListener(this);
		mPic.setOnClickListener(new picClick());

		// A disclose screen shows the phone and name fields; the notes, agreement and hotline
		// appear only when a note bean was passed in.
		if (isDisclose) {
			mPhoneNum.setVisibility(View.VISIBLE);
			mUserName.setVisibility(View.VISIBLE);
			illustrate.setVisibility(interactNoteBean != null ? View.VISIBLE
					: View.GONE);
			agreementLayout.setVisibility(interactNoteBean != null ? View.VISIBLE : View.GONE);
			tel.setVisibility(interactNoteBean != null ? View.VISIBLE : View.GONE);
			tel.setText(interactNoteBean != null ? "拨打热线："+interactNoteBean.telnumber : "");
			illustrate
					.setText(interactNoteBean != null ? interactNoteBean.contractnote
							: "");// 注意事项
		} else {
			// Titles are compared as exact strings, so a different caption falls into the plain
			// branch.
			if (mTitleString.equals("我秀")) {
				mContentTitle.setVisibility(View.GONE);
				illustrate.setVisibility(View.VISIBLE);
				mTopic.setVisibility(View.VISIBLE);
				mPhoneNum.setVisibility(View.GONE);
				mUserName.setVisibility(View.GONE);
			} else {
				mPhoneNum.setVisibility(View.GONE);
				mUserName.setVisibility(View.GONE);
				illustrate.setVisibility(View.GONE);
				agreementLayout.setVisibility(View.GONE);
				tel.setVisibility(View.GONE);
			}
		}

		// Live screens hide the title input and offer voice recording.
		if (mTitleString.equals("实况直播")) {
			mContentTitle.setVisibility(View.GONE);
			mVote_voice.setVisibility(View.VISIBLE);
			mVote_voice.setOnClickListener(new voiceClick());
		} else {
			mVote_voice.setVisibility(View.GONE);
		}

		// Filters run in array order: text over 2000 characters is cut first, then MyInputFilter
		// looks for a typed "#".
		mContent.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(2000), new MyInputFilter() });

		// A topic passed in at launch is added to topicList so its id is sent, and is shown at the
		// cursor like a picked topic.
		if (interactTopicDetail != null) {
			GetInteractTopiclist list = new GetInteractTopiclist();
			list.id = interactTopicDetail.id;
			list.title = interactTopicDetail.title;
			list.images = interactTopicDetail.images;
			list.details = interactTopicDetail.details;
			topicList.add(list);

			// 在文本框中指定的位置（当前光标开始位置），插入@话题
			int index = mContent.getSelectionStart();
			mContent.getText().insert(index, setAtImageSpan(list.title));
			mContent.setTextKeepState(mContent.getText());
		}
	}

	@Click
	void other() {// 提交
		// userid is null when no one is logged in, so the live post goes out without a user.
		if (islive == 1) {// 实况
			BeanSetLiveMasterspeak setLiveMasterSpeak = new BeanSetLiveMasterspeak();
			setLiveMasterSpeak.liveid = LiveID;
			setLiveMasterSpeak.userid = App.getInstance().isLogin() ? Integer
					.valueOf(App.getInstance().getUser_2().userid) : null;
			setLiveMasterSpeak.content = mContent.getText().toString();
			// Each path is written with a leading comma, and the first comma is then removed;
			// paths [a, b] give ",a,b" and then "a,b", and no paths give "".
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < path.size(); i++) {
				b.append(",").append(path.get(i));
			}
			setLiveMasterSpeak.images = b.toString().replaceFirst(",", "");
			setLiveMasterSpeak.audio = audio_Url;
			Log.d("CD",JSON.toJSONString(setLiveMasterSpeak));
			App.getInstance().requestData(this, this,
					GetData.SetLiveMasterspeak, setLiveMasterSpeak,
					new liveListener());
		} else {
			// Checks run in this order: the agreement box, then login, and only then is anything
			// sent; without a login, the login dialog opens instead.
			if (!checkbox.isChecked()) {
				ToastUtil.showToast("请同意并阅读《报料协议》");
			} else if (App.getInstance().isLogin()) {
				BeanSetSourceAdd sourceAdd = new BeanSetSourceAdd();
				sourceAdd.userid = App.getInstance().getUser_2().userid;
				sourceAdd.title = mContentTitle.getText().toString();
				sourceAdd.details = mContent.getText().toString();
				sourceAdd.username=App.getInstance().isLogin() ? App
						.getInstance().getUser_2().userName : null;
				sourceAdd.phone = mPhoneNum.getText().toString();
				StringBuilder s = new StringBuilder();
				// Topics whose text the user deleted are dropped here, so their ids are not sent.
				for (int i = 0; i < topicList.size(); i++) {
					if (mContent.getText().toString()
							.contains(setAtImageSpan(topicList.get(i).title))) {
						s.append(",").append(topicList.get(i).id);
					}
				}
				sourceAdd.topicid = s.toString().replaceFirst(",", "");

				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < path.size(); i++) {
					builder.append(",").append(path.get(i));
				}
				sourceAdd.images = builder.toString().replaceFirst(",", "");
				
				// A disclose post goes to SetSourceAdd with provideway 1; any other post goes to
				// SetInteractAdd with the type extra as sourcetype.
				if (isDisclose) {
					sourceAdd.provideway = 1;
					App.getInstance().requestData(this, this,
							GetData.SetSourceAdd, sourceAdd,
							new sourceListener());
				} else {
					sourceAdd.sourcetype = mType;
					sourceAdd.sourceway=1;
					App.getInstance().requestData(this, this,
							GetData.SetInteractAdd, sourceAdd,
							new sourceListener());
				}
			} else {
				DialogGoLogin.Dialog(this);
			}
		}

	}

	@Click
	void back() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This local variable hides the static path list: it holds one local file waiting for
		// upload, and it stays null for code 10 or for a cancelled pick.
		String path = null;
		switch (requestCode) {
		case 1:// 相机拍摄照片
			if (resultCode == RESULT_OK) {
				// The camera writes to the file kept by the picture dialog, so no data intent is
				// needed here.
				Uri uri = Uri.fromFile(MoveChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(ActivityMoveAddBase.this, uri);
			}
			break;
		case 2:// 相册照片
			if (resultCode == RESULT_OK && data != null) {
				path = Uri2Path.getPath(ActivityMoveAddBase.this,
						data.getData());
			}
			break;
		case 10:
			if (data != null) {
				GetInteractTopiclist list = (GetInteractTopiclist) data
						.getSerializableExtra("topicList");
				if (list != null) {
					topicList.add(list);
					// 在文本框中指定的位置（当前光标开始位置），插入@话题
					int index = mContent.getSelectionStart();

					// The topic is inserted as a span at the cursor position taken before the
					// insert.
					mContent.getText().insert(index, setAtImageSpan(list.title));
					// This deletes the "#" just before the insertion point that opened the picker.
					// When the picker came from the mTopic button, no "#" is there to delete.
					if (index >= 1 && mContent.getText().charAt(index - 1) == '#') {
						// 将"#"替换成""
						mContent.getText().replace(index - 1, index, "");
					}
					mContent.setTextKeepState(mContent.getText());
				}

			}
			break;
		}
		// picturename is the text after the last "/": "/x/DCIM/a.jpg" gives "a.jpg", and a path
		// with no "/" is used whole.
		if(!TextUtils.isEmpty(path)){
			BeanSetPictureAdd pictureAdd = new BeanSetPictureAdd();
			pictureAdd.picturename = path
					.substring(path.lastIndexOf("/") + 1, path.length());
			pictureAdd.img = path;

			// The dialog is handed to the listener, which cancels it when the response arrives.
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			App.getInstance().setIshowUserPhoto(
					dialog,
					this,
					GetData.requestUrl(GetData.SetPictureAdd, pictureAdd),
					path, new pictureAddListener(dialog));
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests for this screen are cancelled so their listeners do not run after it
		// closes.
		App.getInstance().requestCancle(this);
		// The flag guards this call, because unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		if (voiceReceiverRegistered) {
			unregisterReceiver(getRecordVoiceFilePathBroadCast);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a tap on the grid's last cell opens the picture picker; other cells do nothing.
		if (position == adapter.getCount() - 1) {
			if (path.size() < 9) {
				new MoveChoicePictureDialog(this).show();
			} else {
				ToastUtil.showToast("最多只能上传9张图片");
			}
		}
	}

	@Click
	void mTopic() {
		Intent intent = new Intent(this, ActivityInteractTopicList_.class);
		intent.putExtra("isResult", true);
		startActivityForResult(intent, 10);
	}

	private class MyInputFilter implements InputFilter {// 字符创监听器，用于监听输入框的输入情况
		/**
		 * Returning source unchanged keeps the typed "#". Only an input that is exactly "#" opens
		 * the picker, so pasted text that contains "#" does not.
		 */
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// 输入“#”时就启动话题选择界面，原文本照常添加
			if(source.toString().equalsIgnoreCase("#")){
				Intent intent = new Intent(ActivityMoveAddBase.this,
						ActivityInteractTopicList_.class);
				intent.putExtra("isResult", true);
				startActivityForResult(intent, 10);
			};
			return source;

		}
	}

	/**
	 * 给文本添加绑定图片效果
	 * 
	 * @param nameStr
	 * @return
	 */
	private SpannableString setAtImageSpan(String nameStr) {
		String s = "" + nameStr;
		SpannableString ss = new SpannableString(s);
		if (nameStr != null) {
			String[] names = nameStr.split(" ");
			if (names != null && names.length > 0) {
				for (String name : names) {
					if (name != null && name.trim().length() > 0) {
						final Bitmap bmp = getNameBitmap(name);
						if (s.indexOf(name) >= 0
								&& s.indexOf(name) + name.length() <= s
										.length()) {
							ss.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

								@Override
								public Drawable getDrawable() {
									BitmapDrawable drawable = new BitmapDrawable(
											getResources(), bmp);
									drawable.setBounds(0, 0, bmp.getWidth(),
											bmp.getHeight());
									return drawable;
								}
							}, s.indexOf(name), s.indexOf(name) + name.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
		return ss;
	}

	/**
	 * 根据话题名字绑定图片
	 * 
	 * @param name
	 * @return
	 */
	// 通过Canvas把文字画到一张Bitmap上
	private Bitmap getNameBitmap(String name) {
		// 显示文字
		String label = "" + name;
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.color_blue));
		paint.setAntiAlias(true);
		paint.setTextSize(DisplayUtil.sp2px(context, 14));

		Rect bounds = new Rect();
		paint.getTextBounds(label, 0, label.length(), bounds);

		// 获得将要画的text宽度
		int textWidth = (int) paint.measureText(label);
		// 创建一个空的Bitmap
		Bitmap bitmap = Bitmap.createBitmap(textWidth, bounds.height(),
				Bitmap.Config.ARGB_8888);

		// 在这个空的bitmap上创建一个画布
		Canvas canvas = new Canvas(bitmap);
		// 根据底图和画笔画text
		canvas.drawText(label, bounds.left, bounds.height() - bounds.bottom,
				paint);

		return bitmap;
	}

	/**
	 * Applies the same 9-image limit as the grid's add cell.
	 */
	class picClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (path.size() < 9) {
				new MoveChoicePictureDialog(ActivityMoveAddBase.this).show();
			} else {
				ToastUtil.showToast("最多只能上传9张图片");
			}
		}
	}

	@Click
	void agreement() {// 报料协议
		AgreementActivity_.IntentBuilder_ builder = new AgreementActivity_.IntentBuilder_(
				this);
		builder.get().putExtra("interactNoteBean", interactNoteBean);
		builder.start();
	}
	/**
	 * Offered only when the note bean exists, since the hotline view is hidden otherwise.
	 * ACTION_CALL places the call directly and needs the CALL_PHONE permission.
	 */
	@Click
	void tel(){
		new AlertDialog.Builder(this)
        .setTitle("温馨提示")
        .setMessage("确定拨打热线？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //当着点击确定按钮的时候执行一下方法
            	dialog.cancel();
            	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+interactNoteBean.telnumber));
                startActivity(intent);
            }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.cancel();
            	
            }
        })
        .create()//创建一个AlertDialog对象
        .show();//显示一个AlertDialog
	}

	class liveListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<SetInstitutionsCommentBean> list = JSON.parseObject(
					response,
					new TypeReference<BaseBean<SetInstitutionsCommentBean>>() {
					});
			// The message toast shows whenever verification passes; only state 1 also notifies
			// listeners and closes the screen. The response must hold at least one data item.
			if (list.verification) {
				if (list.data.get(0).state == 1) {
					
					Intent intent = new Intent(Live_Master);
					sendBroadcast(intent);
					
					finish();
				}
				ToastUtil.showToast(list.data.get(0).msg);
			}
		}
	}
	class voiceClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The receiver is registered on the first tap only, and released when the screen ends.
			if (!voiceReceiverRegistered) {
				voiceReceiverRegistered = true;
				IntentFilter filter_Get_Recode_Voice_FilePath = new IntentFilter();
				filter_Get_Recode_Voice_FilePath.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME);
				// From Android 13 an export flag can be passed; RECEIVER_NOT_EXPORTED limits the
				// receiver to broadcasts from this app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(getRecordVoiceFilePathBroadCast,
							filter_Get_Recode_Voice_FilePath,
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(getRecordVoiceFilePathBroadCast,
							filter_Get_Recode_Voice_FilePath);
				}
			}

			// The recording dialog opens on every tap, including the first.
			new SourceVoiceDialog(ActivityMoveAddBase.this).show();
		}
	}

	class pictureAddListener implements Response.Listener<String> {
		ProgressDialog dialog;

		public pictureAddListener(ProgressDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SetPictureAddBean>>() {
					});
			if (baseBean.verification) {
				// The server path is what gets submitted, and spath is what the grid shows; adding
				// both together keeps the count and the thumbnails in step.
				path.add(baseBean.data.get(0).path);
				adapter.addData(baseBean.data.get(0).spath);
			}
		}
	}

	class UploadAudiaListener implements Response.Listener<String> {
		ProgressDialog dialog;

		public UploadAudiaListener(ProgressDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			dialog.cancel();
			Log.d("CD", JSON.toJSONString(response));
			// The data field is a JSON string of its own and is parsed into a list a second time.
			MsgBean bean = JSON.parseObject(response, MsgBean.class);
			final List<UploadAudioBean> list = JSON.parseArray(bean.data,
					UploadAudioBean.class);
			if (bean.verification) {
				if (list.get(0).state == 1) {

					// On success the user must choose to keep or discard the local recording; the
					// uploaded URL is stored either way, until a discard clears it.
					sureDialog = new OpenRecoderSureDialog(
							ActivityMoveAddBase.this,
							R.style.moreDialogNoAnimationDim, filePath,
							listener);
					sureDialog.show();

					audio_Url = list.get(0).spath;
				} else {
					audio_Url = "";
					ToastUtil.showToast(list.get(0).msg);
				}
			}
		}
	}
	// 提交结果
	class sourceListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			// topicList is emptied on every response, before the result is checked, so a later
			// submit from this screen sends no topic ids unless topics are picked again.
			topicList.clear();
			BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response,
					new TypeReference<BaseBean<SmsSendcodeBean>>() {
					});
			if (baseBean.verification) {
				if (baseBean.data.get(0).state == 1) {
					ActivityMoveAddBase.this.finish();
					
					// A caller that passed RECEIVERACTION gets a broadcast with list=1 after a
					// successful submit.
					if(!TextUtils.isEmpty(RECEIVERACTION)){
						Intent intent = new Intent(RECEIVERACTION);
						intent.putExtra("list", 1);
						sendBroadcast(intent);
					}
					
				}
				ToastUtil.showToast(baseBean.data.get(0).msg);
			}
		}
	}

	private OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {
		@Override
		public void getType(int i) {
			// Choice 0 deletes the local file and blanks audio_Url, so no audio is sent; any other
			// choice lists the file, but only when the list is empty.
			if (i == 0) {
				final File recorder = new File(filePath);
				recorder.delete();
				audio_Url = "";
			} else {
				if (varrlist.size() < 1) {
					varrlist.add(new OpenActivityBean(filePath, 1));
					mAdapter.notifyDataSetChanged();
					// The list sits inside a scrolling layout, so its height is recomputed after
					// each change.
					ListHeightUtils.setListViewHeightBasedOnChildren(voice_listView);// 动态计算ListView的高度
				} else {
					ToastUtil.showToast("一次只能上传一个音频！");
				}
			}
		}
	};

	/**
	 * Set on the first record tap and read in onDestroy.
	 */
	boolean voiceReceiverRegistered;
	BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() {@Override public void onReceive(Context context, Intent intent) {

			// The extra is read without a null check, so the broadcast must carry it.
			filePath = intent.getExtras().getString("record_voice_filepath");
			Log.d("CD", "音频完全路劲：" + filePath);
			voiceBean.audioname=filePath;
			
			ProgressDialog dialog = new ProgressDialog(ActivityMoveAddBase.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// Upload progress is shown until UploadAudiaListener cancels the dialog.
			App.getInstance().setIsVoice(dialog, ActivityMoveAddBase.this, GetData.requestUrl(GetData.Upload_Audio, voiceBean), filePath, new UploadAudiaListener(dialog));
				}
			};
}
