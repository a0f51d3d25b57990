/*
 * Exercises the government hall and the screens it leads to. page shows a fragment inside a bare
 * FragmentActivity. row finds a list row by its text. signInFromPrompt takes a guest through the
 * login prompt, and pick answers the question form's pickers. The tests follow taps from screen to
 * screen, laying out or waiting on each started screen before reading its text. Questions,
 * comments, subscriptions and uploaded voices are checked again on newly opened screens, so they
 * depend on what the server stores between requests. The subscription test ends by cancelling the
 * subscription.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityNews.Screens.find;
import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.open;
import static com.fenvatro.hbrb.activityNews.Screens.rows;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.fragmentNews.FragmentGovermentBooked;
import com.fenvatro.hbrb.fragmentNews.FragmentGovermentHall;
import com.fenvatro.hbrb.fragmentNews.FragmentMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The government hall, institutions, their news and comments, and asking them a question. */
@RunWith(AppTestRunner.class)
public class NewsGovernmentTest {
	/** Each test starts, and leaves the app, as a guest on the server's columns. */
	@Before
	@After
	public void asAGuest() {
		Screens.freshStart();
	}


	/** A page of the app shown in a screen of its own, as the tab that holds it would show it. */
	static View page(FragmentActivity host, Fragment page) {
		// commitNow attaches the fragment at once. The idle gives its loads time to answer, and
		// the layout makes list rows exist before the caller reads the returned root view.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		idle(1500);
		Screens.layout(host.getWindow().getDecorView());
		return page.getView();
	}

	static FragmentActivity host() {
		// setup runs the activity through create, start and resume, so a fragment can be added to
		// it straight away.
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	/** The shown row of a list that holds the words. */
	static View row(AbsListView list, String words) {
		// shows must see the words first. The shown rows are then searched in order and the first
		// that holds them is returned. Otherwise the error lists the whole list's text.
		shows(list, words);
		for (View row : rows(list)) {
			if (find(row, words) != null) {
				return row;
			}
		}
		throw new AssertionError(words + " not in " + texts(list));
	}

	/** A guest is asked to sign in first: the prompt leads to the login screen. */
	static void signInFromPrompt(Activity from) {
		// The latest AlertDialog must ask the guest to log in. Its positive button starts the
		// login screen, which follow picks up and signIn completes. Callers tap again afterwards,
		// since the first tap only brought up the prompt.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有登录，请先登录", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		Screens.signIn((ActivityLogin) follow(from));
	}

	/** Opens a picker for a result, taps the row with the words (on the view with the id if given) and hands the result back. */
	static void pick(ActivityQuestion question, int opener, int list, String words, int tap) {
		// opener starts the picker for a result. The request is peeked, so it stays queued of
		// started screens while follow takes the picker. The tap goes to the child with id tap
		// when tap is not 0, otherwise to the row itself. The picker must finish on that tap, and
		// its result code and intent are then handed back to question with the request it was
		// started with.
		question.findViewById(opener).performClick();
		Intent asked = shadowOf(question).peekNextStartedActivityForResult().intent;
		Activity picker = follow(question);
		View row = row((AbsListView) picker.findViewById(list), words);
		(tap != 0 ? row.findViewById(tap) : row).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(question).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void aGuestSignsInFromTheHallAndAsksAQuestionThatShowsInTheReplyProgress() {
		FragmentActivity host = host();
		View hall = page(host, new FragmentGovermentHall());
		// The hall must show a news item, an institution, and a question with its area and kind
		// and its reply state.
		String shown = texts(shows(hall, "五一假期公交线路调整", "市交通运输局", "夜班公交能否延长？", "交通出行·咨询", "已回复"));
		assertTrue(shown, shown.contains("五一假期公交线路调整") && shown.contains("市交通运输局"));
		assertTrue(shown, shown.contains("夜班公交能否延长？") && shown.contains("交通出行·咨询") && shown.contains("已回复"));

		// For a guest, tiwen only brings up the prompt. After sign-in the same button opens
		// ActivityQuestion.
		hall.findViewById(R.id.tiwen).performClick();
		signInFromPrompt(host);
		hall.findViewById(R.id.tiwen).performClick();
		ActivityQuestion question = (ActivityQuestion) follow(host);

		// Submit checks the title first, then the area, then the content. Each missing field gives
		// its own toast, so the form is filled one step at a time to reach each check.
		question.submit();
		assertEquals("请输入标题", toast());
		question.qTitle.setText("地铁能否延长运营？");
		question.submit();
		assertEquals("请选择领域", toast());
		// Department, area and kind are picked in that order. The department is chosen on its
		// isorder child, the other two on the row; each fills its field from the picker's result.
		pick(question, R.id.qDepartment, R.id.instituList, "市交通运输局", R.id.isorder);
		pick(question, R.id.qInstiton, R.id.list, "交通出行", 0);
		pick(question, R.id.qClass, R.id.list, "建议", 0);
		assertEquals("市交通运输局", question.qDepartment.getText().toString());
		assertEquals("交通出行", question.qInstiton.getText().toString());
		assertEquals("建议", question.qClass.getText().toString());
		question.submit();
		assertEquals("请输入内容", toast());
		question.qContent.setText("希望周末运营到零点。");
		question.qName.setText("读者");
		question.qTel.setText("13800000001");
		question.submit();
		// The question finishes once the submission is accepted, and the test waits for that
		// before reading the toast.
		until(question::isFinishing);
		assertEquals("提交成功", toast());
		assertTrue(question.isFinishing());

		// huifu opens the reply progress. The new question is listed there with area and kind
		// joined by a dot, and opening it shows the content that was sent.
		hall.findViewById(R.id.huifu).performClick();
		ActivityAnswer answers = (ActivityAnswer) follow(host);
		Screens.layout(answers.getWindow().getDecorView());
		View asked = row(answers.instituList, "地铁能否延长运营？");
		assertNotNull(find(asked, "交通出行·建议"));
		asked.performClick();
		ActivityRequestDetails details = (ActivityRequestDetails) follow(answers);
		shows(details.getWindow().getDecorView(), "希望周末运营到零点。");
		assertTrue(texts(details), texts(details).contains("希望周末运营到零点。"));
	}

	@Test
	public void aQuestionsDetailsShowTheDepartmentsReply() {
		Bundle extras = new Bundle();
		// Question 1 already has a reply, so its details show the department and the answer.
		extras.putInt("questionid", 1);
		ActivityRequestDetails details = open(ActivityRequestDetails_.class, extras);
		shows(details.getWindow().getDecorView(), "夜班公交能否延长？", "下夜班后没有公交回家。", "办理部门：市交通运输局", "五月起夜班线路运营至23点。");
		String shown = texts(details);
		assertTrue(shown, shown.contains("夜班公交能否延长？") && shown.contains("下夜班后没有公交回家。"));
		assertTrue(shown, shown.contains("办理部门：市交通运输局") && shown.contains("五月起夜班线路运营至23点。"));
	}

	@Test
	public void aVoiceRecordedForAQuestionIsUploadedAndListedWithIt() throws Exception {
		// Null extras open the form as the hall does for a member. After record starts, two
		// seconds of idle show 00:02. A second press closes the recorder, and the latest dialog
		// then names the file.
		ActivityQuestion question = open(ActivityQuestion_.class, null); // as the hall opens it for a member
		question.findViewById(R.id.voice).performClick();
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.record).performClick(); // starts
		idle(2000);
		assertEquals("00:02", ((TextView) recorder.findViewById(R.id.time)).getText().toString());
		recorder.findViewById(R.id.record).performClick(); // stops and hands the file over
		idle(200);
		assertTrue(!recorder.isShowing());
		// The file at filePath is written before confirming, so the upload has content to send.
		try (FileOutputStream sound = new FileOutputStream(new File(question.filePath))) {
			sound.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n' }); // what the microphone recorded
		}
		Dialog sure = ShadowDialog.getLatestDialog();
		assertTrue(texts(sure.getWindow().getDecorView()).contains(new File(question.filePath).getName()));
		sure.findViewById(R.id.confirm).performClick();
		// Confirming uploads the file. The adapter then holds one voice whose path ends in .amr.
		until(() -> question.mAdapter.getCount() == 1);
		assertEquals(1, question.mAdapter.getCount());
		assertTrue(question.mAdapter.getItem(0).getFileSpath().endsWith(".amr"));
	}

	@Test
	public void anInstitutionShowsItsNewsAndRepliesAndAMemberSubscribesAndFindsItInTheSubscriptions() {
		FragmentActivity host = host();
		View hall = page(host, new FragmentGovermentHall());
		// The institution is opened through the grid's own item click, with the position
		// getPositionForView gives for its row.
		View institution = row((AbsListView) hall.findViewById(R.id.gridView), "市交通运输局");
		((AbsListView) hall.findViewById(R.id.gridView)).performItemClick(institution,
				((AbsListView) hall.findViewById(R.id.gridView)).getPositionForView(institution), 0);
		ActivityInstituDetails details = (ActivityInstituDetails) follow(host);
		shows(details.getWindow().getDecorView(), "五一假期公交线路调整");
		String shown = texts(details);
		assertTrue(shown, shown.contains("市交通运输局") && shown.contains("公交、道路与出行") && shown.contains("订阅"));
		assertTrue(shown, shown.contains("五一假期公交线路调整")); // 官方资讯
		// Page 1 of the details pager holds the replies; the idle lets it load before its text is
		// read.
		details.pager.setCurrentItem(1);
		idle(1500);
		shows(details.getWindow().getDecorView(), "夜班公交能否延长？");
		assertTrue(texts(details), texts(details).contains("夜班公交能否延长？")); // 官方回复

		// other is the subscribe button. A guest gets the prompt, a member's tap subscribes and
		// changes the label, and a later tap cancels.
		details.other.performClick();
		signInFromPrompt(details);
		details.other.performClick();
		until(() -> "已订".equals(details.other.getText().toString()));
		assertEquals("已订", details.other.getText().toString());

		// Each list is shown in a new host, so the fragments load again. The booked list and the
		// media column both show the subscribed institution and its news; after cancelling, a
		// fresh booked list shows only its empty text.
		View booked = page(host(), new FragmentGovermentBooked());
		shown = texts(shows(booked, "市交通运输局", "五一假期公交线路调整"));
		assertTrue(shown, shown.contains("市交通运输局") && shown.contains("五一假期公交线路调整"));
		View media = page(host(), new FragmentMedia()); // the news tab's 政务 column shows them too
		shown = texts(shows(media, "市交通运输局", "五一假期公交线路调整"));
		assertTrue(shown, shown.contains("市交通运输局") && shown.contains("五一假期公交线路调整"));

		details.other.performClick(); // a second tap ends the subscription
		until(() -> "订阅".equals(details.other.getText().toString()));
		assertEquals("订阅", details.other.getText().toString());
		assertTrue(texts(shows(page(host(), new FragmentGovermentBooked()), "暂无数据")).contains("暂无数据"));
	}

	@Test
	public void anInstitutionsNewsShowsItsTextAndItsCommentsTakeANewOne() {
		FragmentActivity host = host();
		View hall = page(host, new FragmentGovermentHall());
		// The news is opened from topList. ActivityInfo shows its title, its institution in state,
		// and its body handed to the web view.
		row((AbsListView) hall.findViewById(R.id.topList), "五一假期公交线路调整").performClick();
		ActivityInfo info = (ActivityInfo) follow(host);
		until(() -> "五一假期公交线路调整".equals(info.newTitle.getText().toString()));
		assertEquals("五一假期公交线路调整", info.newTitle.getText().toString());
		assertEquals("市交通运输局", info.state.getText().toString());
		assertTrue(shadowOf(info.web).getLastLoadDataWithBaseURL().data.contains("假期间部分线路延长运营。"));
		// The count is read before commenting, so that reopening infoid 1 can wait for exactly one
		// more.
		int before = Integer.parseInt(info.comments.getText().toString());

		info.comments.performClick();
		ActivityInstituComment comments = (ActivityInstituComment) follow(info);
		shows(comments.getWindow().getDecorView(), "末班车延到几点？");
		assertTrue(texts(comments), texts(comments).contains("末班车延到几点？"));
		comments.write.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty submit leaves the dialog open. After text is entered, the new comment is listed
		// on the same screen.
		dialog.findViewById(R.id.submit).performClick(); // nothing written: refused
		assertTrue(dialog.isShowing());
		((TextView) dialog.findViewById(R.id.comment)).setText("希望常态化");
		dialog.findViewById(R.id.submit).performClick();
		shows(comments.getWindow().getDecorView(), "希望常态化");
		assertTrue(texts(comments), texts(comments).contains("希望常态化"));
		Bundle extras = new Bundle();
		extras.putInt("infoid", 1);
		ActivityInfo again = open(ActivityInfo_.class, extras);
		until(() -> String.valueOf(before + 1).equals(again.comments.getText().toString()));
		assertEquals(String.valueOf(before + 1), again.comments.getText().toString());
	}

	@Test
	public void aMediaAccountListsItsNewsWhichOpenAsItsOwnDetail() {
		// Signs in by opening the login screen directly. The account then shows its news in a
		// pager whose content_view list holds the rows. The detail's state joins the institution
		// and the time with a newline.
		Screens.signIn(open(ActivityLogin_.class, null)); // the media list is a member's
		Bundle extras = new Bundle();
		extras.putInt("cid", 1);
		ActivityAllInstitu3 media = open(ActivityAllInstitu3_.class, extras);
		Screens.layout(media.getWindow().getDecorView());
		row(media.instituList, "市交通运输局").performClick();
		ActivityInfoList account = (ActivityInfoList) follow(media);
		Screens.layout(account.getWindow().getDecorView());
		AbsListView news = (AbsListView) account.pager.findViewById(R.id.content_view);
		row(news, "五一假期公交线路调整").performClick();
		ActivityInfodetail detail = (ActivityInfodetail) follow(account);
		until(() -> "五一假期公交线路调整".equals(detail.newTitle.getText().toString()));
		assertEquals("五一假期公交线路调整", detail.newTitle.getText().toString());
		assertEquals("市交通运输局\n2024-04-28 09:00:00", detail.state.getText().toString());
	}
}
