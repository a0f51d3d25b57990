/*
 * Fills a grid with up to nine picture URLs. addAll appends URLs to mList and refreshes. getView
 * sizes each new cell from the screen width and loads its image through the app-wide loader.
 * Tapping a cell opens the picture activity with the tapped URL and the whole URL list. A static
 * helper crops a bitmap to its centred square.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveContentPicture_;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IShowGridViewAdapter extends BaseAdapter {

	private static class ViewHolder {
		private ImageView img;
		int position;
	}

	ArrayList<String> array = new ArrayList<String>();

	@Override
	public int getCount() {
		// The count is capped at nine: a list of 12 URLs shows 9 cells and a list of 4 shows 4, so
		// entries past the ninth are never bound.
		return mList == null ? 0 : mList.size() <= 9 ? mList.size() : 9;

	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	List<String> mList = new ArrayList<String>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);
	public void addAll(List<String> list) {
		if (mList == null) {
			mList = list;
		} else {
			// Appends rather than replaces, so two calls on one adapter show both batches; callers
			// that rebind must use a new adapter.
			mList.addAll(list);
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_ishow_gridview_item, null);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView
					.findViewById(R.id.img);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewholder.img
					.getLayoutParams();
			int imgWidth = App.getScreenWidth();
			float imgWidthProportion = 0.75f;
			// Three cells share the screen width less 40dp. Example: a 1080px screen at density 3
			// loses 120px, giving (1080-120)/3 = 320px wide and 320*0.75 = 240px high.
			imgWidth = (imgWidth - DisplayUtil.dp2px(
					convertView.getContext(), 40)) / 3;
			// 设置图片宽高
			int imgHeight = (int) (imgWidth * imgWidthProportion);
			layoutParams.width = imgWidth;
			layoutParams.height = imgHeight;
			// Sizing runs only when a cell is first inflated; recycled cells keep the size set
			// here.
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final String bean = mList.get(position);
		viewholder.position = position;
		viewholder.img.setTag(bean);
		viewholder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				array = (ArrayList<String>) mList;
				ActivityMoveContentPicture_.IntentBuilder_ intentBuilder_=new ActivityMoveContentPicture_.IntentBuilder_(parent.getContext());
				// The URL is read from mList at tap time, using the position captured for this
				// bind.
				intentBuilder_.get().putExtra("pictureUrl", mList.get(position));
				intentBuilder_.get().putExtra("objImgUrl", (Serializable)array);
				intentBuilder_.start();
			}
		});
		if (viewholder.img.getTag() != null
				&& viewholder.img.getTag().equals(bean)) {

		}

		App.getInstance().loader.displayImage(bean, viewholder.img, options);

		return convertView;
	}

	/**
	 * 裁剪
	 * 
	 * @param bitmap
	 *            原图
	 * @return 裁剪后的图像
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长
		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;
		// Example: a 400x300 bitmap gives wh=300, retX=50, retY=0, which is the middle 300x300
		// square; a square bitmap comes back at full size.
		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}

}
