/*
 * Exercises the reader activity's FragmentTabHost: each of its three tabs shows its fragment and
 * label, a book written into the app's files dir is listed under 书馆 and opens, a book read there
 * is listed under 翻篇儿 and reopens at the same place, and 我的 sends a guest to login and then shows
 * the member. The reader controller is created lazily by tab and kept in a field, so one test
 * drives one reader. openFrom pauses and stops it while a ReadingBook runs, and the test restarts
 * or resumes it before going back to the tabs. Native graphics on a fixed 360x640dp xhdpi screen
 * give views real sizes.
 */
package com.fenvatro.hbrb.fragmentReader;

import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.reader.ActivityViewreader_;
import com.fenvatro.hbrb.reader.Books;
import com.fenvatro.hbrb.reader.ReadingBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReaderTabsTest {
	/**
	 * Tab labels in tab order; tab also uses them as the fragment tags to look each tab's fragment
	 * up.
	 */
	static final String[] TABS = { "书馆", "翻篇儿", "我的" };

	ActivityController<ActivityViewreader_> reader;

	/** Starts the reader and shows the given tab; returns its fragment. */
	Fragment tab(int i) throws Exception {
		// The reader is built only on the first call; later calls, including those after a pause
		// or stop, reuse it.
		if (reader == null) {
			reader = Robolectric.buildActivity(ActivityViewreader_.class).setup();
		}
		((FragmentTabHost) reader.get().findViewById(R.id.tabhost)).setCurrentTab(i);
		// The 300 ms idle lets the tab change commit its fragment before the lookup by tag; i must
		// index TABS.
		Launch.idle(300);
		return reader.get().getSupportFragmentManager().findFragmentByTag(TABS[i]);
	}

	@Test
	public void theReaderStartsWithItsThreeTabs() throws Exception {
		Class<?>[] fragments = { FragmentReaderBooks.class, FragmentReaderTurn.class, FragmentReaderMy.class };
		for (int i = 0; i < TABS.length; i++) {
			Fragment shown = tab(i);
			// Texts of the whole window, so the tab bar's label is found as well as the fragment's
			// content.
			String texts = Launch.texts(reader.get().getWindow().getDecorView());
			assertTrue(texts, texts.contains(TABS[i]));
			assertTrue(TABS[i], fragments[i].isInstance(shown) && shown.isVisible());
		}
		// No book has been written in this test, so both lists show their empty messages.
		assertTrue(Launch.texts(tab(0).getView()).contains("没有找到图书"));
		assertTrue(Launch.texts(tab(1).getView()).contains("还没有读过的书"));
	}

	@Test
	public void aBookFromTheLibraryOpensAndShowsItsText() throws Exception {
		Books.write(RuntimeEnvironment.getApplication().getFilesDir());
		ReadingBook reading = openFrom(tab(0)).get();
		String page = Books.page(reading);
		assertTrue(page, page.startsWith(Books.TITLES[0] + "\n" + Books.paragraph(0, 0)));
		// A positive height holds only because native graphics lay the page out at the configured
		// size.
		assertTrue(reading.findViewById(R.id.llbk).getHeight() > 0);
	}

	@Test
	public void aBookReadBeforeIsListedUnderTurnAndReopensAtItsPlace() throws Exception {
		Books.write(RuntimeEnvironment.getApplication().getFilesDir());
		// Nothing has been read yet, so the turn list starts empty.
		assertEquals(0, ((FragmentReaderTurn) tab(1)).listView.getCount());
		ActivityController<ReadingBook> reading = openFrom(tab(0));
		// Two forward taps move two pages in, so the place checked later is not the book's start.
		Books.tap(reading.get(), true);
		Books.tap(reading.get(), true);
		int position = Books.position(reading.get());
		String page = Books.page(reading.get());
		// Back finishes the book; the controller is then taken through pause, stop and destroy,
		// and the reader is restarted and resumed as after returning to it.
		reading.get().findViewById(R.id.back).performClick();
		assertTrue(reading.get().isFinishing());
		reading.pause().stop().destroy();
		reader.restart().resume();

		// The same book opened from 翻篇儿 must come back at the recorded position with the same page
		// text.
		ReadingBook again = openFrom(tab(1)).get();
		assertEquals(position, Books.position(again));
		assertEquals(page, Books.page(again));
	}

	@Test
	public void myTabAsksToLogInAndThenShowsTheMember() throws Exception {
		FragmentReaderMy my = (FragmentReaderMy) tab(2);
		// Until someone logs in, the name field shows the login prompt, and clicking it starts
		// ActivityLogin_.
		assertEquals("点击登录", my.userName.getText().toString());
		my.userName.performClick();
		Intent toLogin = shadowOf(reader.get()).getNextStartedActivity();
		assertEquals(ActivityLogin_.class.getName(), toLogin.getComponent().getClassName());

		ActivityLogin_ login = Robolectric.buildActivity(ActivityLogin_.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.user)).setText("reader");
		((EditText) login.findViewById(R.id.pwd)).setText("hbrb123");
		login.findViewById(R.id.login).performClick();
		// Waits up to 10 s for the login reply to finish the activity; the assert then fails if it
		// did not.
		until(login::isFinishing, 10000);
		assertTrue(login.isFinishing());

		// Pausing and resuming the reader takes the tab through its resume again before the name
		// is read.
		reader.pause().resume();
		assertEquals(App.getInstance().getUser_2().Locke, my.userName.getText().toString());
		my.userName.performClick();
		// Once logged in, clicking the name starts nothing.
		assertNull(shadowOf(reader.get()).getNextStartedActivity());
	}

	/** Clicks the first book in the list of the shown 书馆 or 翻篇儿 tab and opens what it starts. */
	ActivityController<ReadingBook> openFrom(Fragment list) throws Exception {
		ListView books = (ListView) list.getView().findViewById(R.id.listView);
		assertEquals(1, books.getCount());
		assertEquals("seasons", ((TextView) books.getChildAt(0).findViewById(R.id.name)).getText().toString());
		books.performItemClick(books.getChildAt(0), 0, 0);
		ActivityController<ReadingBook> reading = Books.open(shadowOf(reader.get()).getNextStartedActivity());
		reader.pause().stop();
		return reading;
	}
}
