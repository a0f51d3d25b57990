/*
 * Drives the coin shop end to end under Robolectric against a stub server. Each test logs a member
 * in through Shop, opens ActivityCoin with coinShop, then taps, clicks and waits with until for
 * the expected screen or text. Balances are read back from the shop's coin label by coins, so a
 * test can compare the count before and after an exchange or an ad. The @After hook calls
 * Shop.leave so the next test does not start from the previous member's session or screens.
 */
package com.fenvatro.hbrb.activityShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivitySubmitOrder;
import com.fenvatro.hbrb.activityFind.ActivityWebView_;
import com.fenvatro.hbrb.activityFind.Shop;
import com.fenvatro.hbrb.widget.dialog.GoldDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The gold-coin shop: coins spent on goods, earned by reading ads, and the coin log and rules. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class CoinTest {

	@After
	public void leave() {
		// Runs after every test, passed or failed, so a login or open screen from one test does
		// not carry into the next.
		Shop.leave();
	}

	/** The coin shop as the 我 tab opens it, once its balance and goods have come. */
	static Shop coinShop(String member) throws Exception {
		// Login comes before the screen is built so ActivityCoin fetches the balance and goods for
		// this member.
		Shop.login(member);
		Shop shop = new Shop(ActivityCoin_.class, null);
		// The balance label and the goods adapter both fill asynchronously; waiting on only one
		// would let a test read an empty count or tap a row that isn't there yet.
		shop.until(s -> ((ActivityCoin) s.current()).coin.length() > 0
				&& ((ActivityCoin) s.current()).adapter.getCount() > 0);
		return shop;
	}

	static int coins(Shop shop) {
		// The label holds the count followed by 金币, e.g. "12金币"; stripping the suffix leaves "12"
		// for parseInt, which throws if any other text remains.
		String coins = ((ActivityCoin) shop.current()).coin.getText().toString();
		return Integer.parseInt(coins.replace("金币", ""));
	}

	@Test
	public void coinsBuyAGoldItemWhoseExchangeIsLogged() throws Exception {
		Shop shop = coinShop("reader");
		int before = coins(shop);
		// The 10 is the item's price in coins, checked again later as the amount deducted.
		assertTrue(shop.texts(), shop.texts().contains("金币兑换：豆皮券") && shop.texts().contains("10"));
		shop.tap("金币兑换：豆皮券");
		assertTrue(shop.current() instanceof ActivityCoinDetails);
		shop.until(s -> s.text(R.id.bug).length() > 0);
		assertEquals("立即兑换", shop.text(R.id.bug));
		shop.click(R.id.bug);
		assertTrue(shop.current() instanceof ActivitySubmitOrder);
		assertTrue(shop.texts(), shop.texts().contains("10积分"));
		// Submitting before the address has loaded would send an order without one, so the test
		// waits for it.
		shop.until(s -> s.text(R.id.address_name).length() > 0); // the member's address
		shop.click(R.id.submit);
		// Submitting opens a confirmation dialog; its sure button places the order, after which
		// the pay screen appears asynchronously.
		shop.clickInDialog(R.id.sure);
		shop.until(s -> s.current() instanceof ActivityCoinPay);
		assertTrue(shop.current() instanceof ActivityCoinPay);
		String orderid = shop.text(R.id.code);
		// The order code is kept to check that the detail screen opened from check_order shows the
		// same order.
		assertTrue(orderid, orderid.startsWith("SO"));

		shop.click(R.id.check_order);
		assertTrue(shop.current() instanceof ActivityCoinDetails);
		shop.until(s -> s.text(R.id.bug).length() > 0);
		// Once exchanged, the item's button reads 已兑换 instead of 立即兑换.
		assertEquals("已兑换", shop.text(R.id.bug));
		assertEquals(orderid, shop.text(R.id.code));
		shop.click(R.id.back);
		shop.click(R.id.go_pay);
		shop.until(s -> ((ActivityCoin) s.current()).coin.length() > 0);
		// Back on the shop, a balance of 30 before must now read 20.
		assertEquals(before - 10, coins(shop));

		shop.click(R.id.other);
		assertTrue(shop.current() instanceof ActivityGainGold);
		shop.click(R.id.details);
		// The coin log shows the deduction as a decimal, -10.0, while the exchange list below
		// shows it as -10.
		shop.until(s -> s.texts().contains("-10.0"));
		assertTrue(shop.texts(), shop.texts().contains("金币兑换") && shop.texts().contains("-10.0"));
		shop.click(R.id.exchange);
		shop.until(s -> s.texts().contains("金币兑换：豆皮券"));
		assertTrue(shop.texts(), shop.texts().contains("金币兑换：豆皮券") && shop.texts().contains("-10"));
	}

	@Test
	public void aMemberShortOfCoinsCannotExchange() throws Exception {
		Shop shop = coinShop("neighbour");
		// This member starts with no coins, so the 10-coin item cannot be afforded.
		assertEquals(0, coins(shop));
		shop.tap("金币兑换：豆皮券");
		shop.until(s -> s.text(R.id.bug).length() > 0);
		TextView bug = (TextView) shop.current().findViewById(R.id.bug);
		assertEquals("积分不足", bug.getText().toString());
		// Besides the label, the button is disabled, so a tap cannot start an exchange.
		assertFalse(bug.isEnabled());
	}

	@Test
	public void readingAnAdEarnsCoins() throws Exception {
		Shop shop = coinShop("reader");
		int before = coins(shop);
		// as the shop tab opens an ad
		Shop ad = new Shop(ActivityWebView_.class, new Intent().putExtra("url", StubServer.start() + "page/ad3")
				.putExtra("isVisible", false).putExtra("isAdread", true));
		// isAdread marks the page as an ad whose reading earns coins; the wait covers the reading
		// time and the server's answer before GoldDialog appears.
		ad.until(s -> ShadowDialog.getLatestDialog() instanceof GoldDialog); // the page read two seconds, then the answer
		Dialog gold = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(gold), gold instanceof GoldDialog);
		assertEquals("+2金币", ((TextView) gold.findViewById(R.id.gift)).getText().toString());
		ad.click(R.id.back);
		// Gives the award request time to finish before a fresh coin shop is opened to read the
		// new balance.
		shop.run(1000);
		// A new coinShop reloads the balance from the server, so +2 here confirms the award was
		// stored and not only shown in the dialog.
		assertEquals(before + 2, coins(coinShop("reader")));
	}

	@Test
	public void anAdsLinksToItsOwnSiteOpenInPlaceAndOthersInTheBrowser() throws Exception {
		Shop ad = new Shop(ActivityWebView_.class, new Intent().putExtra("url", StubServer.start() + "page/ad3"));
		WebView page = (WebView) ad.current().findViewById(R.id.web);
		WebViewClient links = shadowOf(page).getWebViewClient();
		// A link on the same stub server stays in the WebView and becomes its last loaded URL.
		links.shouldOverrideUrlLoading(page, StubServer.start() + "page/more");
		assertEquals(StubServer.start() + "page/more", shadowOf(page).getLastLoadedUrl());
		// Registers an app that handles https views so the outside link has somewhere to go.
		AppTestRunner.CheckActivities.otherApp(Intent.ACTION_VIEW, "https", null); // a browser
		links.shouldOverrideUrlLoading(page, "https://elsewhere.example/form");
		// The outside link leaves the WebView's last URL unchanged and instead starts an
		// ACTION_VIEW activity carrying that address.
		assertEquals(StubServer.start() + "page/more", shadowOf(page).getLastLoadedUrl());
		assertEquals("https://elsewhere.example/form", shadowOf(ad.current()).getNextStartedActivity().getDataString());
	}

	@Test
	public void theGoldRulesTellHowCoinsAreEarned() throws Exception {
		Shop shop = coinShop("reader");
		shop.click(R.id.other);
		// The other screen lists the ways of earning coins, 每日签到 and 阅读广告, once they have loaded.
		shop.until(s -> s.texts().contains("每日签到") && s.texts().contains("阅读广告"));
		assertTrue(shop.texts(), shop.texts().contains("每日签到") && shop.texts().contains("阅读广告"));
		shop.click(R.id.learn_more);
		assertTrue(shop.current() instanceof ActivityGoldRule);
		shop.until(s -> s.text(R.id.aboutgetgold_details).length() > 0);
		assertEquals("签到、阅读广告可得金币", shop.text(R.id.aboutgetgold_details));
	}
}
