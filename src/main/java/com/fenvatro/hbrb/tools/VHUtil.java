package com.fenvatro.hbrb.tools;

import android.util.SparseArray;
import android.view.View;

/**
 * <p>Title:ViewHolder 复用</p>
 */
public class VHUtil {

	public static class ViewHolder {
		/**
		 * 在 convertView 的 tag 里按 id 缓存子 View，复用的行不再 findViewById
		 */
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}
}
