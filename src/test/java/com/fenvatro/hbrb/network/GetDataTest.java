/*
 * Checks the network layer on its own: GetData builds a request URL holding the method name, the
 * bean as encrypted Params and a Sign, which the test decodes with the stub server's ApiCodec;
 * FastJsonRequest parses a reply into BaseBean typed by the bean's TypeReference; and PDUtil's
 * shared progress dialog is made again for a new activity once the old one has gone.
 */
package com.fenvatro.hbrb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.PDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.fenvatro.hbrb.AppTestRunner;

import java.util.Collections;

import stubserver.ApiCodec;

@RunWith(AppTestRunner.class)
public class GetDataTest {

	@Test
	public void requestUrlCarriesTheBeanEncryptedAndSigned() throws Exception {
		BeanGetGoodsList bean = new BeanGetGoodsList();
		bean.searchkey = "湖北 特产";
		bean.pageIndex = 2;
		bean.pageSize = 10;

		// Uri.parse lets the query parameters be read back with URL escapes decoded.
		Uri uri = Uri.parse(GetData.requestJsonUrl(bean));
		String params = uri.getQueryParameter("Params");

		// The method name, here get.goods.list, leads the query.
		assertTrue(uri.toString().startsWith(GetData.url + "?Method=get.goods.list&"));
		// Decoding Params with the same key must give back exactly the bean's fastjson form, so
		// every field and value survives the trip.
		assertEquals(JSON.toJSONString(bean), ApiCodec.decodeParams(params, ApiCodec.KEY));
		// The signature covers the method and the encoded Params with GBK as the charset, which
		// matters here because the search key is Chinese.
		assertEquals(ApiCodec.expectedSign("get.goods.list", params, ApiCodec.KEY, "GBK"),
				uri.getQueryParameter("Sign"));
	}

	@Test
	public void replyIsParsedIntoTheBeansType() {
		String reply = "{\"verification\":true,\"total\":7,\"data\":[{\"id\":3,\"name\":\"茶叶\",\"salePirce\":\"12.5\"}]}";
		// The listeners are empty because parseNetworkResponse is called directly and nothing is
		// delivered.
		FastJsonRequest<GetGoodsListBean> request = new FastJsonRequest<>(GetData.url,
				new BeanGetGoodsList().myTypeReference(), r -> { }, e -> { });

		// The charset in Content-Type must match the UTF-8 bytes, or the Chinese name would decode
		// wrong.
		Response<BaseBean<GetGoodsListBean>> response = request.parseNetworkResponse(new NetworkResponse(
				reply.getBytes(java.nio.charset.StandardCharsets.UTF_8),
				Collections.singletonMap("Content-Type", "application/json; charset=utf-8")));

		assertTrue(response.result.verification);
		assertEquals(7, response.result.total);
		GetGoodsListBean goods = response.result.data.get(0);
		assertEquals(3, goods.id);
		assertEquals("茶叶", goods.name);
		// salePirce is compared as a string, so the price stays 12.5 as text.
		assertEquals("12.5", goods.salePirce);
	}

	@Test
	public void theProgressOfARequestLeftOnAClosedScreenIsMadeAgainForTheNextScreen() {
		ActivityController<Activity> left = Robolectric.buildActivity(Activity.class).setup();
		PDUtil.showProgressDialog(left.get()); // as a request that asks for it
		// Cancelling the dialog and then destroying the screen leaves PDUtil's dialog tied to a
		// finished activity.
		ShadowDialog.getLatestDialog().cancel(); // the back key, then the screen is closed
		left.pause().stop().destroy();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		PDUtil.showProgressDialog(next);
		// The new dialog's context wraps the next activity, so a fresh dialog was made rather than
		// the old one reused.
		assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		// Dismisses it so no dialog stays open after the test.
		PDUtil.dissmissProgressDialog(); // as the request's answer does
	}
}
