/*
 * Renders orders with a state label, the first item's name, picture, count and red total, an
 * action button chosen by state, and a checkbox shown in edit mode that collects selected orders
 * in orderList. For an unpaid order the button asks the server for payment fields (payListener),
 * signs them and runs the Alipay PayTask on a worker thread. That thread posts the result to
 * mHandler, and on status "9000" the payment is reported to the server (orderPayListener), which
 * opens the payment success screen and finishes the activity. Rows come from addAll, and
 * updateItemView marks one order as finished.
 */
package com.fenvatro.hbrb.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.AlipayKey;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityGoodsReply_;
import com.fenvatro.hbrb.activityFind.ActivityPaymentSuccess_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetOrderPay;
import com.fenvatro.hbrb.requestbean.BeanTbPayuri;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.TbPayuriBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * Scratch field that each setViewWH call overwrites.
	 */
	LinearLayout.LayoutParams layoutParams;
	boolean isEdit;
	/**
	 * The rows on screen; addAll replaces this list wholesale.
	 */
	List<GetOrderListBean> orderListBeans = new ArrayList<GetOrderListBean>();
	/**
	 * Row position to checkbox state. Reads go through Boolean.TRUE.equals, so a missing key
	 * counts as unchecked.
	 */
	public Map<Integer, Boolean> mCBFlag = new HashMap<Integer, Boolean>();
	/**
	 * Orders currently selected in edit mode, read through getOrderList; setOrderList swaps in
	 * another list.
	 */
	List<GetOrderListBean> orderList = new ArrayList<GetOrderListBean>();
	Activity context;
	/**
	 * When non-null, the review screen is started from this activity instead of context.
	 */
	Activity fragment;
	/**
	 * A value of 1 hides the action button on every row, whatever the state.
	 */
	int show_work;

	public OrderListAdapter(Activity context, Activity fragment, int show) {
		this.context = context;
		this.fragment = fragment;
		this.show_work = show;
		// orderListBeans is still empty here, so this puts no keys.
		initCheckBox();
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public List<GetOrderListBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<GetOrderListBean> orderList) {
		this.orderList = orderList;
	}

	/**
	 * Sets every current position to false in mCBFlag and leaves orderList unchanged.
	 */
	void initCheckBox() {
		for (int i = 0; i < orderListBeans.size(); i++) {
			mCBFlag.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return orderListBeans.size();
	}

	@Override
	public GetOrderListBean getItem(int position) {
		return orderListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_list_item, parent, false);
			holder = new ViewHolder();
			holder.ordername = (TextView) convertView.findViewById(R.id.ordername);
			holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
			holder.count1 = (TextView) convertView.findViewById(R.id.count1);
			holder.count2 = (TextView) convertView.findViewById(R.id.count2);
			holder.work = (TextView) convertView.findViewById(R.id.work);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);

			// Picture is a quarter of the screen width at a 4:3 ratio. For example, 1080 px gives
			// 270 wide and 270*0.75=202.5, truncated to 202 high.
			int imgWidth = (App.getScreenWidth()) / 4;
			int imgHeight = (int) (imgWidth * 0.75);
			holder.pic1 = (ImageView) convertView.findViewById(R.id.pic1);
			setViewWH(holder.pic1, imgWidth, imgHeight);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.position = position;
		holder.orderstate.setText(orderState(getItem(position).orderstate));
		// The listener is replaced before setChecked below, so that check change is handled for
		// this position rather than for the recycled row's earlier one.
		holder.check.setOnCheckedChangeListener(new onItem(position));
		// 动态设置 选择按钮
		if (isEdit) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(Boolean.TRUE.equals(mCBFlag.get(position)));
		} else {
			holder.check.setVisibility(View.GONE);
			// setChecked notifies only on a real change, so a reused box that was checked fires
			// onCheckedChanged(false), which drops this order from orderList.
			holder.check.setChecked(false);
			// 默认为 未选择
			initCheckBox();

		}

		// Only state 0 (pay) and state 4 (review) show the button and bind onItem to it. Every
		// other state hides it, so a recycled row's stale listener can't be tapped.
		switch (getItem(position).orderstate) {
		// 0:等待付款 1:等待确认收款 2:等待发货 3：已发货 4：已收货 5：已完成 -1：用户取消
		// -2:管理员取消 -3:用户申请退款 -4:已退款 -6:申请退货 -7:已退货
		case -3:
			holder.work.setVisibility(View.GONE);
			break;
		case 0:
			holder.work.setVisibility(View.VISIBLE);
			holder.work.setBackgroundResource(R.drawable.fukuan);
			holder.work.setOnClickListener(new onItem(position));
			break;
		case 3:
			holder.work.setVisibility(View.GONE);
			break;
		case 4:
			holder.work.setVisibility(View.VISIBLE);
			holder.work.setBackgroundResource(R.drawable.pingjia);
			holder.work.setOnClickListener(new onItem(position));
			break;
		case 5:
			holder.work.setVisibility(View.GONE);
			break;
		default:
			holder.work.setVisibility(View.GONE);
			break;
		}
		ArrayList<GetOrderListBean.OrderItem> item = orderListBeans.get(position).orderItem;
		// An order with no items leaves name, picture, count and total as they were on the
		// recycled view.
		if (item.size() > 0) {
			holder.ordername.setText(item.get(0).ProductName);
			App.getInstance().loader.displayImage(item.get(0).ProductPic, holder.pic1, DIOUtil.options(R.drawable.gallery_list_default));
			holder.count1.setText("数量:" + item.get(0).BuyCount);
			holder.count2.setText(Html.fromHtml("总价:<font  color='#FF0000'>" + getItem(position).orderamount + "¥</font>"));// 价格红色
		}

		// Runs after the state switch so it overrides whatever visibility that switch set.
		if (show_work == 1) {
			holder.work.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Changes the view's own LinearLayout params in place; the cast requires the picture's parent
	 * to be a LinearLayout.
	 */
	void setViewWH(View view, int imgWidth, int imgHeight) {
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = imgWidth;
		layoutParams.height = imgHeight;
	}

	private class ViewHolder {
		TextView ordername, orderstate, count1, count2, work;
		ImageView pic1;
		CheckBox check;
		int position;
	}

	// 0:等待付款 1:等待确认收款 2:等待发货 3：已发货 4：已收货 5：已完成 -1：用户取消 -2:管理员取消
	// -3:用户申请退款 -4:已退款 -6:申请退货 -7:已退货
	String orderState(int orderState) {
		// Codes not listed map to an empty label.
		String result = "";
		switch (orderState) {
		case -7:
			result = "已退货";
			break;
		case -6:
			result = "申请退货";
			break;
		case -4:
			result = "已退款";
			break;
		case -3:
			result = "用户申请退款";
			break;
		case -2:
			result = "管理员取消";
			break;
		case -1:
			result = "用户取消";
			break;
		case 0:
			result = "等待付款";
			break;
		case 1:
			result = "等待确认收款";
			break;
		case 2:
			result = "等待发货";
			break;
		case 3:
			result = "已发货";
			break;
		case 4:
			result = "已收货";
			break;
		case 5:
			result = "已完成";
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_icon)
			.showImageForEmptyUri(R.drawable.moren_icon).showImageOnFail(R.drawable.moren_icon).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Takes the caller's list by reference and redraws; mCBFlag and orderList are left as they
	 * are.
	 */
	public void addAll(List<GetOrderListBean> list) {
		orderListBeans = list;
		notifyDataSetChanged();
	}

	/**
	 * Handles the server reply after a payment is reported for the order at position.
	 */
	class orderPayListener implements Response.Listener<String> {
		int position;

		public orderPayListener(int position) {
			this.position = position;
		}

		@Override
		public void onResponse(String response) {
			BaseBean<SmsSendcodeBean> list = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
			});
			if (list.verification) {
				// State 0 or 1 counts as success: it toasts, opens the success screen with the
				// first item's id, count and name, and finishes the host activity. Any other state
				// only toasts, and an unverified reply does nothing.
				if (list.data.get(0).state == 0 || list.data.get(0).state == 1) {
					App.getInstance().showToast(list.data.get(0).msg);
					// 带上四个参数 orderId goodid counts productName
					ActivityPaymentSuccess_.IntentBuilder_ intent = new ActivityPaymentSuccess_.IntentBuilder_(context);
					intent.get().putExtra("orderId", orderListBeans.get(position).orderid);
					intent.get().putExtra("goodid", orderListBeans.get(position).orderItem.get(0).ProductID);
					intent.get().putExtra("counts", orderListBeans.get(position).orderItem.get(0).BuyCount);
					intent.get().putExtra("productName", orderListBeans.get(position).orderItem.get(0).ProductName);
					intent.start();
					context.finish();
				} else {
					App.getInstance().showToast(list.data.get(0).msg);
				}
			}
		}
	}

	class payListener implements Response.Listener<String> {
		int position;

		public payListener(int position) {
			this.position = position;
		}

		@Override
		public void onResponse(String response) {
			// Any exception from parsing the fields, signing or starting the thread is caught
			// below and only printed.
			BaseBean<TbPayuriBean> list = JSON.parseObject(response, new TypeReference<BaseBean<TbPayuriBean>>() {
			});
			try {
				if (list.verification) {
					TbPayuriBean bean = list.data.get(0);
					// Builds the order string from server fields and signs it with the key the
					// server returned. The signature is URL-encoded as UTF-8, and the result is
					// joined as orderInfo&sign="…"&signType.
					String orderInfo = AlipayKey.getOrderInfo(bean.subject, bean.body, bean.total_fee, bean.notify_url, bean.partner, bean.seller,
							bean.out_trade_no);
					String sign = SignUtils.sign(orderInfo, String.valueOf(bean.privateKey));
					try {
						sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayKey.getSignType();

					// PayTask.pay blocks, so it runs on a new thread. The result is handed to
					// mHandler with what=1 and the row position in arg1, so follow-up work runs on
					// the handler's thread.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(context);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo);
							System.err.println("result==" + result);
							Message msg = new Message();
							msg.what = 1;
							msg.arg1 = position;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} else {
					// When verification fails, the reply's total field is toasted.
					App.getInstance().showToast(list.total + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * One instance per row serves as both the checkbox listener and the action-button listener for
	 * that position.
	 */
	class onItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
		int position;

		public onItem(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean flag) {
			if (flag) {
				// Adds the order only if its flag isn't already true, so a repeated check of the
				// same position doesn't add a duplicate.
				if (!Boolean.TRUE.equals(mCBFlag.get(position)))
					orderList.add(getItem(position));
				mCBFlag.put(position, true);
			} else {
				// Removes selected entries whose orderid equals this row's, compared with ==. The
				// flag is cleared only when a match is found.
				for (int i = 0; i < orderList.size(); i++) {
					if (orderListBeans.get(position).orderid == orderList.get(i).orderid) {
						orderList.remove(i);
						mCBFlag.put(position, false);
					}
				}
			}
		}

		@Override
		public void onClick(View v) {
			// State 0 requests payment fields from the server. States 3 and 4 open the review
			// screen with the order and its position, with request code 1.
			switch (getItem(position).orderstate) {
			case 0:
				BeanTbPayuri bean1 = new BeanTbPayuri();
				bean1.userid = App.getInstance().getUser_2().userid;
				bean1.ordersid = orderListBeans.get(position).orderid;
				bean1.total_fee = orderListBeans.get(position).orderamount;
				App.getInstance().requestData(context, context, GetData.TbPayuri, bean1, new payListener(position));
				break;
			case 3:
				// 评论
				ActivityGoodsReply_.IntentBuilder_ builder3 = null;
				if (fragment != null)
					builder3 = new ActivityGoodsReply_.IntentBuilder_(fragment);
				else
					builder3 = new ActivityGoodsReply_.IntentBuilder_(context);
				builder3.get().putExtra("OrderListBean", getItem(position));
				builder3.get().putExtra("position", position);
				builder3.startForResult(1);
				break;
			case 4:
				// 评论
				ActivityGoodsReply_.IntentBuilder_ builder4 = null;
				if (fragment != null)
					builder4 = new ActivityGoodsReply_.IntentBuilder_(fragment);
				else
					builder4 = new ActivityGoodsReply_.IntentBuilder_(context);
				builder4.get().putExtra("OrderListBean", getItem(position));
				builder4.get().putExtra("position", position);
				builder4.startForResult(1);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter. Only
	 * what=1 is posted within this class.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 is the row index from when payment began, and it is looked up again in the
			// current orderListBeans.
			int position = msg.arg1;
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					// 去服务器验证订单
					BeanGetOrderPay bean2 = new BeanGetOrderPay();
					bean2.userid = App.getInstance().getUser_2().userid;
					bean2.orderid = orderListBeans.get(position).orderid;
					bean2.payfee = orderListBeans.get(position).orderamount;
					bean2.source = "Alipay";
					// Server confirmation continues in orderPayListener.
					App.getInstance().requestData(context, context, GetData.OrderPay, bean2, new orderPayListener(position));
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					if (TextUtils.equals(resultInfo, "8000")) {
						Toast.makeText(context, "正在处理中", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultInfo, "4000")) {
						Toast.makeText(context, "订单支付失败", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultInfo, "6001")) {
						Toast.makeText(context, "您取消了支付", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultInfo, "6002")) {
						Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				Toast.makeText(context, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Sets the order at postion to state 5, shown as "已完成". If the row is on screen, its button is
	 * hidden at once through the row's holder. For example, with first visible 10 and postion 12,
	 * the holder comes from child 2. notifyDataSetChanged then rebinds all rows either way.
	 */
	public void updateItemView(int postion, ListView listview) {
		int visibleFirstPosi = listview.getFirstVisiblePosition();
		int visibleLastPosi = listview.getLastVisiblePosition();

		// 判断需要更新的item是否可见
		if (postion >= visibleFirstPosi && postion <= visibleLastPosi) {
			View view = listview.getChildAt(postion - visibleFirstPosi);
			ViewHolder holder = (ViewHolder) view.getTag();
			GetOrderListBean bean = orderListBeans.get(postion);
			bean.orderstate = 5;
			holder.work.setVisibility(View.GONE);// 只更新该item上比如按钮
			orderListBeans.set(postion, bean);
		} else {// 如果不可见 就在数据源那改该此item的状态
			GetOrderListBean bean = orderListBeans.get(postion);
			bean.orderstate = 5;
			orderListBeans.set(postion, bean);
		}

		notifyDataSetChanged();
	}
}
