/*
 * Builds the quoted key=value order string for a mobile payment request and generates merchant
 * order numbers, with RSA key constants and request flags held as static fields. getOrderInfo
 * joins the caller's merchant, order, item, price and callback values with fixed service, charset,
 * timeout and return settings, and getOutTradeNo can supply its orderNo.
 */
package com.alipay.sdk.pay.demo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayKey {
	/** 私钥 */
	public static final String RSA_PRIVATE = 
			"YOUR_RSA_PRIVATE_KEY";
	/** 公钥 */
	public static final String RSA_PUBLIC = 
			"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	/**
	 * Instance fields, unlike the other members, and both start empty.
	 */
	String	PARTNER	= "";	// 商户号
	String	SELLER	= "";							// 商户收款账号

	/**
	 * Returns a fragment in the same key="value" form as the pairs built by getOrderInfo.
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";								//获取标识
	}

	public static final int		SDK_PAY_FLAG	= 1;						//SDK_PAY支付标识
	public static final int		SDK_CHECK_FLAG	= 2;

	/**
	 * create the order info. 创建订单信息
	 */
	public static String getOrderInfo(String subject, String body, String price,
			String notify_url, String pATNER, String sELLER, String orderNo) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + pATNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + sELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";						//商品订号支付

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";								//支付金额

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间，30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Pairs are joined by & in this fixed order, the caller's seven values first, and each
		// value is inserted between double quotes without escaping.
		return orderInfo;
	}

	/**
	 *  get the out_trade_no for an order. 获取商户订单号
	 */
	public static String getOutTradeNo() {
		//返回商户订单号
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		// The pattern yields 10 digits, e.g. March 5 at 14:07:09 gives "0305140709".
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// Keeps the timestamp plus the first 5 characters of the random int, which may start with
		// a minus sign, e.g. "0305140709-123456789" becomes "0305140709-1234".
		key = key.substring(0, 15);
		return key;
	}

}
