/*
 * Drives the app shell under Robolectric against a local HTTP server. One path goes from splash or
 * guide to the main screen, whose version and ad dialogs are checked. Further tests cover the
 * e-paper tab, a declined consent, the never button on a version, and the agreement and web
 * routes. Launch steps real time and the main looper together and follows each activity that gets
 * started. The preferences these flows write are removed after each test, so the next test does
 * not begin with them.
 */
package com.evvovo.ui;

import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.PreferenceUtil;

import com.evvovo.R;
import com.evvovo.ui.dialog.ScreenAdDialog;
import com.evvovo.ui.dialog.VersionDialog;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The 6.x app shell: the guide leads to the main screen, which shows the server's newer version
 * and its pop-up ad; the agreement and web routes open their pages.
 */
@RunWith(AppTestRunner.class)
public class AppShellTest {

	/**
	 * JUnit builds a new instance for each test, so this field is read afresh every time.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * versionCode is what the guide run leaves (the first test expects 1) and neverVersion is what
	 * the never button saves. The e-paper key is removed as well.
	 */
	@After
	public void forgetTheGuide() {
		PreferenceUtil.getInstance().remove("versionCode");
		PreferenceUtil.getInstance().remove("neverVersion");
		PreferenceUtil.getInstance().remove(NetworkUtils.KEY_E_PAPER_URL);
	}

	/**
	 * Polls for up to 5000 ms for a fragment tagged with the dialog class's simple name. It then
	 * asserts that the dialog is showing and returns the texts visible in its window.
	 */
	private static String dialogTexts(Activity activity, Class<? extends DialogFragment> dialog) throws Exception {
		assertTrue(dialog.getSimpleName(), until(() -> activity.getFragmentManager().findFragmentByTag(dialog.getSimpleName()) != null, 5000));
		DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(dialog.getSimpleName());
		assertTrue(dialog.getSimpleName(), shown.getDialog().isShowing());
		return Launch.texts(shown.getDialog().getWindow().getDecorView());
	}

	@Test
	public void theGuideLeadsToTheMainScreenWithTheVersionAndTheAd() throws Exception {
		// run(300) lets the guide settle, and enterFromGuide clicks through it. run(1500) then
		// gives the main screen time for the server's answers and its dialogs.
		Launch launch = new Launch(GuideActivity.class).run(300).enterFromGuide().run(1500);
		Activity main = launch.current();
		assertEquals(MainActivity.class, main.getClass());
		assertEquals(1, PreferenceUtil.getInstance().getInt("versionCode"));
		String version = dialogTexts(main, VersionDialog.class);
		assertTrue(version, version.contains("6.1.0") && version.contains("修复已知问题"));
		// Only the ad dialog's presence and showing state are checked; its texts are not.
		dialogTexts(main, ScreenAdDialog.class);
	}

	@Test
	public void theSplashLeadsThroughConsentAndTheGuideToTheMainScreenWhoseEPaperIsTheServers() throws Exception {
		// Starting at the splash, enterFromGuide first agrees to the privacy dialog and then
		// passes the guide.
		Activity main = new Launch(SplashActivity.class).run(300).enterFromGuide().run(500).current();
		assertEquals(MainActivity.class, main.getClass());
		main.findViewById(R.id.mTabPaper).performClick();
		Launch.idle(700);
		// StubServer.start() yields the server's base URL, so the tab must load that base plus
		// "page/epaper".
		assertEquals(StubServer.start() + "page/epaper",
				shadowOf((android.webkit.WebView) main.findViewById(R.id.mWebView)).getLastLoadedUrl());
	}

	@Test
	public void aDeclinedConsentLeavesTheApp() throws Exception {
		// The 300 ms let the splash add its privacy dialog under that tag; mCancle is the dialog's
		// decline button.
		Activity splash = new Launch(SplashActivity.class).run(300).current();
		((DialogFragment) splash.getFragmentManager().findFragmentByTag("PrivacyProtocolDialog")).getDialog()
				.findViewById(cmj.baselibrary.R.id.mCancle).performClick();
		assertTrue(splash.isFinishing());
		// A null result means nothing was started after the decline.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aVersionTurnedDownWithNeverIsNotOfferedAgain() throws Exception {
		// MainActivity is started directly, skipping splash and guide, and it must still ask for
		// the version dialog.
		Activity main = new Launch(MainActivity.class).run(500).current();
		assertTrue(until(() -> main.getFragmentManager().findFragmentByTag("VersionDialog") != null, 5000));
		VersionDialog version = (VersionDialog) main.getFragmentManager().findFragmentByTag("VersionDialog");
		version.getDialog().findViewById(R.id.mNever).performClick();
		// The idle runs the work the click posted before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("6.1.0", PreferenceUtil.getInstance().getString("neverVersion"));
		// A second launch with neverVersion equal to the offered 6.1.0 must not add the dialog,
		// even after 500 ms.
		Activity again = new Launch(MainActivity.class).run(500).current();
		assertEquals(null, again.getFragmentManager().findFragmentByTag("VersionDialog"));
	}

	/**
	 * Routes the URI with an optional bundle and asserts that the started intent names the
	 * expected class. It then builds that activity and idles 500 ms so its loading can answer.
	 */
	private Activity open(String uri, Bundle bundle, Class<? extends Activity> expected) throws Exception {
		assertTrue(uri, UIRouter.getInstance().openUri(app, uri, bundle));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(uri, expected.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
		Launch.idle(500);
		return activity;
	}

	@Test
	public void theAgreementRouteShowsTheAgreementOfItsType() throws Exception {
		Activity agreement = open("zshb://app/agreement?type=1", null, AgreementActivity.class);
		// The result of until is not asserted; the assert below checks the texts again and fails
		// if they never came.
		until(() -> Launch.texts(agreement.getWindow().getDecorView()).contains("用户协议"), 5000);
		String texts = Launch.texts(agreement.getWindow().getDecorView());
		assertTrue(texts, texts.contains("用户协议") && texts.contains("当前版本：1.0"));
		// getLastLoadDataWithBaseURL().data is the HTML the screen handed to its WebView, rather
		// than a loaded URL.
		String page = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("使用本应用即表示同意本协议。"));

		// For type 8 the only check is that the WebView's bottom padding stays below the screen
		// height.
		Activity contact = open("zshb://app/agreement?type=8", null, AgreementActivity.class);
		int bottom = contact.findViewById(R.id.mWebView).getPaddingBottom();
		assertTrue(String.valueOf(bottom), bottom < contact.getResources().getDisplayMetrics().heightPixels);
	}

	@Test
	public void theWebRouteLoadsThePageItsMessageNames() throws Exception {
		Bundle message = new Bundle();
		// The bundle's message is JSON naming the URL and showHead. The web screen is expected to
		// load exactly that URL.
		message.putString("message", "{\"url\":\"" + StubServer.start() + "page/ad7\",\"showHead\":true}");
		Activity web = open("zshb://app/ZXWebViewVC", message, WebActivity.class);
		assertEquals(StubServer.start() + "page/ad7",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
	}
}
