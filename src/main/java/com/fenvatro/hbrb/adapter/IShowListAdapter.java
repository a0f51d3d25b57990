/*
 * Shows the posts of the interaction feed. addData replaces the post list. getView binds each
 * row's author, time, body text with clickable topic names, one large image or an image grid,
 * comment and like counts, like state, and a delete button that shows only on the viewer's own
 * posts. Each row's ViewHolder also handles its clicks. Share, comment and like taps go by
 * position to the fragment's listeners, and body taps open the post detail screen. Delete asks for
 * confirmation and sends a request through the app; on success the row is removed and broadcasts
 * report the change.
 */
package com.fenvatro.hbrb.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityIShowContent_;
import com.fenvatro.hbrb.activityMove.ActivityMoveContentPicture_;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.requestbean.BeanSetInteractList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.staticvalues.StaticValues;
import com.fenvatro.hbrb.thread.ShowLinkHandler;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IShowListAdapter extends BaseAdapter {
	/**
	 * Replaced by reference in addData and setArray; positions held by click handlers index into
	 * whichever list is current when they run.
	 */
	List<GetInteractListBean> array = new ArrayList<GetInteractListBean>();

	Context mContext;

	FragmentMoveIShow.MyShareListener mShareListener;
	FragmentMoveIShow.MyCommentListener mCommentListener;
	FragmentMoveIShow.MyLikeListener mLikeListener;

	GetInteractColumnlist interactColumnListBean;

	/**
	 * When true, a successful delete also broadcasts the removed position to the RECEIVERACTION
	 * action.
	 */
	boolean isShowList;
	String RECEIVERACTION;

	public IShowListAdapter(Context context, FragmentMoveIShow.MyShareListener shareListener,
			FragmentMoveIShow.MyCommentListener commentListener, FragmentMoveIShow.MyLikeListener likeListener,
			GetInteractColumnlist interactColumnListBean, boolean isShowList,
			String RECEIVERACTION) {
		this.mShareListener = shareListener;
		this.mCommentListener = commentListener;
		this.mLikeListener = likeListener;
		this.mContext = context;
		this.interactColumnListBean = interactColumnListBean;
		this.isShowList = isShowList;
		this.RECEIVERACTION = RECEIVERACTION;
	}

	@Override
	public int getCount() {
		return array != null ? array.size() : 0;
	}

	@Override
	public GetInteractListBean getItem(int arg0) {
		return array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id.
		return arg0;
	}

	public void addData(List<GetInteractListBean> list) {
		// Replaces rather than appends; a null list gives a count of zero.
		array = list;
		notifyDataSetChanged();
	}

	/**
	 * One holder per inflated row, stored as the view's tag. getView refreshes position, context
	 * and bean on every bind, so clicks act on the post the row shows now.
	 */
	private class ViewHolder implements View.OnClickListener {
		private CircularImage img_head;
		private TextView name;
		private TextView time;
		private LinearLayout layout;
		private TextView detailsIShow;
		private TextView moreDetails;
		private ImageView img_big;
		private NoScrollGridView gridview;
		private LinearLayout share_layout;
		private LinearLayout comment_layout;
		private LinearLayout like_layout;
		private TextView comment_num;
		private TextView like_num;
		private TextView delete;
		private ImageView praise_img;
		int position;

		Context context;
		GetInteractListBean bean;

		IShowGridViewAdapter mGridViewAdapter;

		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped child; the holder is registered on six of them at
			// the end of getView.
			switch (v.getId()) {
			case R.id.share_layout:
				mShareListener.OnClick(position);
				break;
			case R.id.comment_layout:
				mCommentListener.OnClick(position);
				break;
			case R.id.praise_layout:
				mLikeListener.OnClick(position);
				break;
			case R.id.layout:
			// The row container and the body text both open the detail screen, passing the post
			// bean, the column bean and the position.
			case R.id.details:
				ActivityIShowContent_.IntentBuilder_ intentBuilder_ = new ActivityIShowContent_.IntentBuilder_(
						mContext);
				intentBuilder_.get().putExtra("getInteractListBean",
						array.get(position));
				intentBuilder_.get().putExtra("GetInteractColumnlist",
						interactColumnListBean);
				intentBuilder_.get().putExtra("position", position);

				intentBuilder_.start();
				break;
			case R.id.delete:

				// The dialog is built on the context stored at the last bind.
				new AlertDialog.Builder(context)
						.setTitle("提示")
						.setMessage("确定删除该条信息吗？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								// The progress dialog opened here is closed by setListListener on
								// any response or by errorListener on failure.
								PDUtil.showProgressDialog(context);

								BeanSetInteractList mBean = new BeanSetInteractList();
								// The request names the post by its sourceid and its poster by the
								// bean's userid.
								mBean.releaseuid = bean.userid;
								mBean.sourceid = bean.sourceid;

								// The position is captured at confirm time; the success handler
								// removes that index from the list the adapter holds then.
								App.getInstance().requestJsonData(mBean, new setListListener(context,position), new errorListener());
							}
						}).show();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Handles the delete reply. A post counts as deleted only when verification is true and the
	 * first data entry has state 1: the row is removed, the list refreshes and broadcasts go out.
	 * The first entry's msg is toasted whether the state is 1 or not. Nothing is shown when
	 * verification is false or data is empty.
	 */
	class setListListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {
		int position;
		Context context;

		public setListListener(Context context, int position) {
			this.position = position;
			this.context = context;
		}
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> arg0) {
			// The progress dialog is closed on every response.
			PDUtil.dissmissProgressDialog();
			if (arg0.verification) {
				if (arg0.data != null && arg0.data.size() > 0) {
					if (arg0.data.get(0).state == 1) {
						array.remove(position);
						notifyDataSetChanged();
						if (isShowList) {
							Intent intent = new Intent(
									RECEIVERACTION);
							intent.putExtra("adapter", position);
							context.sendBroadcast(intent);
						}
						// Sent on every successful delete, with list set to 1, whatever isShowList
						// is.
						Intent intents = new Intent("FragmentMoveIShow");
						intents.putExtra("list", 1);
						context.sendBroadcast(intents);
					}
					ToastUtil.showToast(arg0.data.get(0).msg);
				}
			}
		}

	}

	/**
	 * A network error only closes the progress dialog; no message is shown and the row stays.
	 */
	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError arg0) {
			PDUtil.dissmissProgressDialog();
		}
	}

	/**
	 * The avatar placeholder differs from the placeholder used for the large post image.
	 */
	DisplayImageOptions options_head = DIOUtil
			.options(R.drawable.bg_user_icon);

	DisplayImageOptions options_big = DIOUtil.options(R.drawable.moren_icon);

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_ishow_list_item, null);
			viewholder = new ViewHolder();
			viewholder.img_head = (CircularImage) convertView
					.findViewById(R.id.img_head);
			viewholder.name = (TextView) convertView.findViewById(R.id.name);
			viewholder.time = (TextView) convertView.findViewById(R.id.time);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewholder.detailsIShow = (TextView) convertView
					.findViewById(R.id.details);
			viewholder.img_big = (ImageView) convertView
					.findViewById(R.id.img_big);
			viewholder.gridview = (NoScrollGridView) convertView
					.findViewById(R.id.gridview);
			viewholder.share_layout = (LinearLayout) convertView
					.findViewById(R.id.share_layout);
			viewholder.comment_layout = (LinearLayout) convertView
					.findViewById(R.id.comment_layout);
			viewholder.like_layout = (LinearLayout) convertView
					.findViewById(R.id.praise_layout);
			viewholder.comment_num = (TextView) convertView
					.findViewById(R.id.comment_num);
			viewholder.like_num = (TextView) convertView
					.findViewById(R.id.praise_num);
			viewholder.praise_img = (ImageView) convertView
					.findViewById(R.id.praise_img);
			viewholder.delete = (TextView) convertView
					.findViewById(R.id.delete);
			viewholder.moreDetails = (TextView) convertView
					.findViewById(R.id.moreDetails);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewholder.img_head
					.getLayoutParams();
			// The avatar is a square whose side is ISHOW_SMALL_HEAD_IMG times the screen width.
			int imgWidth = (int) (App.getScreenWidth() * StaticValues.ISHOW_SMALL_HEAD_IMG);
			int imgHeight = imgWidth;

			layoutParams.width = imgWidth;
			layoutParams.height = imgHeight;

			layoutParams = (LinearLayout.LayoutParams) viewholder.img_big
					.getLayoutParams();
			// The large image spans the screen less 20dp, with its height in the ISHOW_BIG_IMG
			// ratio to its width. Example: a 1080px screen at density 3 gives 1020px wide.
			layoutParams.width = App.getScreenWidth()
					- DisplayUtil.dp2px(convertView.getContext(), 20);
			layoutParams.height = (int) (layoutParams.width * StaticValues.ISHOW_BIG_IMG);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final GetInteractListBean bean = array.get(position);

		// 姓名
		viewholder.name
				.setText(bean.username == null || bean.username.length() < 1 ? StaticValues.ISHOW_NO_NAME
						: bean.username);

		viewholder.time.setText(bean.addtime);

        /*将正文中的话题名替换为可点击的链接*/
        if (bean.topics != null && bean.topics.size()>0){
            // Cleared first. A topic with an empty name sets the plain details in its pass
            // instead.
            viewholder.detailsIShow.setText("");
            String details = bean.details;
            // Each pass rebuilds the whole text from the running string and calls setText again,
            // so the text shown is the one set by the last pass.
            for (int i=0;i<bean.topics.size();i++){
                String topicname = bean.topics.get(i).topicname;
                if (!TextUtils.isEmpty(topicname)){
                    // Pattern.quote and quoteReplacement make the topic name match literally, so
                    // characters such as + or $ in a name are not read as regex syntax.
                    Pattern pat = Pattern.compile(Pattern.quote(topicname));
                    Matcher mat=pat.matcher(details);
                    // Example: details "go #run# now" with topic "#run#" becomes "go
                    // <a><mxgsa>#run#</font></mxgsa></a> now". Html.fromHtml has no built-in
                    // handling for mxgsa, so it passes that tag to the ShowLinkHandler tag
                    // handler.
                    StringBuilder sbr = new StringBuilder("<a><mxgsa>");
                    sbr.append(topicname).append("</font></mxgsa></a>");
                    String sb = mat.replaceAll(Matcher.quoteReplacement(sbr.toString()));
                    viewholder.detailsIShow.setText(Html.fromHtml(sb, null, new ShowLinkHandler(parent.getContext(), bean.topics.get(i).topicid, interactColumnListBean)));
                    // The tagged text is kept locally, so the bean keeps its plain text.
                    details = sb;
                }else{
                    viewholder.detailsIShow.setText(bean.details);
                }
            }
        }else {
            viewholder.detailsIShow.setText(bean.details);
        }
		// 添加点击路径后，响应TextView的 ·onTouchEvent() 方法
		viewholder.detailsIShow.setMovementMethod(LinkMovementMethod.getInstance());
		// Null or empty details hide the text view.
		if (TextUtils.isEmpty(bean.details))
			viewholder.detailsIShow.setVisibility(View.GONE);
		else {
			viewholder.detailsIShow.setVisibility(View.VISIBLE);
		}

		ViewTreeObserver vto = viewholder.detailsIShow.getViewTreeObserver();
		final ViewHolder holder = viewholder;
		// Line count is known only after layout. Text of six or more lines is cut to six and shows
		// the more link. A listener is added on every bind and removes itself after its first pass.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				holder.detailsIShow.getViewTreeObserver().removeOnPreDrawListener(this);
				int lineCount = holder.detailsIShow.getLineCount();
				// Example: 8 laid-out lines are capped at 6 and the more link shows; 5 lines hide
				// it. The six-line cap is not lifted on later binds of a recycled row.
				if (lineCount >= 6) {
					holder.detailsIShow.setMaxLines(6);
					holder.moreDetails.setVisibility(View.VISIBLE);
				}
				else {
					holder.moreDetails.setVisibility(View.GONE);

				}
				// Returning true lets the current frame draw.
				return true;
			}
		});

		App.getInstance().loader.displayImage(bean.portrait,
				viewholder.img_head, options_head);
		// Exactly one image uses the large view. Any other count, including zero, uses the grid.
		if (bean.image.size() == 1) {
			viewholder.gridview.setVisibility(View.GONE);
			viewholder.img_big.setVisibility(View.VISIBLE);
			App.getInstance().loader.displayImage(bean.image.get(0), viewholder.img_big,
					options_big);

			viewholder.img_big.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityMoveContentPicture_.IntentBuilder_ intentBuilder_=new ActivityMoveContentPicture_.IntentBuilder_(mContext);
					intentBuilder_.get().putExtra("pictureUrl", bean.image.get(0));
					// The full image list is passed so the viewer can show the other images as
					// well.
					intentBuilder_.get().putExtra("objImgUrl", (Serializable)bean.image);
					intentBuilder_.start();
				}
			});
		} else {
			viewholder.gridview.setVisibility(View.VISIBLE);
			viewholder.img_big.setVisibility(View.GONE);
			// A fresh grid adapter is built on each bind because addAll appends; reusing the
			// holder's adapter would add these images to the previous row's.
			viewholder.mGridViewAdapter = new IShowGridViewAdapter();
			viewholder.gridview.setAdapter(viewholder.mGridViewAdapter);
			viewholder.mGridViewAdapter.addAll(array.get(position).image);
		}
		// Concatenating with an empty string passes text, not a number, to setText.
		viewholder.comment_num.setText(bean.Commentcount + "");
		viewholder.like_num.setText(bean.Praisecount + "");
		// Only isparised equal to 1 shows the liked icon; any other value shows the plain one.
		if (bean.isparised==1) {
			viewholder.praise_img.setBackgroundResource(R.drawable.wx_like_h);
		} else {
			viewholder.praise_img.setBackgroundResource(R.drawable.wx_like);
		}
		// userId stays 0 when logged out, and 0 counts as no user, so delete shows only for a
		// logged-in user on their own post.
		int userId = 0;
		if (App.getInstance().isLogin()) {
			userId = App.getInstance().getUser_2().userid;
		}
		if (userId!=0) {
			if (userId==array.get(position).userid) {
				viewholder.delete.setVisibility(View.VISIBLE);
			} else {
				viewholder.delete.setVisibility(View.GONE);
			}
		} else {
			viewholder.delete.setVisibility(View.GONE);
		}

		// The holder is updated after the views are bound and is then set as the click listener on
		// every tappable part of the row.
		viewholder.position = position;
		viewholder.context = parent.getContext();
		viewholder.bean = array.get(position);
		viewholder.share_layout.setOnClickListener(viewholder);
		viewholder.comment_layout.setOnClickListener(viewholder);
		viewholder.like_layout.setOnClickListener(viewholder);
		viewholder.layout.setOnClickListener(viewholder);
		viewholder.delete.setOnClickListener(viewholder);
		viewholder.detailsIShow.setOnClickListener(viewholder);
		return convertView;
	}

	public List<GetInteractListBean> getArray() {
		return array;
	}

	/**
	 * Replaces the list without refreshing; the caller must call notifyDataSetChanged.
	 */
	public void setArray(List<GetInteractListBean> array) {
		this.array = array;
	}


}
