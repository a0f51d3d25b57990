/*
 * Starts the app from its launcher activity and passes the guide. It then checks that each of the
 * five bottom tabs is labelled on screen and, once selected, shows its own fragment. The label
 * array and the fragment array are matched by index, and each fragment is found by a tag equal to
 * its tab's label.
 */
package com.fenvatro.hbrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvatro.hbrb.fragment.FragmentFind;
import com.fenvatro.hbrb.fragment.FragmentLife;
import com.fenvatro.hbrb.fragment.FragmentMe;
import com.fenvatro.hbrb.fragment.FragmentMove;
import com.fenvatro.hbrb.fragment.FragmentNews;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AppStartTest {

	@Test
	public void welcomeLeadsToTheFiveTabsAndEachOpensItsFragment() throws Exception {
		// 4000 ms gives the welcome screen time to move on before the guide is entered.
		Launch launch = new Launch(ActivityWelcome_.class).run(4000).enterFromGuide();
		assertTrue(launch.current() instanceof MainActivity);

		String[] tabs = { "新闻", "互动", "杂拌", "商城", "我" };
		Class<?>[] fragments = { FragmentNews.class, FragmentMove.class, FragmentLife.class, FragmentFind.class,
				FragmentMe.class };
		String texts = launch.screenTexts();
		for (int i = 0; i < tabs.length; i++) {
			assertTrue(tabs[i] + " missing from " + texts, texts.contains(tabs[i]));
			// tabhost is static on MainActivity, so it is reached without the activity instance.
			// The following 300 ms lets the switch settle.
			MainActivity.tabhost.setCurrentTab(i);
			launch.run(300);
			Fragment shown = ((FragmentActivity) launch.current()).getSupportFragmentManager()
					.findFragmentByTag(tabs[i]);
			// A fragment may be found by its tag yet not be shown, so visibility is checked as
			// well as class.
			assertTrue(tabs[i], fragments[i].isInstance(shown) && shown.isVisible());
			assertEquals(tabs[i], MainActivity.tabhost.getCurrentTabTag());
		}
	}
}
