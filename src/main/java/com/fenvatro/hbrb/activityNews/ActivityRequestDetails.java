/*
 * Shows one question, selected by the questionid extra, and its answers. It loads them with a
 * single request, setting the state view to loading first and then to content on success or to
 * error on failure; the retry button in the error view reloads. A successful load fills in title,
 * poster and time, a coloured status, field and class, description, comment count and the answer
 * list. The comment count is then kept current in two ways: the comment screen's result adds its
 * returned count, and each broadcast with action "3" adds one while the screen is visible.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.RequestDetailAdapter;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsQuestiondetail;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestiondetailBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.view.MultiStateView;
import com.fenvatro.hbrb.widget.dialog.DialogInstitu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_request_details) public class ActivityRequestDetails extends SwipeBackBaseActivity{
	@Extra int questionid;
	@ViewById(R.id.c) LinearLayout bottomLayout;
	@ViewById TextView des,filename,iTitle,time,state,comment,comments;
	@ViewById MultiStateView mMultiStateView;
	@ViewById ListView list;
	
	RequestDetailAdapter adapter;
	
	@AfterViews void init(){
		adapter=new RequestDetailAdapter();
		list.setAdapter(adapter);
		// 1: error view
		mMultiStateView.getView(1).findViewById(
				R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reruns the whole load, which switches the view back to loading.
				getData();
			}
		});
		getData();
	}
	
	void getData(){
		// 3: loading view
		mMultiStateView.setViewState(3);
		BeanGetInstitutionsQuestiondetail detail= new BeanGetInstitutionsQuestiondetail();
		detail.questionid=questionid;
		App.getInstance().requestJsonData(detail, new detailListener(),
				new errorListener());
	}
	class detailListener implements Response.Listener<BaseBean<GetInstitutionsQuestiondetailBean>>{
		private Date date;
		@Override
		public void onResponse(BaseBean<GetInstitutionsQuestiondetailBean> response) {
			GetInstitutionsQuestiondetailBean bean=response.data.get(0);
			iTitle.setText(bean.title);
			// releasetime is parsed as "yyyy-MM-dd HH:mm" and shown again without the year, under
			// the poster's name.
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				date=format.parse(bean.releasetime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			time.setText(bean.realname+"\n"+new SimpleDateFormat("MM-dd HH:mm").format(date));
			state.setText(bean.stateinfo);
			state.setBackgroundColor(color(bean.stateinfo));
			// 0: content view
			mMultiStateView.setViewState(0);
			
			filename.setText(bean.filedname+"·"+bean.questionclassname);
			des.setText(bean.description);
			comments.setText(bean.commentnum+"");
			// Answers are handed to the adapter, and the list is hidden when there are none.
			adapter.addData(bean.answerdata);
			list.setVisibility(bean.answerdata.size()==0?View.GONE:View.VISIBLE);
		}
	}
	class errorListener implements Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			mMultiStateView
			.setViewState(1);
		}

	}
	
	/**
	 * Maps the status text to an ARGB background colour: one for "已提交", one for "未受理", and a third
	 * for every other status.
	 */
	int color(String state){
		return state.equals("已提交")?0xff8bc322:state.equals("未受理")?0xffac2b2f:0xff00a0e6;
	}
	@Click void back(){
		finish();
	}
	
	@Click(R.id.c) void showInstituDialog(){
		new DialogInstitu(this, questionid, null, "3",0).show();
	}
	
	@Click({R.id.comment,R.id.comments}) void comment(){
		ActivityInstituComment_.IntentBuilder_ intentBuilder_=new ActivityInstituComment_.IntentBuilder_(this);
		// The comment screen receives the title, the poster-and-time text under "states", the
		// status text under "timers", and the question id.
		intentBuilder_.get().putExtra("titles", iTitle.getText().toString());
		intentBuilder_.get().putExtra("states", time.getText().toString());
		intentBuilder_.get().putExtra("timers", state.getText().toString());
		intentBuilder_.get().putExtra("infoid", questionid);
		// Request code 1 is the one onActivityResult checks for this screen.
		intentBuilder_.startForResult(1);
	}
	@Click void other(){
		ActivityQuestion_.intent(this).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 from the comment screen counts. The returned commentNum is added to
		// the shown count, for example "4" plus 2 shows "6", and a total of zero shows an empty
		// text.
		if (requestCode == 1 && resultCode == 3) {
			if (data != null) {
				int num=0;
				if (!TextUtils.isEmpty(comments.getText())) {
					num=Integer.valueOf(comments.getText().toString());
				}
				
				comments.setText(data.getIntExtra("commentNum", 0)+num>0 ? (data.getIntExtra("commentNum", 0)+num)+"":"");
			}
		}
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String text = comments.getText().toString();
				// Each broadcast adds one, with empty text counted as 0, so "" becomes "1".
				comments.setText((TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text))+1+"");
			}
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// Registered in onStart and removed in onStop, so broadcasts only change the count while
		// the screen is visible.
		filter.addAction("3");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
}
