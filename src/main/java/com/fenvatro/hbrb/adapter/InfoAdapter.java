/*
 * Lists institution info items as rows with an image, a title and a release time. addData replaces
 * the list and records an ismediaself value. A row tap opens one of two detail activities with the
 * item's infoid, and that value decides which one. The image size is recomputed on every bind, not
 * only when a row is inflated.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfo_;
import com.fenvatro.hbrb.activityNews.ActivityInfodetail_;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends BaseAdapter {
	private List<GetinstitutionsInfolistBean> list = new ArrayList<GetinstitutionsInfolistBean>();

	@Override
	public int getCount() {
		// The list starts empty, so a new adapter shows no rows until addData is called.
		return list.size();
	}

	@Override
	public GetinstitutionsInfolistBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_info_item, parent, false);
		// A new listener on each bind ties a recycled row to the position it shows now.
		convertView.setOnClickListener(new itemClick(parent.getContext(), position));

		ImageView img = VHUtil.ViewHolder.get(convertView, R.id.img);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img
				.getLayoutParams();
		float imgWidthProportion = 0.75f;

		// One quarter of the screen width, with height at 0.75 of it. Example: a 1080px screen
		// gives 270px wide and 202px high, since 202.5 is truncated.
		int imgWidth = App.getScreenWidth()/4;
		// 设置图片宽高
		int imgHeight = (int) (imgWidth * imgWidthProportion);

		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
		TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
		TextView filedname = VHUtil.ViewHolder.get(convertView, R.id.filedname);
		// Rows with a null or empty indeximg hide the image view.
		img.setVisibility(TextUtils.isEmpty(getItem(position).indeximg) ? View.GONE : View.VISIBLE);
		App.getInstance().loader.displayImage(getItem(position).indeximg, img,
				DIOUtil.options(R.drawable.channel_pic_moren));
		title.setText(getItem(position).title);
		// The second text view shows the release time.
		filedname.setText(getItem(position).releasetime);
		return convertView;
	}

	/**
	 * Read at tap time, so a later addData also changes where rows already on screen lead.
	 */
	int ismediaself;
	public void addData(List<GetinstitutionsInfolistBean> list, int ismediaself) {
		this.list = list;
		this.ismediaself = ismediaself;
		notifyDataSetChanged();
	}

	class itemClick implements View.OnClickListener {
		Context context;
		int position;

		public itemClick(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A value of 3 opens ActivityInfodetail_ and any other value opens ActivityInfo_; both
			// get the item's infoid.
			if (ismediaself == 3) {
				ActivityInfodetail_.IntentBuilder_ builder_=new ActivityInfodetail_.IntentBuilder_(context);
				// The item is looked up at tap time in the list the adapter holds then.
				builder_.get().putExtra("infoid", getItem(position).infoid);
				builder_.start();
			} else {
				ActivityInfo_.IntentBuilder_ builder_=new ActivityInfo_.IntentBuilder_(context);
				builder_.get().putExtra("infoid", getItem(position).infoid);
				builder_.start();
			}
		}
	}
}
