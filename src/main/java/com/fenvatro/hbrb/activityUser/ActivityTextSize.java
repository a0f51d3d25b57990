/*
 * Text-size picker that lists the labels from text_size and, on a tap, returns the matching number
 * from text_size_num as the "sizePosition" extra with RESULT_OK. ActivitySetting reads that extra
 * as the new point size. Every exit, including back, broadcasts "FragmentNewsList" from onDestroy.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.IntArrayRes;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_textsize)
public class ActivityTextSize extends SwipeBackBaseActivity {
	@StringArrayRes
	String[] text_size;
	@IntArrayRes
	int[] text_size_num;
	@ViewById
	TextView title;
	@ViewById
	ListView list_setting;

	@AfterViews
	void afterViews() {
		title.setText("字号");
		list_setting.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
		list_setting.setDividerHeight(1);
		list_setting.setAdapter(new TextSettingListAdapter());
	}

	@ItemClick
	void list_setting(int position) {
		Intent intent = new Intent();
		// The same position indexes both arrays, so text_size_num needs at least as many entries
		// as text_size has rows.
		intent.putExtra("sizePosition", text_size_num[position]);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Click
	void back() {
		finish();
	}

	private class TextSettingListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from text_size alone.
			return text_size.length;
		}

		@Override
		public String getItem(int position) {
			return text_size[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its tagged holder; only a fresh row is inflated and tagged.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_textsize_item, parent, false);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.text_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(text_size[position]);
			return convertView;
		}

		// 避免重复布局初始化，节约内存
		private class ViewHolder {
			TextView tv;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is sent on every close, whether or not a size was chosen.
		Intent intent = new Intent("FragmentNewsList");
		sendBroadcast(intent);
	}

}
