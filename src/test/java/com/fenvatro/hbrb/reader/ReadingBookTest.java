/*
 * Checks ReadingBook against the book Books writes into the app's files dir before every test:
 * paging both ways by tap and by drag, refusals at both ends, an image paragraph, jumping from the
 * contents, and menu settings that outlast the activity. Pages are compared by the text between
 * bk.curBegin and curEnd. A drag lifted to the left of where it began turns forward, one lifted to
 * the right turns back, and one that returns before lifting keeps the page. Native graphics on a
 * fixed screen size make the page breaks repeatable.
 */
package com.fenvatro.hbrb.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadingBookTest {
	File book;

	@Before
	public void writeBook() throws Exception {
		// Rewritten before every test because the image test replaces the same file with its
		// variant.
		book = Books.write(RuntimeEnvironment.getApplication().getFilesDir());
	}

	@Test
	public void pagesTurnForwardAndBack() throws Exception {
		ReadingBook reading = Books.open(Books.intent(book)).get();
		String first = Books.page(reading);
		int firstEnd = reading.bk.curEnd;
		float w = reading.bk.getWidth();

		Books.tap(reading, true);
		// After a forward turn the position equals the first page's curEnd, so the next page
		// starts where the first ended.
		assertEquals(firstEnd, Books.position(reading));
		String second = Books.page(reading);
		int secondEnd = reading.bk.curEnd;
		// Down at 80 % of the width, moved and lifted at 20 %: a leftward drag that turns forward.
		Books.drag(reading, w * 0.8f, w * 0.2f, w * 0.2f);
		assertEquals(secondEnd, Books.position(reading));

		// The opposite drag, from the left to the right, turns back to the second page and then
		// the left tap to the first.
		Books.drag(reading, w * 0.2f, w * 0.8f, w * 0.8f);
		assertEquals(second, Books.page(reading));
		Books.tap(reading, false);
		assertEquals(first, Books.page(reading));
		// The first page opens with the chapter title on its own line, then the first paragraph.
		assertTrue(first, first.startsWith(Books.TITLES[0] + "\n" + Books.paragraph(0, 0)));
	}

	@Test
	public void aPictureWithoutAltTextOpensWithTheChapter() throws Exception {
		// The same book with an img paragraph, which has no alt text, at the top of chapter one.
		ReadingBook reading = Books.open(Books.intent(Books.write(book.getParentFile(), "<p><img src=\"pic1.png\"/></p>\n"))).get();
		String first = Books.page(reading);
		// The tag shows up on the page as text, and chapter one's first paragraph is on the same
		// page.
		assertTrue(first, first.contains("src=\"pic1.png\"") && first.contains(Books.paragraph(0, 0)));
	}

	@Test
	public void turnsStopAtBothEndsAndAnUnfinishedDragKeepsThePage() throws Exception {
		ReadingBook reading = Books.open(Books.intent(book)).get();
		String first = Books.page(reading);
		// On the first page a backward tap only raises the toast; the text stays the same.
		Books.tap(reading, false);
		assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());
		assertEquals(first, Books.page(reading));

		float w = reading.bk.getWidth();
		// The finger goes left and comes back to 90 % before lifting, so the turn is abandoned and
		// the page stays the same.
		Books.drag(reading, w * 0.8f, w * 0.2f, w * 0.9f, w * 0.9f);
		assertEquals(first, Books.page(reading));

		// Taps forward at most 20 times, stopping once curEnd has reached the length of the loaded
		// text.
		for (int i = 0; i < 20 && reading.bk.curEnd < reading.bk.getbkBufLen(); i++) {
			Books.tap(reading, true);
		}
		String last = Books.page(reading);
		// The last page ends with chapter three's last paragraph, index PARAGRAPHS - 1, that is
		// 11.
		assertTrue(last, last.endsWith(Books.paragraph(2, Books.PARAGRAPHS - 1)));
		// One more forward tap is refused with the toast and leaves the page as it was.
		Books.tap(reading, true);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(last, Books.page(reading));
	}

	@Test
	public void theContentsListTheChaptersAndOneIsJumpedTo() throws Exception {
		ActivityController<ReadingBook> reading = Books.open(Books.intent(book));
		reading.get().findViewById(R.id.mulu).performClick();
		// The contents button starts MuluActivity, built here from that intent and idled so its
		// list fills.
		Intent toContents = shadowOf(reading.get()).getNextStartedActivity();
		MuluActivity contents = Robolectric.buildActivity(MuluActivity.class, toContents).setup().get();
		Launch.idle(300);

		ListView list = (ListView) contents.findViewById(R.id.mulu_item);
		assertEquals(Books.TITLES.length, list.getCount());
		for (int i = 0; i < Books.TITLES.length; i++) {
			assertEquals(Books.TITLES[i], ((TextView) list.getChildAt(i).findViewById(R.id.mulu_name)).getText().toString());
		}
		// Picking the third chapter finishes both the book and the contents, and the contents
		// start a new ReadingBook.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertTrue(reading.get().isFinishing() && contents.isFinishing());

		ReadingBook jumped = Books.open(shadowOf(contents).getNextStartedActivity()).get();
		String page = Books.page(jumped);
		// Trimmed because the page can start with whitespace before the chapter title.
		assertTrue(page, page.trim().startsWith(Books.TITLES[2]) && page.contains(Books.paragraph(2, 0)));
	}

	@Test
	public void theMenuSetsTheFontSizeInStepsAndTheBackgroundAndTheNextOpenKeepsThem() throws Exception {
		ActivityController<ReadingBook> controller = Books.open(Books.intent(book));
		ReadingBook reading = controller.get();
		View menu = reading.findViewById(R.id.MenuLL);
		assertEquals(View.GONE, menu.getVisibility());
		reading.findViewById(R.id.show_menu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		int chars = Books.page(reading).length();
		// Three clicks on big must reach 60, and a larger font fits fewer characters on the page.
		for (int i = 0; i < 3; i++) {
			reading.findViewById(R.id.big).performClick();
		}
		assertEquals(60, reading.textsize);
		assertTrue(Books.page(reading).length() < chars);
		TextView colour = (TextView) reading.findViewById(R.id.bgcolour);
		// The label names the other background: clicking 护眼 switches and the label becomes 正常.
		assertEquals("护眼", colour.getText().toString());
		colour.performClick();
		assertEquals("正常", colour.getText().toString());
		// A tap on the page hides the menu and also turns it, so the saved position is past the
		// start.
		Books.tap(reading, true);
		assertEquals(View.GONE, menu.getVisibility());
		int position = Books.position(reading);
		// Destroying the activity ends it before the reopen, which must restore size, background
		// and position.
		controller.pause().stop().destroy();

		ReadingBook again = Books.open(Books.intent(book)).get();
		assertEquals(60, again.textsize);
		assertEquals("正常", ((TextView) again.findViewById(R.id.bgcolour)).getText().toString());
		assertEquals(position, Books.position(again));
		// Eight clicks on smell from 60 must end at 30.
		for (int i = 0; i < 8; i++) {
			again.findViewById(R.id.smell).performClick();
		}
		assertEquals(30, again.textsize);
	}
}
