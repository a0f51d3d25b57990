/*
 * Opens each non-article news screen directly, with the extras a list would give, and checks what
 * it shows and where its buttons lead. The screens are picture sets, videos, special topics, the
 * car page, and the picture viewers reached from an article or a live. extra builds the one-int
 * Bundle most of these screens need. Collecting needs a sign-in first, and the collected picture
 * set is uncollected again before its test ends.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.open;
import static com.fenvatro.hbrb.activityNews.Screens.rows;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

/** The screens that a list item of another kind than an article opens, with the extras the lists pass. */
@RunWith(AppTestRunner.class)
public class NewsKindsTest {
	/** Each test starts, and leaves the app, as a guest on the server's columns. */
	@Before
	@After
	public void asAGuest() {
		Screens.freshStart();
	}


	/**
	 * Builds a Bundle holding one int, e.g. extra("newsid", 3) for picture set 3.
	 */
	static Bundle extra(String name, int value) {
		Bundle extras = new Bundle();
		extras.putInt(name, value);
		return extras;
	}

	@Test
	public void aPictureSetShowsItsPicturesOneByOneAndAMemberCollectsIt() {
		ActivityNewsPicture pictures = open(ActivityNewsPicture_.class, extra("newsid", 3));
		// The test waits for the title, which arrives with the set's data. index shows the current
		// picture over the total, 1/2 for the first of two, and label shows that picture's
		// caption. Turning the pager to item 1 gives 2/2 and the second caption.
		until(() -> "春日东湖".equals(pictures.title.getText().toString()));
		assertEquals("1/2", pictures.index.getText().toString());
		assertEquals("春日东湖", pictures.title.getText().toString());
		assertEquals("湖边樱花", pictures.label.getText().toString());
		pictures.pager.setCurrentItem(1);
		assertEquals("2/2", pictures.index.getText().toString());
		assertEquals("游船", pictures.label.getText().toString());

		pictures.collect.performClick(); // a guest signs in first
		Screens.signIn((ActivityLogin) follow(pictures));
		pictures.collect.performClick();
		until(() -> "收藏成功".equals(toast()));
		assertEquals("收藏成功", toast());
		assertTrue(pictures.collect.isChecked());
		pictures.collect.performClick(); // and takes it out again
		until(() -> !pictures.collect.isChecked());
		assertFalse(pictures.collect.isChecked());

		// The comment button starts the comment screen with the set's newsid and title as extras.
		pictures.findViewById(R.id.comment).performClick(); // its comments are the news item's
		Intent comments = shadowOf(pictures).getNextStartedActivity();
		assertEquals(3, comments.getIntExtra("newsid", 0));
		assertEquals("春日东湖", comments.getStringExtra("newstitle"));
	}

	@Test
	public void aVideoPlaysTheVideoOfItsNewsItemUnderItsText() {
		ActivityNewsVideo video = open(ActivityNewsVideo_.class, extra("newsid", 4));
		// The test waits until both the title and the video address have arrived. The address must
		// end in item 4's media path. A guest's collect starts the login screen, matched by the
		// class name ending in ActivityLogin_.
		until(() -> "视频：长江大桥夜景".equals(video.title.getText().toString()) && shadowOf(video.videoView).getVideoURIString() != null);
		assertEquals("视频：长江大桥夜景", video.title.getText().toString());
		assertEquals("本报讯\n2024-05-01 11:00:00", video.state.getText().toString());
		assertTrue(shadowOf(video.web).getLastLoadDataWithBaseURL().data.contains("长江大桥灯光璀璨"));
		assertTrue(shadowOf(video.videoView).getVideoURIString().endsWith("media/video1.mp4"));
		video.collect.performClick();
		assertTrue(shadowOf(video).getNextStartedActivity().getComponent().getClassName().endsWith("ActivityLogin_"));
	}

	@Test
	public void aSpecialTopicListsItsColumnsAndTheirNewsWhichOpen() {
		ActivityNewsProject topic = open(ActivityNewsProject_.class, extra("projectid", 1));
		shows(topic.getWindow().getDecorView(), "端午假期出行", "出行提示汇总", "江城新开三条公交线路");
		String shown = texts(topic);
		assertTrue(shown, shown.contains("端午假期出行") && shown.contains("出行提示汇总"));
		assertTrue(shown, shown.contains("出行") && shown.contains("江城新开三条公交线路"));
		// Every row that has an item2 child gets a click. The next started screen must be article
		// 1.
		for (View row : rows(topic.content_view)) {
			View item = row.findViewById(R.id.item2);
			if (item != null) {
				item.performClick();
			}
		}
		assertEquals(1, shadowOf(topic).getNextStartedActivity().getIntExtra("newsid", 0));
	}

	@Test
	public void theCarPageShowsTheAddressItWasGivenAndClosesOnBack() {
		Bundle extras = new Bundle();
		// The car page loads exactly the url it is given and shows a fixed title. Its back button
		// finishes it.
		extras.putString("url", "http://127.0.0.1/page/car");
		ActivityNewsCar car = open(ActivityNewsCar.class, extras);
		assertEquals("http://127.0.0.1/page/car", shadowOf(car.web).getLastLoadedUrl());
		assertEquals("汽车", car.title.getText().toString());
		car.findViewById(R.id.back).performClick();
		assertTrue(car.isFinishing());
	}

	@Test
	public void aPictureTappedInAnArticleOpensAtThatPictureAndALivePictureSetShowsItsPictures() {
		ActivityNewsContent article = NewsContentTest.article(1);
		// openImages is an inner class, so it is made from the article instance. openImage gets
		// the tapped address and all the addresses, and the viewer opens at the tapped one's
		// index: 1 for b.png of two.
		article.new openImages().openImage("http://127.0.0.1/img/b.png",
				new String[] { "http://127.0.0.1/img/a.png", "http://127.0.0.1/img/b.png" }); // as the page's script calls it
		ActivityNewsContentPicture picture = (ActivityNewsContentPicture) follow(article);
		assertEquals(1, picture.pager.getCurrentItem());
		assertEquals(2, picture.pager.getAdapter().getCount());

		// imgs is a serializable list of String arrays, one per picture, so two entries give two
		// pages. Back finishes only the live viewer, and the article stays open.
		ArrayList<String[]> images = new ArrayList<>();
		images.add(new String[] { "http://127.0.0.1/img/live1.png" });
		images.add(new String[] { "http://127.0.0.1/img/live2.png" });
		Bundle extras = new Bundle();
		extras.putSerializable("imgs", images);
		ActivityLivePicture live = open(ActivityLivePicture_.class, extras);
		assertEquals(2, live.pager.getAdapter().getCount());
		live.findViewById(R.id.back).performClick();
		assertTrue(live.isFinishing());
		assertFalse(article.isFinishing());
	}
}
