/*
 * Receives JPush broadcasts and two actions of the app's own, and routes them to two helpers.
 * Custom messages and the OFFLINE_OK_MSG action go to notice, which posts a system notification;
 * tapping it broadcasts ACTION_SHOW_MSG back to this same receiver, and that branch opens
 * MainActivity_. Opened JPush notifications go to HBPush, which reads type and newsid from the
 * extras JSON and opens MainActivity_ only when newsid is nonzero.
 */
package com.fenvatro.hbrb.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
    public static String OFFLINE_OK_MSG = "com.fenvatro.hbrb.downok";
	private String ACTION_SHOW_MSG = "com.fenvatro.hbrb.push";
	/**
	 * Serves as both the notification id and the PendingIntent request code. It is an instance
	 * field, so it only grows within one receiver object.
	 */
	int FLAG_NOTICE_ID = 1;
	@Override
	public void onReceive(Context context, Intent intent) {		
		// Only the JPush branches read this bundle; the app's own actions read their extras from
		// the intent directly.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
         } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String contText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			notice(contText,context);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String title = bundle.getString(JPushInterface.EXTRA_ALERT);
			// EXTRA_EXTRA carries the push's custom key-value JSON, which HBPush parses for type
			// and newsid.
			String mes = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			HBPush(title,context,mes);
		}else if (ACTION_SHOW_MSG.equals(intent.getAction())) {
			String showMsg=intent.getStringExtra("msg");
			// This overload passes an empty JSON string, so new JSONObject throws and newsid stays
			// 0. HBPush therefore starts nothing, and the startActivity below is what actually
			// opens the app.
			HBPush(showMsg,context);
			Intent showIntent = new Intent(context, MainActivity_.class);
			// NEW_TASK is required because a receiver's context is not an activity.
			showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(showIntent);
		} else if (OFFLINE_OK_MSG.equals(intent.getAction())){
			notice(intent.getStringExtra("msg"),context);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
		}
	}
	void notice(String msgs, Context context){
		if (msgs != null) {
			// Example: "a|b|hello" has bars at 1 and 3, so the text is substring(4) = "hello".
			// With fewer than two bars the second indexOf gives -1, so substring(0) keeps the
			// whole string.
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// 取第二个"|"之后的内容作为通知文字
			String title = msgs.substring(msgs.indexOf("|", msgs.indexOf("|") + 1) + 1);
			long when = System.currentTimeMillis();
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = title;
			notification.when = when;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(ACTION_SHOW_MSG);
			intent.setClass(context, MyReceiver.class);
			intent.putExtra("msg", msgs);
			// A distinct request code for each notification keeps Android from reusing an earlier
			// PendingIntent that holds an old msg extra. FLAG_ONE_SHOT lets each one fire only
			// once.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, FLAG_NOTICE_ID, intent,
					PendingIntent.FLAG_ONE_SHOT);
			notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name),
					title, pendingIntent);
			nManager.notify(FLAG_NOTICE_ID, notification);
			// Incrementing keeps a later notification from replacing an earlier one that has the
			// same id.
			FLAG_NOTICE_ID++;
		}
	}
	private void HBPush(String msgs, Context context) {
		HBPush(msgs,context,"");
	}
	void HBPush(String msgs, Context context, String josn){
		App.getInstance().Log.d(msgs);
		App.getInstance().Log.d(josn);
		if (msgs != null && josn != null) {
			// Both stay 0 unless parsing succeeds. For example, {"type":2,"newsid":15} opens item
			// 15, while {"type":2} throws at getInt("newsid"), resets type and opens nothing.
			int type = 0, newsid = 0;
			try {
				JSONObject obj = new JSONObject(josn);
				type = obj.getInt("type");
				newsid = obj.getInt("newsid");
			} catch (JSONException e) {
				type = 0;
			}
			if (newsid != 0) {
				Intent intent = new Intent(context, MainActivity_.class);
				// 将要发送过去的数据封装到intent对象里面去
				intent.putExtra("title", msgs);
				intent.putExtra("type", type);
				intent.putExtra("newsid", newsid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}
}
