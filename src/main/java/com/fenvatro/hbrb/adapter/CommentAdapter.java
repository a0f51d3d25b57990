/*
 * Feeds an expandable list of news comments. Each group is one GetDiscussListBean, and its
 * children are the entries of that bean's parentcomment list. addAll swaps in a new list and a
 * mode flag, then notifies the list so it calls getGroupView and getChildView again. When
 * isInstituComment is 1, group rows hide the hot/new badge and the like count; child rows always
 * show their like count. Row views are recycled through holder objects stored as view tags.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/*  
 * 新闻评论 适配器
 */
public class CommentAdapter extends BaseExpandableListAdapter implements java.io.Serializable {

	/**
	 * Held by reference: addAll assigns the caller's list rather than copying it, so later changes
	 * to that list appear on the next refresh.
	 */
	List<GetDiscussListBean> discussList = new ArrayList<GetDiscussListBean>();

	/**
	 * Mode flag, set only by addAll. A value of 1 turns off the badge and like count on group
	 * rows; any other value keeps them.
	 */
	int isInstituComment;

	/**
	 * Shows the pinglun_photo placeholder while loading, for an empty URI and on failure. Caches
	 * in memory and on disk, and decodes as RGB_565, which uses two bytes per pixel and has no
	 * alpha.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pinglun_photo)
			.showImageForEmptyUri(R.drawable.pinglun_photo)
			.showImageOnFail(R.drawable.pinglun_photo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	@Override
	public int getGroupCount() {
		return discussList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's parentcomment list must be non-null, because its size is read directly.
		return discussList.get(groupPosition).parentcomment.size();
	}

	@Override
	public GetDiscussListBean getGroup(int groupPosition) {
		return discussList.get(groupPosition);
	}

	@Override
	public GetDiscussListBean.parentcomment getChild(int groupPosition, int childPosition) {
		return discussList.get(groupPosition).parentcomment.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		groupHolder holder;
		if (convertView == null) {
			holder = new groupHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_group, parent,false);
			holder.head = (CircularImage) convertView.findViewById(R.id.head);
			holder.ishot = (ImageView) convertView.findViewById(R.id.ishot);

			// Makes the avatar a square matching the placeholder drawable's intrinsic width. This
			// runs once, when the row is inflated, and needs head's layout params to be
			// LinearLayout params.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
			layoutParams.width = parent.getContext().getResources().getDrawable(R.drawable.pinglun_photo).getIntrinsicWidth();
			layoutParams.height = layoutParams.width;

			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.discusstime = (TextView) convertView.findViewById(R.id.discusstime);
			holder.ding = (TextView) convertView.findViewById(R.id.ding);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (groupHolder) convertView.getTag();
		}
		
		/*荐/热评显示*/
		if (isInstituComment == 1) {
			holder.ishot.setVisibility(View.GONE);
		} else {
			// Only the first group gets a badge: hot_comment when its ishot is true, otherwise
			// new_comment. Every other group gets resource 0, which clears the background, so a
			// recycled first-row badge does not linger.
			holder.ishot.setBackgroundResource(groupPosition == 0 ? (getGroup(groupPosition).ishot ? R.drawable.hot_comment
							: R.drawable.new_comment)
							: 0);
		}
		
		App.getInstance().loader.displayImage(getGroup(groupPosition).portrait,holder.head, options);
		// A null or empty username is shown as 游客.
		holder.username.setText(TextUtils.isEmpty(getGroup(groupPosition).username) ? "游客": getGroup(groupPosition).username);
		holder.discusstime.setText(getGroup(groupPosition).discusstime);
		holder.comment.setText(getGroup(groupPosition).comment);
		/*机构评论不显示 点赞*/
		if (isInstituComment == 1) {
			holder.ding.setVisibility(View.GONE);
		} else {
			// Appends 赞 to the support count, so 12 becomes 12赞.
			holder.ding.setText(getGroup(groupPosition).support+ "赞");
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		childHolder holder;
		if (convertView == null) {
			holder = new childHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_comment_child, parent,false);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.discusstime = (TextView) convertView.findViewById(R.id.discusstime);
			holder.comment = (TextView) convertView.findViewById(R.id.comment);
			holder.ding = (TextView) convertView.findViewById(R.id.ding);
			convertView.setTag(holder);
		} else {
			holder = (childHolder) convertView.getTag();
		}
		// Uses the same 游客 fallback as group rows; child rows never hide the like count.
		holder.username.setText(TextUtils.isEmpty(getChild(groupPosition,childPosition).username) ? "游客": getChild(groupPosition, childPosition).username);
		holder.discusstime.setText(getChild(groupPosition, childPosition).discusstime);
		holder.comment.setText(getChild(groupPosition, childPosition).comment);
		holder.ding.setText(getChild(groupPosition, childPosition).support + "赞");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Replaces the data and the mode together before notifying, so both take effect in the same
	 * redraw.
	 */
	public void addAll(List<GetDiscussListBean> discussList,int isInstituComment) {
		this.discussList = discussList;
		this.isInstituComment = isInstituComment;
		notifyDataSetChanged();
	}

	/**
	 * Caches the group row's views so that a recycled row skips findViewById.
	 */
	private class groupHolder {
		TextView username, discusstime, ding, comment;
		CircularImage head;
		ImageView ishot;
	}

	/**
	 * Caches the child row's views; there is no avatar or badge here.
	 */
	private class childHolder {
		TextView username, discusstime, ding, comment;
	}

}
