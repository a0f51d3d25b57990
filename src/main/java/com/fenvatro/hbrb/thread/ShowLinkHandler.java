/*
 * Html.TagHandler that turns text inside custom mxgsa tags into a blue clickable span without
 * underline. handleTag records the output length at the opening tag in sIndex and at the closing
 * tag in eIndex, then spans that range, so the two fields carry state between paired calls.
 * Clicking the span opens the topic detail screen with the topicid and column bean given to the
 * constructor.
 */
package com.fenvatro.hbrb.thread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityInteractTopicDetail_;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;

import org.xml.sax.XMLReader;

/**
 * 
 * 添加⾃自定义风格
 * 
 */

public class ShowLinkHandler implements Html.TagHandler {
	private Context context;
	String topicid;
	GetInteractColumnlist interactColumnListBean;

	public ShowLinkHandler(Context context, String topicid,
			GetInteractColumnlist interactColumnListBean) {
		super();
		this.context = context;
		this.topicid = topicid;
		this.interactColumnListBean = interactColumnListBean;
	}

	/**
	 * Only one start is kept, so a nested opening tag overwrites it and the outer span starts at
	 * the inner tag.
	 */
	private int sIndex = 0;// 记录开始标签的位置
	private int eIndex = 0;// 记录结束标签的位置

	@SuppressLint("DefaultLocale")
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// ⾃自定义标签名称要和span中相同
		String mxgsa = "mxgsa";
		// Lower-cased because tag names may arrive in any case; other tags pass through untouched.
		if (tag.toLowerCase().equals(mxgsa)) {
			if (opening) {// 判断是否为开始标签
				sIndex = output.length();// 记录开始标签在其所在html文本中的位置
			} else {// 结束标签
				eIndex = output.length();
				// Example: for "see <mxgsa>topic</mxgsa>", sIndex is 4 and eIndex 9, so exactly
				// "topic" is spanned; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
				// outside the span.
				output.setSpan(new MxgsaSpan(), sIndex, eIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * 清除下划线并添加点击事件
	 * 
	 * 
	 */
	private class MxgsaSpan extends ClickableSpan implements View.OnClickListener {
		/**
		 * 点击事件在这⾥里里处理理
		 */
		@Override
		public void onClick(View widget) {
			// Both extras go onto the builder's intent before start; the column bean needs a
			// matching putExtra overload, such as Serializable, to compile.
			ActivityInteractTopicDetail_.IntentBuilder_ builder = ActivityInteractTopicDetail_
					.intent(context);
			builder.get().putExtra("id", topicid);
			builder.get().putExtra("GetInteractColumnlist",
					interactColumnListBean);
			builder.start();
		}

		/**
		 * 更改⽂文字颜⾊色
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Colors the link text blue and drops the underline that super.updateDrawState turns
			// on.
			ds.setColor(context.getResources().getColor(R.color.color_blue));
			ds.setUnderlineText(false);// 去除下划线
		}
	}

}
