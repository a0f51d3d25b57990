/*
 * Follows a goods item to its merchant and the merchant's sub-screens, using Shop under the
 * Shop.SCREEN qualifiers. goods(id) opens the details screen and waits until the buy button is
 * enabled, which is taken to mean the details answer has arrived. The tests click through the
 * merchant, its map, its replies, a paged group list, review images, other shops and comments. A
 * last test has a buyer rate an order's goods and then finds that comment listed.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetOrderListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A goods item, its merchant, the merchant's map, groups and replies, and the goods' comments. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class MerchantTest {

	/**
	 * Runs after each test, whether it passed or failed.
	 */
	@After
	public void leave() {
		Shop.leave();
	}

	/**
	 * goodid and coulmntype both carry the same id.
	 */
	static Shop goods(int id) throws Exception {
		// as the goods lists open it
		Intent extras = new Intent().putExtra("goodid", id).putExtra("coulmntype", id);
		// the details' answer enables buying
		return new Shop(ActivityGoodsDetails_.class, extras).until(s -> s.current().findViewById(R.id.buy).isEnabled());
	}

	@Test
	public void goodsLeadToTheirMerchantWithMapGroupsAndReplies() throws Exception {
		Shop shop = goods(1);
		shop.click(R.id.merchantLayout).shows("老街热干面", "06:00-14:00", "027-00000001", "热干面套餐", "1人已评论",
				"味道正宗");
		assertTrue(shop.current() instanceof ActivityMerchantDetails);
		String merchant = shop.texts();
		assertTrue(merchant, merchant.contains("老街热干面") && merchant.contains("06:00-14:00")
				&& merchant.contains("027-00000001"));
		assertTrue(merchant, merchant.contains("热干面套餐") && merchant.contains("1人已评论") && merchant.contains("味道正宗"));

		shop.click(R.id.address);
		ActivityMap map = (ActivityMap) shop.current();
		// The map screen must place exactly one overlay and centre on latitude 30.58, to within
		// 1e-9.
		assertEquals(1, map.mBaiduMap.getOverlays().size());
		assertEquals(30.58, map.mBaiduMap.getMapStatus().target.latitude, 1e-9);
		shop.click(R.id.back);

		shop.click(R.id.moreReply).shows("味道正宗");
		assertTrue(shop.current() instanceof ActivityMerchantReplyList);
		assertTrue(shop.texts(), shop.texts().contains("味道正宗"));
		shop.click(R.id.back);

		shop.click(R.id.moreGoodsDetails).shows("热干面套餐", "金币兑换：豆皮券");
		assertTrue(shop.current() instanceof ActivityMerchantTuanList);
		assertTrue(shop.texts(), shop.texts().contains("热干面套餐") && shop.texts().contains("金币兑换：豆皮券"));
		ActivityMerchantTuanList tuan = (ActivityMerchantTuanList) shop.current();
		int shown = tuan.adapter.getCount();
		// Asking for page 2 directly and waiting 1500 ms must leave the adapter's count unchanged,
		// so a page past the server's data adds no rows.
		tuan.pageIndex = 2; // the next page, as a load-more after a full page asks for it
		tuan.getData(2);
		shop.run(1500);
		assertEquals(shown, tuan.adapter.getCount());
		shop.click(R.id.back);

		shop.click(R.id.img);
		assertTrue(shop.current() instanceof ActivityReviewImages);
		// The review screen is expected to receive exactly one picture.
		assertEquals(1, ((ActivityReviewImages) shop.current()).pics.length);
	}

	@Test
	public void goodsShowTheirOtherShopsAndComments() throws Exception {
		Shop shop = goods(3);
		// tap finds its target by its text, not by an id.
		shop.tap("其他门店（1）");
		assertTrue(shop.current() instanceof ActivityOtherShopList);
		assertTrue(shop.texts(), shop.texts().contains("老街热干面"));
		shop.click(R.id.back);

		shop = goods(2);
		shop.tap("查看评价").shows("莲藕很粉");
		assertTrue(shop.current() instanceof ActivityGoodsCommentList);
		assertTrue(shop.texts(), shop.texts().contains("莲藕很粉"));
	}

	@Test
	public void aBuyerRatesTheGoodsOfAnOrderAndTheCommentIsListed() throws Exception {
		// A member is signed in first, because the comment list later expects the name reader.
		Shop.login();
		// the order row as the member's order list hands it on
		GetOrderListBean order = JSON.parseObject("{\"orderid\":\"SO3\",\"orderItem\":[{\"ProductID\":\"4\","
				+ "\"ProductName\":\"洪湖鱼糕\",\"BuyCount\":\"1\",\"actualprice\":\"45.0\"}]}", GetOrderListBean.class);
		// The order is parsed with fastjson from the shape the order list uses and passed with
		// position 0.
		Shop reply = new Shop(ActivityGoodsReply_.class, new Intent().putExtra("OrderListBean", order).putExtra("position", 0));
		assertTrue(reply.texts(), reply.texts().contains("洪湖鱼糕"));
		// Types the comment, sends it, and waits until the success toast is the latest toast; the
		// screen must then be finishing.
		reply.type(R.id.content, "鱼糕很嫩").click(R.id.reply).until(s -> "评价成功".equals(Shop.toast()));
		assertEquals("评价成功", Shop.toast());
		assertTrue(reply.current().isFinishing());

		// A fresh comment list for goods 4 must show the new comment along with the member name.
		Shop comments = new Shop(ActivityGoodsCommentList_.class, new Intent().putExtra("goodsid", 4)).shows("鱼糕很嫩", "reader");
		assertTrue(comments.texts(), comments.texts().contains("鱼糕很嫩") && comments.texts().contains("reader"));
	}
}
