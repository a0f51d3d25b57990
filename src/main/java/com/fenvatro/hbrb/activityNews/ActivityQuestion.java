/*
 * Builds and sends a question form: the user picks a field, a question class and a department on
 * three child screens, fills in title, content, name and phone, and may attach photos and voice
 * recordings. Each attachment is uploaded as soon as it is chosen, and every successful upload
 * appends an OpenActivityBean (local path, server path, type 0 for image or 1 for audio) to
 * arrlist, which the list adapter displays. Recordings arrive by broadcast with their file path,
 * and a confirm dialog then deletes or uploads them. submit checks the form, joins the
 * attachments' server paths into comma-separated lists and sends one request, closing the screen
 * when the server returns state 1.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.OpenAcitivityAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetInstitutionsQuestionadd;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.requestbean.BeanUploadAudio;
import com.fenvatro.hbrb.requestbean.OpenActivityBean;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsFieldlistBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionclassBean;
import com.fenvatro.hbrb.responbean.MsgBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsQuestionaddBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.UploadAudioBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ListHeightUtils;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.OpenRecoderSureDialog;
import com.fenvatro.hbrb.widget.dialog.SourceVoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_question)
public class ActivityQuestion extends SwipeBackBaseActivity{

	@ViewById TextView title,qClass,qInstiton,qDepartment,other;
	@ViewById ClearEditText qTitle,qTel,qName,qContent;
	@ViewById ListView mylistView;

	/**
	 * Set only from the department picker's result and sent unchanged; it stays -1 until a
	 * department is chosen.
	 */
	int cid=-1; 
	OpenAcitivityAdapter mAdapter;
	/**
	 * These stay null until their picker returns, and submit refuses to send while any of them is
	 * null.
	 */
	GetInstitutionsListBean institutionBean;GetInstitutionsFieldlistBean fieldBean;
	/**
	 * Shared with mAdapter by reference: the upload listeners append here and notify the adapter,
	 * and submit reads the items back through the adapter.
	 */
	GetInstitutionsQuestionclassBean questionClassBean; ArrayList<OpenActivityBean> arrlist=new ArrayList<OpenActivityBean>();
	
	@Bean BeanUploadAudio voiceBean;
	String filePath,recorder_fileName;
	 public static final String ACTION_RECORD_VOICE_FILEPATH_NAME = "Voice.FilePath.Name";
	OpenRecoderSureDialog sureDialog;
	/**
	 * Guards against registering twice when onStart runs again; it is never cleared, so the
	 * receiver is registered once per instance, matching the single unregister in onDestroy.
	 */
	private boolean voiceReceiverRegistered;
	
	@Override
	protected void onStart() {
		super.onStart();
		if (voiceReceiverRegistered) {
			return;
		}
		IntentFilter filter_Get_Recode_Voice_FilePath=new IntentFilter();
		filter_Get_Recode_Voice_FilePath.addAction(ACTION_RECORD_VOICE_FILEPATH_NAME);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From API 33 a receiver registered at runtime must declare whether it is exported;
			// not exported limits it to broadcasts sent by this app.
			registerReceiver(getRecordVoiceFilePathBroadCast, filter_Get_Recode_Voice_FilePath, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(getRecordVoiceFilePathBroadCast, filter_Get_Recode_Voice_FilePath);
		}
		voiceReceiverRegistered = true;
	}
	BroadcastReceiver getRecordVoiceFilePathBroadCast = new BroadcastReceiver() 
	{
		@Override
	    public void onReceive(Context context, Intent intent) 
	    {
	        filePath=intent.getExtras().getString("record_voice_filepath");	
	        // The slash is kept in the name, so "/sdcard/rec/a.amr" is shown as "/a.amr".
	        recorder_fileName = filePath.substring(filePath.lastIndexOf("/"));
	        // The full path, not the short name, goes into the upload request bean.
	        voiceBean.audioname=filePath;
	        
	        sureDialog=new OpenRecoderSureDialog(ActivityQuestion.this, R.style.moreDialogNoAnimationDim,recorder_fileName, listener);
			sureDialog.show();
	    }
	};
	
	private OpenRecoderSureDialog.OpenRecoderSuerDialogListener listener = new OpenRecoderSureDialog.OpenRecoderSuerDialogListener() {
		
		@Override
		public void getType(int type) {
			// Type 0 from the confirm dialog discards the recording by deleting its file; any
			// other value uploads it.
			if(type==0){
				File recorder=new File(filePath);
				recorder.delete();
			}else{
				
				ProgressDialog dialog = new ProgressDialog(ActivityQuestion.this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("正在上传...");
				dialog.show();
				// The URL is built from voiceBean, whose audioname the receiver just set, and
				// filePath names the file to send.
				App.getInstance().setIsVoice(dialog, ActivityQuestion.this, GetData.requestUrl(GetData.Upload_Audio, voiceBean), filePath,new UploadAudiaListener(dialog));
				
			}
			
		}
	}; 
	
	class UploadAudiaListener implements com.android.volley.Response.Listener<String>{

		ProgressDialog dialog;
		public UploadAudiaListener(ProgressDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			dialog.cancel();
			Log.d("CD", JSON.toJSONString(response));
			MsgBean msgBean=JSON.parseObject(response, MsgBean.class);
			// The data field is a JSON array held as a string, so it is parsed in a second step;
			// only its first element is read.
			List<UploadAudioBean> list=JSON.parseArray(msgBean.data, UploadAudioBean.class);
			// Only a verified reply with state 1 adds the recording, as type 1 so submit files it
			// under audios. Any other state shows the server's message, and an unverified reply
			// only closes the dialog.
			if(msgBean.verification){
				if(list.get(0).state==1){
					arrlist.add(new OpenActivityBean(filePath, list.get(0).spath, 1));
					mAdapter.notifyDataSetChanged();
					// Recomputes the list height from its rows after each addition so the new
					// entry is visible.
					ListHeightUtils.setListViewHeightBasedOnChildren(mylistView);
				}else{
					ToastUtil.showToast(list.get(0).msg);
				}
			}
		}
		
	}
	
	@AfterViews
	void init(){
		title.setText("发起提问");
		other.setText("部门查询");
		other.setVisibility(View.VISIBLE);
		mAdapter=new OpenAcitivityAdapter(this,arrlist,mylistView);
		mylistView.setAdapter(mAdapter);
	}
	
	@Click void back(){
		finish();
	}
	@Click void qDepartment(){
		// All three pickers share request code 3; onResult tells them apart by their result code.
		ActivityAllInstitu2_.intent(this).startForResult(3);
	}
	
	@Click void other(){
		// The header button, relabelled in init, opens the same department picker.
		qDepartment();
	}
	
	@Click void qInstiton(){
		ActivityFieldlist_.intent(this).startForResult(3);
	}
	
	@Click void qClass(){
		ActivityInstituClass_.intent(this).startForResult(3);
	}
	
	@Click void submit(){
		// Checks run in this fixed order and report only the first missing item; nothing is sent
		// until all pass.
		if (TextUtils.isEmpty(qTitle.getText())) {
			ToastUtil.showToast("请输入标题");
		}else if(fieldBean==null){
			ToastUtil.showToast("请选择领域");
		}else if(questionClassBean==null){
			ToastUtil.showToast("请选择分类");
		}else if(institutionBean==null){
			ToastUtil.showToast("请选择部门");
		}else if(TextUtils.isEmpty(qContent.getText())){
			ToastUtil.showToast("请输入内容");
		}else if(TextUtils.isEmpty(qName.getText())){
			ToastUtil.showToast("请输入姓名");
		}else if(TextUtils.isEmpty(qTel.getText())){
			ToastUtil.showToast("请输入联系号码");
		}else {
			BeanSetInstitutionsQuestionadd add=new BeanSetInstitutionsQuestionadd();
			add.userid=App.getInstance().getUser_2().userid;
			add.title=qTitle.getText().toString();
			add.fieldid=fieldBean.fieldid;
			// cid comes from the department result, while the field and class ids are read from
			// their beans.
			add.cid=cid;
			add.questclassid=questionClassBean.cid;
			add.institutionid=institutionBean.id;
			add.notes=qContent.getText().toString();
			
			// Collects image items (type 0). Each server path is prefixed with a comma and the
			// first comma is then removed, so paths a and b give ",a,b" and then "a,b"; with no
			// images the result is an empty string.
			StringBuilder imagepath=new StringBuilder();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if(mAdapter.getItem(i).getType()==0){
					imagepath.append(",").append(mAdapter.getItem(i).getFileSpath());
				}
			}
			add.images=imagepath.toString().replaceFirst(",", "");
			
			StringBuilder voicepath=new StringBuilder();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if(mAdapter.getItem(i).getType()==1){
					voicepath.append(",").append(mAdapter.getItem(i).getFileSpath());
				}
			}
			add.audios=voicepath.toString().replaceFirst(",", "");
			add.username=qName.getText().toString();
			add.userphone=qTel.getText().toString();
			
			Log.d("ZZZ", JSON.toJSONString(add));
			// The progress dialog stays open until either the listener or the error handler
			// dismisses it.
			PDUtil.showProgressDialog(this);
			App.getInstance().requestJsonData(add, new listener(), new error());
		}
	}
	class listener implements Response.Listener<BaseBean<SetInstitutionsQuestionaddBean>>{

		@Override
		public void onResponse(BaseBean<SetInstitutionsQuestionaddBean> response) {
			PDUtil.dissmissProgressDialog();
			// Only the first element of data is read. State 1 closes the form; any other state
			// leaves it open so the user can edit and resend.
			ToastUtil.showToast(response.data.get(0).msg);
			if(response.data.get(0).state==1){
				finish();
			}
		}
		
	}
	
	class error implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			PDUtil.dissmissProgressDialog();
			ToastUtil.showToast("提交失败，请重试！");
		}
		
	}
	
	/**
	 * Result codes 111, 222 and 333 identify the department, field and class pickers. Each returns
	 * its choice as a serializable "Bean" extra, which is cast to the matching type. Any other
	 * result code, such as a cancelled picker, leaves the earlier choice unchanged.
	 */
	@OnActivityResult(3) void onResult(int resultCode,Intent data) {
    	switch (resultCode) {
		case 111://选择部门栏目后
			institutionBean=(GetInstitutionsListBean) data.getSerializableExtra("Bean");
			// Falls back to -1 when the picker sends no cid.
			cid=data.getIntExtra("cid", -1);
			qDepartment.setText(institutionBean.name);
			break;
		case 222://选择领域
			fieldBean=(GetInstitutionsFieldlistBean) data.getSerializableExtra("Bean");
			qInstiton.setText(fieldBean.classname);
			break;
		case 333://选择分类
			questionClassBean=(GetInstitutionsQuestionclassBean) data.getSerializableExtra("Bean");
			qClass.setText(questionClassBean.classname);
			break;
		default:
			break;
		}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 come from the picture dialog. The camera result uses the file the
		// dialog kept in mCurrentFile, and the gallery result uses the returned Uri. On cancel, or
		// for any other code, path stays null and nothing is uploaded.
		Uri fileUri = null;
		String path = null;
		switch (requestCode) {
		case 1:// 表示照相机拍照
			if (resultCode == RESULT_OK) {
				fileUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, fileUri);
			}
			break;
		case 2:// 表示调用相册
			if (resultCode == RESULT_OK&&data!=null) {
				fileUri = data.getData();
				path = Uri2Path.getPath(this, fileUri);
			}
		default:
			break;
		}
		if (!TextUtils.isEmpty(path)) {
			BeanSetPictureAdd pictureAdd=new BeanSetPictureAdd();
			// Takes the text after the last slash: "/dcim/p.jpg" gives "p.jpg".
			pictureAdd.picturename=path.substring(path.lastIndexOf("/")+1, path.length());
			pictureAdd.img=path;
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// The listener keeps the local path so it can pair it with the server path from the
			// reply.
			App.getInstance().setIshowUserPhoto(dialog, this,
					GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), path, new pictureAddListener(dialog, path));
		}
	}
    
    class pictureAddListener implements com.android.volley.Response.Listener<String> {
		ProgressDialog dialog;
		String path;

		public pictureAddListener(ProgressDialog dialog, String path) {
			this.dialog = dialog;
			this.path = path;
		}

		@Override
		public void onResponse(String response) {
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean=JSON.parseObject(response,
					new TypeReference<BaseBean<SetPictureAddBean>>(){});		
			if(baseBean.verification){
				// Type 0 marks an image; the server path from the first element of data is what
				// submit sends later.
				arrlist.add(new OpenActivityBean(path, baseBean.data.get(0).path, 0));
				mAdapter.notifyDataSetChanged();
				ListHeightUtils.setListViewHeightBasedOnChildren(mylistView);
			}
		}

	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(getRecordVoiceFilePathBroadCast);
    }
    
    @Click void voice(){
    	new SourceVoiceDialog(this).show();
    }
    
    @Click void pic(){
    	new ChoicePictureDialog(this).show();
    }
}
