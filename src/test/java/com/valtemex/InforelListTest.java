/*
 * Starts the 6.x MainActivity, clicks the 分类信息 entry on its news tab, and follows into
 * InforelListActivity, which must list both a rental and a job post. Once the class buttons
 * appear, clicking 招聘 must leave the job post and drop the rental.
 */
package com.valtemex;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;

import android.app.Activity;

import com.evvovo.ui.MainActivity;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.activityMove.Screens;
import com.valtemex.ui.InforelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The classifieds against the server stand-in, reached as a user does from the 6.x news tab's service grid.
 */
@RunWith(AppTestRunner.class)
public class InforelListTest {

	@Test
	public void theNewsTabsClassifiedsListThePostsAndAClassNarrowsThem() throws Exception {
		Activity main = new Launch(MainActivity.class).run(1500).current();
		Screens.shows(main, "分类信息");
		Screens.click(main, "分类信息");
		Activity list = follow(main, InforelListActivity.class);
		// The expected text runs over the post's title line and its district and time line.
		Screens.shows(list, "江汉区两室一厅出租\n江汉区  2024-05-01 09:00:00\n");
		Screens.shows(list, "招聘外卖骑手");

		// The class buttons arrive after the posts, so the test waits for 招聘 to appear before
		// clicking it.
		waitUntil("the classes", () -> Screens.find(list.getWindow().getDecorView(), "招聘") != null);
		Screens.click(list, "招聘");
		// The filter applies after a reply, so the test waits until both conditions hold together.
		waitUntil("only the class's posts", () -> Screens.texts(list).contains("招聘外卖骑手")
				&& !Screens.texts(list).contains("江汉区两室一厅出租"));
	}
}
