/*
 * Tests ActivityWeb, which opens a URL, keeps http links in its own WebView, dials tel: links and
 * can lead home on leaving. It also tests ActivityQrCode, which asks a scanner app for a scan and
 * turns the result into a page, a text or a ticket code. scanned() answers the scan request the
 * screen made. The last test registers no scanner, so the screen reports that none was found.
 */
package com.fenvatro.hbrb.activityLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityUseVerify_;
import com.fenvatro.hbrb.activityFind.ActivityVerifyConsumption_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** ActivityWeb, the page by URL, and ActivityQrCode, the scanner that leads to a page, a text or a ticket. */
@RunWith(AppTestRunner.class)
public class WebQrTest {

	/** The scanner app answers the scan the screen asked for with what it read. */
	static void scanned(Activity screen, String content) {
		// The screen's request must use SCAN_ACTION. It is answered with RESULT_OK and the read
		// text in SCAN_RESULT, as a scanner app would reply.
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(ActivityQrCode.SCAN_ACTION, scan.intent.getAction());
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra(ActivityQrCode.SCAN_RESULT, content));
	}

	@Test
	public void pageOpensByUrlKeepsItsLinksAndDialsPhoneNumbers() throws Exception {
		String url = StubServer.start() + "page/ad5";
		ActivityWeb web = open(ActivityWeb_.class, new Intent().putExtra("url", url));
		// The URL from the extra is loaded unchanged.
		assertEquals(url, shadowOf(web.web).getLastLoadedUrl());

		WebViewClient links = shadowOf(web.web).getWebViewClient();
		// An http link is handled in place: the client returns true, loads it in the same view and
		// starts no screen.
		assertTrue(links.shouldOverrideUrlLoading(web.web, StubServer.start() + "page/more"));
		assertEquals(StubServer.start() + "page/more", shadowOf(web.web).getLastLoadedUrl());
		assertNull(shadowOf(web).getNextStartedActivity());
		// A tel: link becomes an ACTION_DIAL intent carrying the same URI.
		assertTrue(links.shouldOverrideUrlLoading(web.web, "tel:027-00000001"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:027-00000001", dial.getDataString());

		// close finishes the screen without starting another.
		web.findViewById(R.id.close).performClick();
		assertTrue(web.isFinishing());
		assertNull(shadowOf(web).getNextStartedActivity());
	}

	@Test
	public void welcomeAdPageLeadsHomeWhenLeft() throws Exception {
		// Opened as the welcome ad, with welcome and isAdread set, back leads to MainActivity.
		ActivityWeb web = open(ActivityWeb_.class, new Intent().putExtra("url", StubServer.start() + "page/ad1")
				.putExtra("welcome", true).putExtra("isAdread", true));
		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());
		follow(web, MainActivity_.class);
	}

	@Test
	public void scanOpensAPageOrShowsWhatItRead() throws Exception {
		AppTestRunner.CheckActivities.otherApp(ActivityQrCode.SCAN_ACTION, null, null); // a scanner app
		ActivityQrCode qr = open(ActivityQrCode_.class);
		assertEquals("扫一扫", qr.title.getText().toString());
		// Surrounding spaces are trimmed before plain text is shown.
		scanned(qr, "  江城日报读者群  ");
		assertEquals("江城日报读者群", qr.result.getText().toString());

		// A URL result opens ActivityWeb with the URL as its url extra and finishes the scanner.
		qr.findViewById(R.id.scan).performClick();
		scanned(qr, StubServer.start() + "page/qr");
		assertEquals(StubServer.start() + "page/qr", follow(qr, ActivityWeb_.class).getIntent().getStringExtra("url"));
		assertTrue(qr.isFinishing());
	}

	@Test
	public void consumptionScanTakesTheTicketCodeToVerification() throws Exception {
		AppTestRunner.CheckActivities.otherApp(ActivityQrCode.SCAN_ACTION, null, null);
		Activity verify = open(ActivityVerifyConsumption_.class);
		verify.findViewById(R.id.qrcode).performClick();
		ActivityQrCode qr = follow(verify, ActivityQrCode_.class);
		// Opened from ActivityVerifyConsumption, the scanner shows 扫描消费券 and forwards a plain code
		// to ActivityUseVerify's key field.
		assertEquals("扫描消费券", qr.title.getText().toString());
		scanned(qr, "SN20240001");
		Activity use = follow(qr, ActivityUseVerify_.class);
		assertEquals("SN20240001", ((TextView) use.findViewById(R.id.key)).getText().toString());
	}

	@Test
	public void withoutAScannerAppTheScreenSaysSo() throws Exception {
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
		// nothing handles. No scanner is registered, so the screen shows its message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ActivityQrCode qr = open(ActivityQrCode_.class);
		assertEquals("未找到扫码程序，请先安装扫码程序", qr.result.getText().toString());
	}
}
