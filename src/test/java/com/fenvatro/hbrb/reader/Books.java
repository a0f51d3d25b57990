/*
 * Writes a three-chapter EPUB with epublib and moves through ReadingBook as a finger would. Every
 * paragraph's text comes from paragraph, so a test can predict what a page starts or ends with.
 * page and position read the fields of the activity's bk view. Each gesture ends with an idle, so
 * the turn is complete before the caller looks at the page.
 */
package com.fenvatro.hbrb.reader;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenvatro.hbrb.Launch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubWriter;

/** A small EPUB written with epublib, and the moves a reader makes on ReadingBook. */
public class Books {
	public static final String[] TITLES = { "第一章 春", "第二章 夏", "第三章 秋" };
	static final int PARAGRAPHS = 12;

	public static String paragraph(int chapter, int i) {
		// substring(4) drops the four-character chapter prefix and the space, leaving the season;
		// a zero pads numbers below ten: chapter 0, i 0 gives 春之01, and i 9 gives 春之10.
		return TITLES[chapter].substring(4) + "之" + (i < 9 ? "0" : "") + (i + 1) + "：风从河面上吹过来，岸边的柳枝轻轻摇动。";
	}

	/** Writes dir/seasons.epub: three chapters, each an XHTML page with its title and twelve paragraphs. */
	public static File write(File dir) throws Exception {
		// An empty string adds nothing, so this is the plain book.
		return write(dir, "");
	}

	/** The same book with the given markup at the top of the first chapter's body. */
	public static File write(File dir, String first) throws Exception {
		Book book = new Book();
		book.getMetadata().addTitle("四季");
		for (int c = 0; c < TITLES.length; c++) {
			StringBuilder html = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + TITLES[c] + "</title></head>\n<body>\n" + (c == 0 ? first : ""));
			for (int i = 0; i < PARAGRAPHS; i++) {
				html.append("<p>").append(paragraph(c, i)).append("</p>\n");
			}
			html.append("</body></html>\n");
			// Each section is titled as in TITLES and stored as chapter1.html to chapter3.html.
			book.addSection(TITLES[c], new Resource(html.toString().getBytes("UTF-8"), "chapter" + (c + 1) + ".html"));
		}
		// The name is fixed, so each write replaces the book in that directory, and the lists show
		// it as seasons.
		File file = new File(dir, "seasons.epub");
		try (OutputStream out = new FileOutputStream(file)) {
			new EpubWriter().write(book, out);
		}
		return file;
	}

	/** Opens the book as the reader's lists do (only the path), lets it lay out and index its contents. */
	public static ActivityController<ReadingBook> open(Intent intent) throws Exception {
		ActivityController<ReadingBook> reading = Robolectric.buildActivity(ReadingBook.class, intent).setup();
		Launch.idle(500);
		return reading;
	}

	public static Intent intent(File book) {
		return new Intent(RuntimeEnvironment.getApplication(), ReadingBook.class).putExtra("bookpath", book.getAbsolutePath());
	}

	/** The text of the page on show. */
	public static String page(ReadingBook reading) {
		// The characters from curBegin up to curEnd of the loaded text are what is on show.
		return reading.bk.text.substring(reading.bk.curBegin, reading.bk.curEnd);
	}

	public static int position(ReadingBook reading) {
		return reading.bk.getbkCurPostion();
	}

	/** A tap on the right (next page) or left (previous page) half, then the page's turn. */
	public static void tap(ReadingBook reading, boolean right) throws Exception {
		// 80 % of the width lies in the right half and 20 % in the left; down and up happen at the
		// same x.
		float x = reading.bk.getWidth() * (right ? 0.8f : 0.2f);
		drag(reading, x, x);
	}

	/** A finger put down at fromX and lifted at each x in turn (moving through them), then the page's turn. */
	public static void drag(ReadingBook reading, float fromX, float... xs) throws Exception {
		// Every event is at 80 % of the height and shares one timestamp.
		float y = reading.bk.getHeight() * 0.8f;
		long t = SystemClock.uptimeMillis();
		reading.bk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// All xs but the last become MOVE events and the last is where the finger lifts, so xs
		// must hold at least one value; with one, as in tap, there is no move.
		for (int i = 0; i < xs.length - 1; i++) {
			reading.bk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		reading.bk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
		Launch.idle(600);
	}

}
