/*
 * Shows an order summary for one product and pays for it through the Alipay SDK. afterViews fills
 * the views from the goods and address extras, and confirm asks the server for a pay descriptor.
 * payListener signs that descriptor and runs PayTask.pay on a worker thread, and mHandler receives
 * the result back on the handler's thread. On a success status, orderPayListener reports the
 * payment to the server and opens the payment-success screen. Any open instance can be closed by
 * the "ExitOrderActivity" broadcast that close sends.
 */
package com.fenvatro.hbrb.activityFind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetOrderPay;
import com.fenvatro.hbrb.requestbean.BeanSetOrderCreate;
import com.fenvatro.hbrb.requestbean.BeanTbPayuri;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryAddressMsg;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.responbean.TbPayuriBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_confir_order)
public class ActivityConfirOrder extends SwipeBackBaseActivity {

	
	@ViewById
	LinearLayout addressLayout;
	@ViewById
	TextView title ;
	@ViewById
	TextView sname ;
	@ViewById
	RadioGroup radio;
	@ViewById
	TextView sphone ;
	@ViewById
	TextView saddress ;
	@ViewById
	TextView num ;
	@ViewById
	TextView intro ;
	@ViewById
	TextView back ;
	@ViewById
	TextView salePirce ;
	@ViewById
	TextView totalPirce ;
	@ViewById
	TextView confirm ;
	
	/**
	 * Set from goodsDetail.sid and goodsDetail.name in afterViews and later forwarded as extras to
	 * the payment-success screen.
	 */
	int goodid;
	String productName;
	
	@Extra("GetGoodsDetialBean")
	GetGoodsDetialBean goodsDetail;
	@Extra("GetDeliveryAddressMsg")
	GetDeliveryAddressMsg addressMsg;
	@Extra("count")
	String count ;
	@Extra("orderamount")
	String orderamount;
	@Extra("orderid")
	String orderid;
	float cou;
	@AfterViews
	void afterViews(){
		title.setText("确认订单");
		num.setText(count);
		intro.setText(goodsDetail.intro);
		salePirce.setText(goodsDetail.salePirce+"元");
		// Total is count times unit price computed as a float, e.g. count "3" and salePirce "12.5"
		// give "37.5元"; parseInt throws NumberFormatException if count is not an integer string.
		totalPirce.setText(Integer.parseInt(count)*Float.parseFloat(goodsDetail.salePirce)+"元");

		goodid=goodsDetail.sid;
		productName=goodsDetail.name;
		radio.check(R.id.pay_pic01);
		
		// Goods of type 3 hide the delivery block; every other type reads addressMsg, so that
		// extra must be supplied for them.
		if(goodsDetail!=null&&goodsDetail.goodstype==3){
			addressLayout.setVisibility(View.GONE);
		}else{
			// The phone masking below needs usermobile to have at least 7 characters; an 11-digit
			// number keeps its first three and last four digits.
			sname.setText(addressMsg.name);
			// 手机号中间四位隐藏
			sphone.setText(App.getInstance().getUser_2().usermobile.substring(0, 3)+"****"+
					App.getInstance().getUser_2().usermobile.substring(7));
			saddress.setText(addressMsg.address);
		}
	}
	

	@Click
	void confirm(){
		BeanSetOrderCreate bean = new BeanSetOrderCreate();
		ArrayList<BeanSetOrderCreate.product> list = new ArrayList<BeanSetOrderCreate.product>();
		BeanSetOrderCreate.product item = new BeanSetOrderCreate.product();
		bean.userid=App.getInstance().getUser_2().userid;
		bean.usermobile=App.getInstance().getUser_2().usermobile;
		bean.ordertype=goodsDetail.goodstype;
		bean.merchantid=goodsDetail.sid;
		item.productid=goodsDetail.id;
		item.quetity=count;
		list.add(item);
		// The product list becomes a JSON array with every double quote replaced by a single
		// quote.
		bean.products=JSON.toJSONString(list).replaceAll("\"", "\'");

		// The pay request carries the orderid and orderamount extras rather than the total shown
		// on screen; the reply is handled by payListener.
		BeanTbPayuri bean_pay = new BeanTbPayuri();
		bean_pay.userid=App.getInstance().getUser_2().userid;
		bean_pay.ordersid=orderid;
		bean_pay.total_fee=orderamount;

		App.getInstance().requestData(this, this,
				GetData.TbPayuri, bean_pay , new payListener());

	}
	/**
	 * The broadcast makes every activity registered for "ExitOrderActivity" finish, and this one
	 * then finishes itself as well.
	 */
	public void close() {

         
         
         Intent intent = new Intent();
         intent.setAction("ExitOrderActivity");
         sendBroadcast(intent);
         super.finish();
     }
	
	/**
	 * Finishes this activity whenever an "ExitOrderActivity" broadcast arrives.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			ActivityConfirOrder.this.finish();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listens for the same action that close sends.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitOrderActivity");
		// 注册广播
		this.registerReceiver(broadcastReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		this.unregisterReceiver(broadcastReceiver);
	}

	
	@Click
	void back(){
		finish();
	}
	
	class payListener implements Response.Listener<String> {
		@Override
		public void onResponse(String arg0) {
			BaseBean<TbPayuriBean> list = JSON.
					parseObject(arg0, new TypeReference<BaseBean<TbPayuriBean>>() {
					});
			// Any exception while building or signing the request, including an empty data list
			// from get(0), is caught and printed, so no payment starts.
			try {
			if (list.verification) {
				
				TbPayuriBean payuri = list.data.get(0);
				// 订单
				String orderInfo = AlipayKey.getOrderInfo(payuri.subject, payuri.body,
						payuri.total_fee, payuri.notify_url, payuri.partner, payuri.seller,
								payuri.out_trade_no);

				// 对订单做签名
				String sign = SignUtils.sign(orderInfo,String.valueOf(payuri.privateKey));
				// If UTF-8 encoding fails, the signature is kept unencoded.
				try {
					// 对sign 做URL编码
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// 完整的订单信息
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
						+ AlipayKey.getSignType();

				// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
				// posts the raw result string to mHandler with what 1.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(ActivityConfirOrder.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo);

						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				
				// 在子线程中调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				
				
			} else {
				
				// When verification fails, the server's total field is shown as a toast instead of
				// starting a payment.
				App.getInstance().showToast(list.total+"");
				
			}
			}catch(Exception e){
				e.printStackTrace();
				
			}
			
		}
	}


	/**
	 * Handles the result on the looper the handler was created with. Only status 9000 reports the
	 * payment to the server; the other listed codes just show a toast, and unlisted codes do
	 * nothing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 支付
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultStatus();
				if (TextUtils.equals(resultInfo, "9000")) { // 处理支付
					// Reports the payment with the same orderid and orderamount used for the pay
					// request, and with source "Alipay".
					BeanGetOrderPay bean = new BeanGetOrderPay();
					bean.userid=App.getInstance().getUser_2().userid;
					bean.orderid=orderid;
					bean.payfee=orderamount;
					bean.source="Alipay";
					App.getInstance().requestData(ActivityConfirOrder.this, ActivityConfirOrder.this, 
							GetData.OrderPay, bean, new orderPayListener());
				} else if (TextUtils.equals(resultInfo, "8000")) { // 处理中
					Toast.makeText(ActivityConfirOrder.this, "正在处理中", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultInfo, "4000")) { // 订单失败
					Toast.makeText(ActivityConfirOrder.this, "订单支付失败", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultInfo, "6001")) { // 取消支付
					Toast.makeText(ActivityConfirOrder.this, "您取消了支付", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultInfo, "6002")) { // 连接服务器出错
					Toast.makeText(ActivityConfirOrder.this, "网络连接出错", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:// 检查
				Toast.makeText(ActivityConfirOrder.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	class orderPayListener implements Response.Listener<String> {
		@Override
		public void onResponse(String arg0) {
			BaseBean<SmsSendcodeBean> list = JSON.
					parseObject(arg0, new TypeReference<BaseBean<SmsSendcodeBean>>() {
					});
			
			if (list.verification) {
				// States 0 and 1 both count as success: the message is shown, the success screen
				// gets the order id, goodid, count and product name, and this screen finishes. Any
				// other state only shows the message, and a failed verification shows nothing.
				if (list.data.get(0).state==0||list.data.get(0).state==1) {
					App.getInstance().showToast(list.data.get(0).msg);
					ActivityPaymentSuccess_.IntentBuilder_ builder = ActivityPaymentSuccess_
							.intent(ActivityConfirOrder.this);
					builder.get().putExtra("orderId", orderid);
					
					builder.get().putExtra("goodid", goodid); 
					builder.get().putExtra("counts", count);
					builder.get().putExtra("productName",productName);
					builder.start();
					finish();
				}else{
					App.getInstance().showToast(list.data.get(0).msg);
				}
			}
		}

	}
}
