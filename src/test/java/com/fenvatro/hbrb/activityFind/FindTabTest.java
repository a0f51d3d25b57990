/*
 * Opens the main screen's shop tab and follows where it leads: goods rows to their details, and
 * columns to their goods. It also covers merchant lists filtered by area, the search box with its
 * kinds and history, and a column's own page. shopTab brings up the main screen through Launch and
 * hands it to a Shop. From then on the Shop follows every screen a tap or click starts, and
 * returns to the one below when a screen finishes. Each step waits with shows for the texts it
 * needs before asserting, because answers arrive while the looper runs.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The 商城 tab and the screens its goods, columns, coupons and search box open. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class FindTabTest {

	@After
	public void leave() {
		Shop.leave();
	}

	/** The shop tab, shown as a member opens it. */
	static Shop shopTab() throws Exception {
		Launch launch = new Launch(MainActivity_.class).run(500);
		// The tab host is switched only after the first 500 ms have set it up. The longer run that
		// follows lets the tab's lists load.
		MainActivity.tabhost.setCurrentTab(3);
		launch.run(2500);
		// the coupon column's answer hides the loading dot (the coupon tiles need it)
		return new Shop(launch.current())
				.until(s -> s.current().findViewById(R.id.loadingBtn).getVisibility() == View.GONE);
	}

	@Test
	public void tabListsGoodsAndItsColumnsLeadToTheirGoods() throws Exception {
		Shop shop = shopTab().shows("美食", "特产", "【江汉路】 热干面套餐", "¥9.9");
		String tab = shop.texts();
		assertTrue(tab, tab.contains("美食") && tab.contains("特产"));
		assertTrue(tab, tab.contains("【江汉路】 热干面套餐") && tab.contains("¥9.9"));

		shop.tap("【楚河汉街】 湖北 特产 莲藕礼盒").shows("湖北 特产 莲藕礼盒", "¥68.0", "荆楚特产店");
		assertTrue(shop.current() instanceof ActivityGoodsDetails);
		String details = shop.texts();
		assertTrue(details, details.contains("湖北 特产 莲藕礼盒") && details.contains("¥68.0") && details.contains("荆楚特产店"));
		shop.click(R.id.back);

		// Tapping a column opens only that column's goods, so goods of the other column are
		// absent.
		shop.tap("特产").shows("恩施玉露茶叶", "洪湖鱼糕");
		assertTrue(shop.current() instanceof ActivityFood);
		String food = shop.texts();
		assertTrue(food, food.contains("恩施玉露茶叶") && food.contains("洪湖鱼糕"));
		assertFalse(food, food.contains("热干面套餐"));

		// On this screen coupon01 opens a goods list. On the tab itself the same id opens a
		// merchant list.
		shop.click(R.id.coupon01).shows("【楚河汉街】 恩施玉露茶叶", "¥99.0");
		assertTrue(shop.current() instanceof ActivityGoodsList);
		String list = shop.texts();
		assertTrue(list, list.contains("【楚河汉街】 恩施玉露茶叶") && list.contains("¥99.0"));
		assertFalse(list, list.contains("热干面套餐"));
	}

	@Test
	public void couponOpensTheColumnsMerchantsFilteredByArea() throws Exception {
		Shop shop = shopTab();
		shop.click(R.id.coupon01).shows("老街热干面", "户部巷豆皮");
		assertTrue(shop.current() instanceof ActivityMerchantList);
		String all = shop.texts();
		assertTrue(all, all.contains("老街热干面") && all.contains("户部巷豆皮"));
		assertFalse(all, all.contains("荆楚特产店"));

		ActivityMerchantList merchants = (ActivityMerchantList) shop.current();
		// The first tab of the expand view opens the area popup, and the half second lets it show
		// before it is fetched.
		merchants.expandtabView.getChildAt(0).performClick();
		shop.run(500);
		View panel = Shop.popup().getContentView();
		// The district list fills from an answer, so picking waits until it has rows.
		shop.until(s -> ((ListView) panel.findViewById(R.id.listView)).getAdapter().getCount() > 0);
		// Picking a district, then a street in it, filters the merchants.
		Shop.pick((ListView) panel.findViewById(R.id.listView), "江汉区");
		Shop.pick((ListView) panel.findViewById(R.id.listView2), "江汉路");
		// The old rows linger until the filtered answer comes, so the wait is for the narrowed
		// list rather than just any text.
		shop.until(s -> s.texts().contains("老街热干面") && !s.texts().contains("户部巷豆皮"));
		String jianghan = shop.texts();
		assertTrue(jianghan, jianghan.contains("老街热干面") && jianghan.contains("江汉路"));
		assertFalse(jianghan, jianghan.contains("户部巷豆皮"));

		shop.tap("老街热干面").shows("江汉路1号");
		assertTrue(shop.current() instanceof ActivityMerchantDetails);
		assertTrue(shop.texts(), shop.texts().contains("江汉路1号"));
	}

	@Test
	public void searchFindsGoodsAndMerchantsByWord() throws Exception {
		Shop shop = shopTab();
		shop.click(R.id.search);
		assertTrue(shop.current() instanceof ActivitySearch);
		shop.type(R.id.key, "豆皮").click(R.id.search).shows("户部巷豆皮");
		String merchants = shop.texts();
		assertTrue(merchants, merchants.contains("户部巷豆皮"));
		assertFalse(merchants, merchants.contains("荆楚特产店"));

		// The kind popup's row at index 2 is built fresh with getView, and its name view carries
		// the click. Clicking it switches the search from merchants to goods.
		shop.click(R.id.classify);
		ListView kinds = (ListView) Shop.popup().getContentView().findViewById(R.id.lv_dialog);
		View goodsKind = kinds.getAdapter().getView(2, null, kinds);
		goodsKind.findViewById(R.id.name).performClick();
		shop.type(R.id.key, "茶叶").click(R.id.search).shows("【楚河汉街】 恩施玉露茶叶");
		String goods = shop.texts();
		assertTrue(goods, goods.contains("【楚河汉街】 恩施玉露茶叶"));
		assertFalse(goods, goods.contains("户部巷豆皮") || goods.contains("洪湖鱼糕"));
	}

	@Test
	public void aSearchedWordIsInItsKindsHistoryOnceWhenTheSearchOpensAgain() throws Exception {
		Shop shop = shopTab();
		shop.click(R.id.search);
		// The word is sent twice, yet after reopening the history must hold it only once.
		assertEquals(0, history(shop, "热干面"));
		shop.type(R.id.key, "热干面").click(R.id.search);
		shop.click(R.id.search); // the same word again
		shop.click(R.id.back).click(R.id.search);
		assertTrue(shop.current() instanceof ActivitySearch);
		assertEquals(1, history(shop, "热干面"));
	}

	/** How many of the search screen's history words are the word. */
	static int history(Shop shop, String word) {
		ViewGroup words = (ViewGroup) shop.current().findViewById(R.id.searchPicker);
		int count = 0;
		// Counts exact matches among the picker's children, casting each one to a TextView; the
		// count is 0 for a word never searched.
		for (int i = 0; i < words.getChildCount(); i++) {
			count += word.equals(((TextView) words.getChildAt(i)).getText().toString()) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aColumnShowsItsGoodsGroupsForumAndPlaces() throws Exception {
		Shop shop = shopTab();
		// A column's page lists its goods, groups and forum, while goods of other columns stay
		// out.
		shop.tap("美食").shows("热干面套餐", "老字号", "美食论坛");
		assertTrue(shop.current() instanceof ActivityColumnDetails);
		String column = shop.texts();
		assertTrue(column, column.contains("热干面套餐") && column.contains("老字号") && column.contains("美食论坛"));
		assertFalse(column, column.contains("洪湖鱼糕"));

		shop.click(R.id.merchant).shows("老街热干面", "¥9.9");
		assertTrue(shop.current() instanceof ActivityMerchantList);
		assertTrue(shop.texts(), shop.texts().contains("老街热干面") && shop.texts().contains("¥9.9"));
		shop.click(R.id.back);

		shop.click(R.id.bbs).shows("美食论坛", "周末去哪儿玩？");
		assertTrue(shop.current() instanceof ActivityBBSList);
		assertTrue(shop.texts(), shop.texts().contains("美食论坛") && shop.texts().contains("周末去哪儿玩？"));
		shop.click(R.id.back);

		shop.click(R.id.coupon02).shows("江汉路1号");
		assertTrue(shop.current() instanceof ActivityMerchantDetails);
		assertTrue(shop.texts(), shop.texts().contains("江汉路1号"));
	}
}
