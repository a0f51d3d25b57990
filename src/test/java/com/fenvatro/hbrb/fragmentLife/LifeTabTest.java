/*
 * Tests the 杂拌 tab of MainActivity. tab() switches to it and waits until its grid of plug-ins and
 * its banner have loaded from the stub server. The tests then click a plug-in, the header buttons
 * and the banner pages, and check which screen each one starts. follow() reads the started screen,
 * and bannerPage() builds a banner page the way the pager would.
 */
package com.fenvatro.hbrb.fragmentLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityLife.ActivityActiveList_;
import com.fenvatro.hbrb.activityLife.ActivityQrCode_;
import com.fenvatro.hbrb.activityLife.ActivityShakeList_;
import com.fenvatro.hbrb.activityLife.ActivityVoteList_;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.view.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** The 杂拌 tab: its banner, its grid of plug-ins and the buttons that lead to the life screens. */
@RunWith(AppTestRunner.class)
public class LifeTabTest {

	static View tab(MainActivity main) throws Exception {
		// Tab index 2 is the 杂拌 tab. Idling the main looper lets the fragment attach before it is
		// looked up by its tag.
		MainActivity.tabhost.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment life = main.getSupportFragmentManager().findFragmentByTag("杂拌");
		View view = life.getView();
		GridView grid = (GridView) view.findViewById(R.id.gridView);
		// The grid must list 2 plug-ins and contentLayout must be visible, so both server answers
		// have arrived before the test goes on.
		waitUntil("the plug-ins and the banner", () -> grid.getAdapter().getCount() == 2
				&& view.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
		return view;
	}

	/** A banner page as the member taps it. */
	static View bannerPage(View tab, int position) {
		AutoScrollViewPager banner = (AutoScrollViewPager) tab.findViewById(R.id.picture_pager);
		// instantiateItem builds page views into a throwaway FrameLayout, so a page can be clicked
		// without scrolling the pager.
		return (View) banner.getAdapter().instantiateItem(new FrameLayout(tab.getContext()), position);
	}

	@Test
	public void tabShowsBannerAndPlugInsAndAPlugInOpensItsPage() throws Exception {
		MainActivity main = open(MainActivity_.class);
		View view = tab(main);
		assertEquals(2, ((AutoScrollViewPager) view.findViewById(R.id.picture_pager)).getAdapter().getCount());

		GridView grid = (GridView) view.findViewById(R.id.gridView);
		// The plug-in at position 1 opens ActivityWeb_, whose WebView loads the stub server's
		// page/bus.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		WebView web = (WebView) follow(main, ActivityWeb_.class).findViewById(R.id.web);
		assertEquals(StubServer.start() + "page/bus", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void headerButtonsAndBannerPagesOpenTheirScreens() throws Exception {
		MainActivity main = open(MainActivity_.class);
		View view = tab(main);

		int[] buttons = { R.id.shake, R.id.active, R.id.survey, R.id.other };
		Class<?>[] screens = { ActivityShakeList_.class, ActivityActiveList_.class, ActivityVoteList_.class,
				ActivityQrCode_.class };
		// The arrays run in parallel: buttons[i] must start screens[i]. getNextStartedActivity
		// takes each intent off the queue, so each round sees only its own.
		for (int i = 0; i < buttons.length; i++) {
			view.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// the first ad is a page, the second names the merchant to open
		bannerPage(view, 0).performClick();
		// Page 0 opens ActivityWeb_ with the url extra page/ad5. Page 1 opens
		// ActivityMerchantDetails_ with merchantid 1, and 0 is only the default for a missing
		// extra.
		assertEquals(StubServer.start() + "page/ad5", follow(main, ActivityWeb_.class).getIntent().getStringExtra("url"));
		bannerPage(view, 1).performClick();
		assertEquals(1, follow(main, ActivityMerchantDetails_.class).getIntent().getIntExtra("merchantid", 0));
	}
}
