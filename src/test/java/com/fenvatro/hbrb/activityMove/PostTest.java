/*
 * Exercises the forms that post to the interact columns: a show with a topic and a picture, a tip
 * that needs its agreement, a grid capped at nine pictures, and a live host's speech with a
 * recording, all on ActivityMoveAddBase chosen by its intent extras. The form keeps picked picture
 * paths and the uploaded audio address in static fields, so each test begins and ends with
 * Screens.fresh(). pickPicture() answers the album request with a freshly drawn PNG and waits for
 * the upload to add a path. Helper screens' results are fed back through receiveResult, and each
 * post is then read back from a list, the search screen or the live speech request.
 */
package com.fenvatro.hbrb.activityMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.start;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.texts;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetLiveSpeak;
import com.fenvatro.hbrb.widget.dialog.OpenRecoderSureDialog;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives Bitmap real pixel data, so the PNG written in pickPicture is a
 * decodable image.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest {

	@Before
	@After
	public void freshInstall() {
		// Run after each test as well as before, so the next test class also starts from a fresh
		// install.
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	/** Picks a picture from the album as the picture dialog asks: a small PNG file. */
	static void pickPicture(ActivityMoveAddBase form) throws Exception {
		// The picture button opens the choice dialog; its album entry starts an activity for
		// result, which the sandbox records instead of launching.
		form.mPic.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(ChoicePictureDialog.REQUEST_ALBUM, album.requestCode);
		// The nanoTime suffix gives each call its own file, so nine picks in a row never overwrite
		// one another.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivers the file's URI as the album's OK result, which is what sets off the form's
		// upload.
		shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		int before = ActivityMoveAddBase.path.size();
		// The static path list gains one entry per finished upload; five seconds covers the
		// server's round trip.
		assertTrue("upload", until(() -> ActivityMoveAddBase.path.size() == before + 1, 5000));
	}

	@Test
	public void aMemberPostsAShowWithAPictureAndATopicAndItHeadsTheList() throws Exception {
		login();
		Activity main = tab("我秀");
		// The add button on the show page opens the form for a show, so its title reads the
		// column's name.
		page(main, FragmentMoveIShow.class).getView().findViewById(R.id.img_btn).performClick();
		ActivityMoveAddBase form = follow(main, ActivityMoveAddBase_.class);
		assertEquals("我秀", form.title.getText().toString());

		form.mContent.setText("阳台的茉莉也开了");
		form.mContent.setSelection(form.mContent.length());
		// Typing '#' at the end is what makes the form start the topic picker, with request code
		// 10.
		form.mContent.getText().insert(form.mContent.length(), "#");
		ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(10, picker.requestCode);
		ActivityInteractTopicList topics = Screens.start(ActivityInteractTopicList_.class, picker.intent);
		shows(topics, "花草");
		click(topics, "花草");
		shadowOf(form).receiveResult(picker.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
		// The picked topic takes the place of the typed '#', so only its name follows the earlier
		// text.
		assertEquals("阳台的茉莉也开了花草", form.mContent.getText().toString());
		form.mContent.append("和");
		form.mContent.setSelection(form.mContent.length());
		form.mTopic.performClick(); // the topic button: no "#" to take out of what was typed
		// The topic button starts the same picker, and its result appends the name at the cursor.
		picker = shadowOf(form).getNextStartedActivityForResult();
		topics = Screens.start(ActivityInteractTopicList_.class, picker.intent);
		shows(topics, "美食");
		click(topics, "美食");
		shadowOf(form).receiveResult(picker.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
		assertEquals("阳台的茉莉也开了花草和美食", form.mContent.getText().toString());

		pickPicture(form);
		// Two grid cells: the one uploaded picture plus the add-picture cell.
		assertEquals(2, form.adapter.getCount());
		// The other view is the form's submit; on success the form finishes and toasts.
		form.other.performClick();
		assertTrue(until(form::isFinishing, 5000));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) page(main, FragmentMoveIShow.class).getView().findViewById(R.id.listview);
		// The new show is looked for at position 1 of the show list, and the wait covers the
		// list's reload after the post.
		assertTrue(until(() -> list.getCount() > 1 && ((GetInteractListBean) list.getItemAtPosition(1)).details
				.contains("阳台的茉莉也开了"), 5000));
		GetInteractListBean posted = (GetInteractListBean) list.getItemAtPosition(1);
		assertEquals("reader", posted.username);
		assertEquals("花草", posted.topics.get(0).topicname);
		assertEquals(1, posted.image.size());
		assertTrue(posted.image.get(0).contains("img/upload"));
	}

	@Test
	public void aTipWantsTheAgreementItsLinkShowsAndThenReadsBackFromTheTipsSearch() throws Exception {
		// The note carries notetype 3 and the hotline, note and agreement texts that the form
		// copies into its header and into the agreement screen.
		GetInteractNoteBean note = JSON.parseObject("{notetype:3, telnumber:'027-88886666', contractnote:'请如实报料',"
				+ " contract:'<p>报料内容须真实，不得侵犯他人权益。</p>'}", GetInteractNoteBean.class);
		Intent disclose = new Intent().putExtra("type", 1).putExtra("title", "爆料").putExtra("isDisclose", true)
				.putExtra("interactNoteBean", note);
		// The isDisclose extra makes this a tip form, with the hotline, note, agreement link and
		// checkbox views in use.
		ActivityMoveAddBase form = start(ActivityMoveAddBase_.class, disclose);
		assertEquals("拨打热线：027-88886666", form.tel.getText().toString());
		assertEquals("请如实报料", form.illustrate.getText().toString());
		form.mContentTitle.setText("桥下积水");
		form.mContent.setText("大雨后桥洞积水半米");
		form.mPhoneNum.setText("13800000001");
		form.other.performClick();
		// A guest's submit is stopped by a sign-in alert before any agreement check.
		assertEquals("您还没有登录，请先登录",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		form.agreement.performClick();
		AgreementActivity agreement = follow(form, AgreementActivity_.class);
		assertEquals("报料协议", agreement.title.getText().toString());
		// The agreement's HTML is shown as text, so the paragraph tags are gone; trim drops the
		// whitespace around it.
		assertEquals("报料内容须真实，不得侵犯他人权益。", agreement.agreement.getText().toString().trim());

		login();
		// Once signed in, an unchecked agreement stops the submit with a toast; checked, the tip
		// goes through.
		form.checkbox.setChecked(false);
		form.other.performClick();
		assertEquals("请同意并阅读《报料协议》", ShadowToast.getTextOfLatestToast());
		form.checkbox.setChecked(true);
		form.other.performClick();
		assertTrue(until(form::isFinishing, 5000));
		assertEquals("报料成功，请等待审核", ShadowToast.getTextOfLatestToast());

		// Type 2 opens the search over tips; finding the body text shows the server stored the
		// tip.
		ActivityMoveSearch search = start(ActivityMoveSearch_.class, new Intent().putExtra("type", 2));
		search.topiclistKey.setText("桥下积水");
		search.search.performClick();
		shows(search, "大雨后桥洞积水半米");
	}

	@Test
	public void thePictureGridTakesNineAndThenRefusesMore() throws Exception {
		login();
		ActivityMoveAddBase form = start(ActivityMoveAddBase_.class,
				new Intent().putExtra("type", 2).putExtra("title", "我秀").putExtra("RECEIVERACTION", "FragmentMoveIShow"));
		// Nine picks fill the grid; the add cell stays, giving ten cells.
		for (int i = 0; i < 9; i++) {
			pickPicture(form);
		}
		assertEquals(10, form.adapter.getCount());
		// Both the picture button and a tap on the add cell at position 9 are refused with the
		// same toast, and the form does not finish.
		form.mPic.performClick();
		assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
		form.mylistView.performItemClick(null, 9, 9);
		assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void aLiveHostsPostUploadsARecordingAndCarriesItOnlyOnceKept() throws Exception {
		login();
		// Built through a controller so the test can later pause, stop and destroy it and check
		// that its receiver is gone.
		ActivityController<ActivityMoveAddBase_> screen = Robolectric.buildActivity(ActivityMoveAddBase_.class,
				new Intent().putExtra("type", 0).putExtra("title", "实况直播").putExtra("islive", 1).putExtra("LiveID", 1)).setup();
		ActivityMoveAddBase form = screen.get();
		// The live form, opened for live 1 with islive set, hides its content title.
		idle(300);
		assertEquals(View.GONE, form.mContentTitle.getVisibility());
		// Opening and dismissing the recorder and then opening it again must not register the
		// file-path receiver a second time.
		form.mVote_voice.performClick();
		ShadowDialog.getLatestDialog().dismiss();
		form.mVote_voice.performClick();
		assertEquals(1, voiceReceivers(form)); // a second tap listens no second time
		Dialog recorder = ShadowDialog.getLatestDialog();
		// Two taps on record start and stop a recording, which broadcasts the path of the file the
		// dialog chose.
		recorder.findViewById(R.id.record).performClick();
		recorder.findViewById(R.id.record).performClick();
		// the recorder of the test sandbox writes no sound: the file the dialog names gets some bytes
		Intent recorded = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(sent -> "Voice.FilePath.Name".equals(sent.getAction())).reduce((a, b) -> b).get();
		// The path comes from the latest broadcast with the voice action; the reduce keeps the
		// last one sent.
		File sound = new File(recorded.getStringExtra("record_voice_filepath"));
		try (FileOutputStream out = new FileOutputStream(sound)) {
			out.write("#!AMR\n".getBytes("US-ASCII"));
		}
		// The confirm dialog names the recorded file; confirming it uploads the sound, adds one
		// entry to varrlist and sets the static audio address.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof OpenRecoderSureDialog, 5000));
		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals(sound.getName(), ((TextView) sure.findViewById(R.id.name)).getText().toString());
		sure.findViewById(R.id.confirm).performClick();
		assertEquals(1, form.varrlist.size());
		assertTrue(ActivityMoveAddBase.audio_Url, ActivityMoveAddBase.audio_Url.contains("media/audio"));

		form.mContent.setText("议事会现在开始");
		form.other.performClick();
		assertTrue(until(form::isFinishing, 5000));
		String[] speak = new String[1];
		BeanGetLiveSpeak read = new BeanGetLiveSpeak();
		read.liveid = 1;
		// Asks the server for live 1's speeches; the callback writes into a one-cell array because
		// a lambda can only capture effectively final locals.
		App.getInstance().requestData(this, form, GetData.GetLiveSpeak, read, response -> speak[0] = response, null);
		assertTrue(until(() -> speak[0] != null, 5000));
		assertTrue(speak[0], speak[0].contains("议事会现在开始") && speak[0].contains(ActivityMoveAddBase.audio_Url));
		screen.pause().stop().destroy();
		// Destroying the screen must unregister its voice receiver.
		assertEquals(0, voiceReceivers(form));

		// the host's next post, on a new screen and with no recording, carries none
		ActivityMoveAddBase next = Robolectric.buildActivity(ActivityMoveAddBase_.class, form.getIntent()).setup().get();
		// Same intent, no recording: the speech found by its text below must carry no audio
		// address.
		next.mContent.setText("第二位代表发言");
		next.other.performClick();
		assertTrue(until(next::isFinishing, 5000));
		speak[0] = null;
		App.getInstance().requestData(this, next, GetData.GetLiveSpeak, read, response -> speak[0] = response, null);
		assertTrue(until(() -> speak[0] != null, 5000));
		// Picks the second speech out of the data array by its livespeak text, since the array
		// also holds the first.
		JSONObject second = JSON.parseObject(speak[0]).getJSONArray("data").stream().map(JSONObject.class::cast)
				.filter(each -> "第二位代表发言".equals(each.getString("livespeak"))).findFirst().get();
		assertTrue(second.toJSONString(), !second.toJSONString().contains("media/audio"));
	}

	/**
	 * Counts the registered receivers that are this form's file-path receiver, compared by
	 * identity.
	 */
	private static long voiceReceivers(ActivityMoveAddBase form) {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(each -> each.broadcastReceiver == form.getRecordVoiceFilePathBroadCast).count();
	}
}
