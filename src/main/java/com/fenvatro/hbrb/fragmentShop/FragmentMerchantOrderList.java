/*
 * Shows one merchant's orders, filtered by an order state and a goods id, in a pull-to-refresh
 * list that loads 20 orders per request. onCreateView reads the filters from the arguments, and it
 * builds and wires the view only the first time. Refresh and load-more set the shared pageIndex
 * field and then call getOrderList. When the response arrives, its listener reads that same field
 * to decide two things: whether to close the refresh or the load-more indicator, and whether to
 * replace orderListBeansAll or append to it. The adapter reads orderListBeansAll directly.
 */
package com.fenvatro.hbrb.fragmentShop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantOrderList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMerchantOerderList;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FragmentMerchantOrderList extends Fragment {
	/**
	 * Keeps the inflated view across onCreateView calls, so the loaded rows and the list position
	 * survive when the fragment's view is torn down and shown again.
	 */
	View mView;

	PullToRefreshLayout mPulltoRefresh;
	TextView errorTip;
	ListView listView;
	MerchantOrderListAdapter adapter;
	/**
	 * The response and error listeners read pageIndex when the reply arrives, not when the request
	 * is sent, so it must be set before getOrderList is called.
	 */
	int pageSize = 20, pageIndex = 1;
	String orderstate, goodid;

	/**
	 * Backing list for the adapter: page 1 replaces it and each later page is appended to it.
	 */
	List<GetMerchantOerderList> orderListBeansAll = new ArrayList<GetMerchantOerderList>();

	public FragmentMerchantOrderList() {
	}

	/**
	 * The filters go into the arguments, so a fragment that the system makes again after the
	 * activity is recreated keeps them.
	 */
	public FragmentMerchantOrderList(String orderstate, String goodid) {
		Bundle arguments = new Bundle();
		arguments.putString("orderstate", orderstate);
		arguments.putString("goodid", goodid);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		orderstate = getArguments().getString("orderstate");
		goodid = getArguments().getString("goodid");
		// Later calls reuse the cached view. It is first detached from its old parent, because
		// Android throws if a view that already has a parent is added to another container.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_news_list, container,
					false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		}
		return mView;
	}

	private void initView() {
		mPulltoRefresh = (PullToRefreshLayout) mView
				.findViewById(R.id.refresh_view);
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());

		errorTip = (TextView) mView.findViewById(R.id.errorTip);
		listView = (ListView) mView.findViewById(R.id.content_view);
		adapter = new MerchantOrderListAdapter();
		listView.setAdapter(adapter);

		// Loads the first page straight away; pageIndex already starts at 1, so the listeners
		// treat this reply as a refresh.
		getOrderList(1);

	}

	/**
	 * The parameter shadows the field and only goes into the request; the merchant id comes from
	 * the logged-in user held by App.
	 */
	public void getOrderList(int pageIndex) {
		BeanGetMerchantOrderList orderList = new BeanGetMerchantOrderList();
		orderList.merchantid = App.getInstance().getUser_2().merchantid;
		orderList.goodsid = goodid;
		orderList.orderstate = orderstate;
		orderList.pageIndex = pageIndex;
		orderList.pageSize = pageSize;
		App.getInstance().requestJsonData(orderList, new orderListListener(),
				new errorListener());
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getOrderList(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A full last page means more may follow. For example, 40 rows give 40 % 20 = 0, so
			// page 40 / 20 + 1 = 3 is requested. With 45 rows the last page was short, so the user
			// is told everything is loaded. With 0 rows, page 1 is requested and its reply is
			// handled as a refresh.
			if (orderListBeansAll.size() % pageSize == 0) {
				pageIndex = (orderListBeansAll.size() / pageSize) + 1;
				getOrderList(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				mPulltoRefresh.loadmoreFinish(0);
			}
		}

	}

	class orderListListener implements
			Response.Listener<BaseBean<GetMerchantOerderList>> {

		@Override
		public void onResponse(BaseBean<GetMerchantOerderList> response) {
			// The indicator is closed before the result is checked, so it also stops when
			// verification fails. Success passes 0 and the error path passes 1.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(0);
			} else {
				mPulltoRefresh.loadmoreFinish(0);
			}
			// If verification fails, the list and the empty tip stay as they were.
			if (response.verification) {
				if (pageIndex == 1) {
					// Page 1 replaces the whole list, while later pages are appended. This means a
					// refresh drops rows that were loaded earlier; a page without data empties it.
					orderListBeansAll = response.data != null ? response.data
							: new ArrayList<GetMerchantOerderList>();
				} else {
					orderListBeansAll.addAll(response.data);
				}
				adapter.notifyDataSetChanged();
				System.err.println(response.total);
				// The empty tip shows only when the server reports no orders
				// for the first page.
				errorTip.setVisibility(response.total == 0 && pageIndex == 1 ? View.VISIBLE
						: View.GONE);

			}
		}

	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A network failure leaves the loaded rows in place and only closes the indicator that
			// is active.
			if (pageIndex == 1) {
				mPulltoRefresh.refreshFinish(1);
			} else {
				mPulltoRefresh.loadmoreFinish(1);
			}

		}

	}

	class MerchantOrderListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against the list being null and reports zero rows in that case.
			return orderListBeansAll != null ? orderListBeansAll.size() : 0;
		}

		@Override
		public GetMerchantOerderList getItem(int position) {
			return orderListBeansAll != null ? orderListBeansAll.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each new row view looks up its child views once and keeps them in its tag. Recycled
			// views reuse them without calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_merhcant_orderlist_item, parent, false);
				holder.name = (TextView) convertView.findViewById(R.id.ordername);
				holder.time = (TextView) convertView.findViewById(R.id.orderTime);
				holder.code = (TextView) convertView.findViewById(R.id.orderCode);
				holder.price = (TextView) convertView.findViewById(R.id.count1);
				holder.total = (TextView) convertView.findViewById(R.id.count2);
				holder.state = (TextView) convertView.findViewById(R.id.orderState);
				holder.iv = (ImageView) convertView.findViewById(R.id.pic1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image loads asynchronously, and the shared options supply the placeholder shown
			// while loading, for an empty URI and on failure.
			App.getInstance().loader.displayImage(getItem(position).ProductPic,
					holder.iv, options);
			holder.name.setText(getItem(position).ProductName);
			holder.time.setText("下单时间："+getItem(position).orderstime);
			holder.code.setText("订单编号："+getItem(position).ordersid);
			holder.price.setText(getItem(position).actualprice+"x"+getItem(position).BuyCount);
			// The grey part shows the item count, and the amount is price times count, so a price
			// of 15 with 2 items shows 30.
			holder.total.setText(Html
					.fromHtml("<font color='#858484'>共"
							+ getItem(position).BuyCount + "件      </font> ￥"
							+ getItem(position).actualprice
							* getItem(position).BuyCount));
			// Maps the status code to a label. Codes 4 and 5 share a label, and codes not listed,
			// such as 1, set no text.
			switch (getItem(position).statusid) {
			case 0:
				holder.state.setText("等待付款");
				break;
			case 2:
				holder.state.setText("等待发货");
				break;
			case 3:
				holder.state.setText("未验证");
				break;
			case 4:
				holder.state.setText("已完成");
				break;
			case 5:
				holder.state.setText("已完成");
				break;
			default:
				break;
			}
			return convertView;
		}

		/**
		 * A single options instance is built once per adapter and shared by every row.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_icon) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.moren_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.moren_icon) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();

		private class ViewHolder {
			private TextView code, price, total, state, name, time;
			private ImageView iv;
		}

	}

}
