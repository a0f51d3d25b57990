/*
 * Shows the user's orders filtered by state through a radio group, with pull-to-refresh paging,
 * and lets the user select and delete orders. The text of the other button doubles as the mode
 * flag: 编辑 means browsing, and 删除 means edit mode, in which the filter buttons are disabled and
 * adapter.setEdit(true) has been called. back, other and deleteOrder switch between the two modes,
 * and a successful delete clears the adapter's order list and reloads page 1. The refresh, tab and
 * delete paths set the shared pageIndex field before calling getOrderList, whose callbacks read
 * it.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityOrderDetails_;
import com.fenvatro.hbrb.adapter.OrderListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetOrderList;
import com.fenvatro.hbrb.requestbean.BeanSetOrderDelete;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的订单
 * 
 * @ClassName ActivityOrder
 */
@EActivity(R.layout.activity_order)
public class ActivityOrder extends FragmentActivity {
	@ViewById
	PullToRefreshLayout refresh_view;
	@ViewById
	TextView title, other, delete, errorTip;
	@ViewById
	ListView content_view;
	@ViewById
	RadioGroup radioGroup;
	@ViewById
	RadioButton all, nonPay, payed, comment, refund;

	/**
	 * Indexed in radio-button order: all, nonPay, payed, comment, refund. The empty string asks
	 * for orders in every state.
	 */
	String[] orderstate = { "", "0", "3", "4", "-3" };
	int pageSize = 20, pageIndex = 1;
	List<GetOrderListBean> orderListBeansAll = new ArrayList<GetOrderListBean>();

	OrderListAdapter adapter;
	/**
	 * The current filter is sent with every page request and is changed only by
	 * radioGroupListener.
	 */
	String state = "";
	boolean isEdit;

	@AfterViews
	void afterVew() {
		title.setText("我的订单");
		other.setText("编辑");
		other.setTextSize(16);
		other.setTextColor(getResources().getColor(R.color.textGray));
		delete.setVisibility(View.GONE);
		other.setVisibility(View.VISIBLE);
		all.setChecked(true);
		adapter = new OrderListAdapter(this, this, 0);
		content_view.setAdapter(adapter);
		content_view.setOnItemClickListener(new mOnItemClickListener());
		refresh_view.requestLayout();
		refresh_view.setOnRefreshListener(new refreshListener());
		radioGroup.setOnCheckedChangeListener(new radioGroupListener());
		getOrderList(1);
	}

	public void getOrderList(int pageIndex) {
		BeanGetOrderList beanGetOrderList = new BeanGetOrderList();
		beanGetOrderList.userid = App.getInstance().getUser_2().userid;
		beanGetOrderList.orderstate = state;
		beanGetOrderList.pageIndex = pageIndex;
		beanGetOrderList.pageSize = pageSize;
		App.getInstance().requestJsonData(beanGetOrderList,
				new orderListListener(), new errorListener());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Falls back to row 1 when the result carries no position extra.
			int position = data.getIntExtra("position", 1);
			adapter.updateItemView(position, content_view);
		}
	}

	@Click
	void back() {
		// Comparing the button text selects the mode. In edit mode, back leaves edit mode and
		// clears the adapter's order list instead of closing the screen.
		if (other.getText().equals("编辑")) {
			finish();
		} else {
			other.setText("编辑");
			all.setEnabled(true);
			nonPay.setEnabled(true);
			payed.setEnabled(true);
			comment.setEnabled(true);
			refund.setEnabled(true);
			adapter.getOrderList().clear();
			adapter.setEdit(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Click
	void other() {
		if (other.getText().equals("编辑")) {
			other.setText("删除");
			isEdit = true;
			adapter.setEdit(isEdit);
			adapter.notifyDataSetChanged();
			all.setEnabled(false);
			nonPay.setEnabled(false);
			payed.setEnabled(false);
			comment.setEnabled(false);
			refund.setEnabled(false);
		} else if (other.getText().equals("删除")) {
			// A non-null but empty adapter order list means nothing is selected, so the user is
			// told to pick orders. Otherwise a confirmation dialog calls deleteOrder on 确定.
			if (adapter.getOrderList() != null
					&& adapter.getOrderList().size() == 0) {
				ToastUtil.showToast("请选择要删除的订单");
			} else {
				new AlertDialog.Builder(this)
						.setTitle("温馨提示")
						.setMessage("确定删除订单？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										deleteOrder();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create().show();
			}
		}
	}

	public void deleteOrder() {
		// The screen leaves edit mode and the filters come back before anything is sent, whether
		// or not the user is logged in.
		other.setText("编辑");
		all.setEnabled(true);
		nonPay.setEnabled(true);
		payed.setEnabled(true);
		comment.setEnabled(true);
		refund.setEnabled(true);
		StringBuilder orderid = new StringBuilder();
		if (App.getInstance().isLogin()) {
			BeanSetOrderDelete bean = new BeanSetOrderDelete();
			bean.userid = App.getInstance().getUser_2().userid;
			// Each id is prefixed with a comma, and replaceFirst then strips the first one: ids 12
			// and 15 give ",12,15" and then "12,15".
			for (int i = 0; i < adapter.getOrderList().size(); i++) {
				orderid.append(",").append(((GetOrderListBean) adapter.getOrderList().get(i)).orderid);
			}
			bean.orderid = orderid.toString().replaceFirst(",", "");
			App.getInstance().requestJsonData(ActivityOrder.this, bean,
					new OrderDelete());
		} else {
			// When not logged in, the login prompt is shown and no delete request is sent.
			DialogGoLogin.Dialog(this);
		}
	}

	class OrderDelete implements Response.Listener<BaseBean<SmsSendcodeBean>> {
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data != null && response.data.size() > 0) {
					ToastUtil.showToast(response.data.get(0).msg);
					// After a delete with a non-empty reply, the selection is cleared, edit
					// display is turned off, and page 1 of the current filter is requested again.
					adapter.getOrderList().clear();
					pageIndex = 1;
					adapter.setEdit(false);
					getOrderList(pageIndex);
					int state = response.data.get(0).state;
				}
			}

		}
	}

	class orderListListener implements Response.Listener<BaseBean<GetOrderListBean>> {

		@Override
		public void onResponse(BaseBean<GetOrderListBean> response) {
			if (pageIndex == 1)
				refresh_view.refreshFinish(0);
			else
				refresh_view.loadmoreFinish(0);
			if (response.verification) {
				if (pageIndex == 1)
					orderListBeansAll = response.data;
				else
					orderListBeansAll.addAll(response.data);

				adapter.addAll(orderListBeansAll);
				errorTip.setVisibility(response.total == 0 && pageIndex == 1 ? View.VISIBLE
						: View.GONE);
				// The edit button stops responding when the first page is empty, so edit mode
				// cannot start with no orders.
				other.setClickable(response.total == 0 && pageIndex == 1 ? false
						: true);
			}
		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (pageIndex == 1)
				refresh_view.refreshFinish(1);
			else
				refresh_view.loadmoreFinish(1);
		}
	}

	class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any tab change restarts paging at page 1. An unrecognised id keeps the previous
			// state but still reloads.
			pageIndex = 1;
			switch (checkedId) {
			case R.id.all:
				state = orderstate[0];
				break;
			case R.id.nonPay:
				state = orderstate[1];
				break;
			case R.id.payed:
				state = orderstate[2];
				break;
			case R.id.comment:
				state = orderstate[3];
				break;
			case R.id.refund:
				state = orderstate[4];
				break;
			default:
				break;
			}
			getOrderList(pageIndex);
		}

	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pageIndex = 1;
			getOrderList(pageIndex);
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// Same full-page rule as in load-more elsewhere: 20 loaded orders request page 2, and
			// 25 show the all-loaded toast.
			if (orderListBeansAll.size() % pageSize == 0) {
				pageIndex = orderListBeansAll.size() / pageSize + 1;
				getOrderList(pageIndex);
			} else {
				ToastUtil.showToast("已经全部加载完");
				refresh_view.loadmoreFinish(0);
			}
		}
	}

	class mOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes orderListBeansAll, the same list last handed to the adapter, and
			// that order's orderid is passed to the details screen as "orderId".
			ActivityOrderDetails_.intent(ActivityOrder.this)
					.extra("orderId", orderListBeansAll.get(position).orderid)
					.start();
		}
	}
}
