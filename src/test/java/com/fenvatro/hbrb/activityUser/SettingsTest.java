/*
 * Tests walk the settings page and the screens it opens through the shared Screens helper.
 * settings() reaches the page from the me tab, and each test then clicks rows, waits with run(ms)
 * or until(condition), and checks row labels, values stored in App or CDUtil, toasts and dialogs.
 * The stub server answers the network calls, such as the version check, the update download, the
 * feedback and the about text. guest() runs on both sides of every test, so a member created by
 * one test never reaches the next.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.widget.dialog.DialogOffline;
import com.fenvatro.hbrb.widget.dialog.UpdateTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/** The 设置 page the 我 tab opens, and the screens it leads to. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

	/**
	 * Runs both before and after each test, so feedbackIsForMembersAndSent, which signs a member
	 * up, leaves a guest behind it.
	 */
	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/**
	 * Opens the page by clicking item4 on the me tab, allows 300 ms, and names ActivitySetting as
	 * the expected top screen before handing the helper back for chaining.
	 */
	static Screens settings() throws Exception {
		Screens screens = Screens.me().click(R.id.item4, 300);
		screens.top(ActivitySetting.class);
		return screens;
	}

	/**
	 * Each settings row holds its own itemLabel child, so the row id picks the row and itemLabel
	 * picks the value shown on its right.
	 */
	static String label(Screens screens, int row) {
		return ((TextView) screens.top().findViewById(row).findViewById(R.id.itemLabel)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theChosenTextSizeIsShownAndKept() throws Exception {
		Screens screens = settings();
		// A fresh install shows 中. Picking position 2 of the 4 sizes turns the label to 大 and
		// stores a size of 24 in App.
		assertEquals("中", label(screens, R.id.item1));
		screens.click(R.id.item1, 300).top(ActivityTextSize.class);
		ListView sizes = (ListView) screens.top().findViewById(R.id.list_setting);
		assertEquals(4, sizes.getAdapter().getCount());
		// performItemClick needs a row view, so getView(2, null, sizes) builds one; both the
		// position and the id are 2.
		sizes.performItemClick(sizes.getAdapter().getView(2, null, sizes), 2, 2);
		screens.run(300).top(ActivitySetting.class);
		assertEquals("大", label(screens, R.id.item1));
		assertEquals(24, App.getInstance().getSize());
	}

	@Test
	public void offlineDownloadKeepsTheChosenColumnsNews() throws Exception {
		Screens screens = settings();
		screens.until(() -> CDUtil.readObject(GetData.GetNextcolumnList + 1) != null); // the news tab keeps its columns
		screens.top().findViewById(R.id.item2).performClick(); // the row is hidden, its handler kept
		screens.run(100);
		DialogOffline dialog = (DialogOffline) ShadowDialog.getLatestDialog();
		// The two views are read together: offlinetxt gives 共 and offline gives the column count,
		// 5 before anything is changed.
		assertEquals("共5", text(dialog.getWindow().getDecorView(), R.id.offlinetxt)
				+ text(dialog.getWindow().getDecorView(), R.id.offline));

		dialog.findViewById(R.id.offlineSetting).performClick();
		screens.run(300).top(ActivityOfflineSetting.class);
		ListView columns = (ListView) screens.top().findViewById(R.id.content_view);
		View first = columns.getAdapter().getView(0, null, columns);
		View second = columns.getAdapter().getView(1, null, columns);
		assertEquals("本地", text(first, R.id.itemName));
		assertTrue(((CheckBox) first.findViewById(R.id.checkBox)).isChecked());
		((CheckBox) second.findViewById(R.id.checkBox)).performClick(); // 要闻 off: only the chosen ones now
		((CheckBox) first.findViewById(R.id.checkBox)).performClick();
		((CheckBox) first.findViewById(R.id.checkBox)).performClick(); // 本地 chosen
		// The page leaves through R.id.other. The dialog is still open, and its count is now 1,
		// because only the first column is still ticked.
		screens.click(R.id.other, 300).top(ActivitySetting.class);
		assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.offline));

		// Clicking offlineCancel leads to the download. After 2 s the toast reads 下载成功! and the
		// dialog has closed.
		dialog.findViewById(R.id.offlineCancel).performClick();
		screens.run(2000);
		assertEquals("下载成功!", toast());
		assertFalse(dialog.isShowing());
		// News lists are cached under GetNewsList plus a number. The test expects key 103 to be
		// filled and key 104 to stay empty, so only the chosen column is fetched.
		screens.until(() -> CDUtil.readObject(GetData.GetNewsList + 103) != null);
		@SuppressWarnings("unchecked")
		List<GetNewsListBean> kept = (List<GetNewsListBean>) CDUtil.readObject(GetData.GetNewsList + 103);
		assertFalse(kept.isEmpty());
		// The first kept news item's detail is cached too, under GetNewssDetial plus its newsid.
		screens.until(() -> CDUtil.readObject(GetData.GetNewssDetial + kept.get(0).newsid) != null);
		assertNotNull(CDUtil.readObject(GetData.GetNewssDetial + kept.get(0).newsid));
		assertNull(CDUtil.readObject(GetData.GetNewsList + 104));
	}

	@Test
	public void thePushSwitchStopsAndResumesPushAndIsKept() throws Exception {
		Screens screens = settings();
		CheckBox push = (CheckBox) screens.top().findViewById(R.id.itema).findViewById(R.id.checkBox);
		assertTrue(push.isChecked());
		// Unchecking turns App.pushSwitch() false and stops JPush. Checking again reverses both.
		push.performClick();
		assertFalse(App.pushSwitch());
		assertTrue(JPushInterface.isPushStopped(App.getInstance()));

		// Going back and clicking item4 builds a new settings screen, so the unchecked box it
		// shows comes from the stored switch and not from the old view.
		screens.click(R.id.back, 300).click(R.id.item4, 300);
		push = (CheckBox) screens.top().findViewById(R.id.itema).findViewById(R.id.checkBox);
		assertFalse(push.isChecked());
		push.performClick();
		assertTrue(App.pushSwitch());
		assertFalse(JPushInterface.isPushStopped(App.getInstance()));
	}

	@Test
	public void clearingTheCacheEmptiesThePictureCache() throws Exception {
		File pictures = ImageLoader.getInstance().getDiskCache().getDirectory();
		pictures.mkdirs();
		// A 2048-byte file in the image loader's disk cache keeps the size label from reading
		// .00B, the label an empty cache gives.
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "cached"))) {
			out.write(new byte[2048]);
		}
		Screens screens = settings().run(200);
		// The label is passed as the assertion message, so a failure prints what was shown.
		assertFalse(label(screens, R.id.item3), label(screens, R.id.item3).equals(".00B"));
		// Clicking item3 clears the cache. The file is then gone, but the label still matches the
		// size pattern.
		screens.click(R.id.item3, 500);
		assertFalse(new File(pictures, "cached").exists());
		assertTrue(label(screens, R.id.item3), label(screens, R.id.item3).matches("\\d*\\.\\d\\dB")); // the cache's journal
	}

	@Test
	public void theVersionCheckFindsThisVersionCurrent() throws Exception {
		Screens screens = settings();
		assertEquals("1.0", label(screens, R.id.item7));
		// The stub server's answer arrives later, so until polls for the toast. No alert must
		// follow, since no update is offered.
		screens.click(R.id.item7, 1000).until(() -> "您的版本是最新的".equals(toast()));
		assertEquals("您的版本是最新的", toast());
		assertNull(Screens.alert());
	}

	@Test
	public void anUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
		Screens screens = settings();
		// The first download points at page/hbrb.apk, which the stub serves. The second points at
		// a missing path to force the failure branch.
		new UpdateTask(screens.top(), StubServer.start() + "page/hbrb.apk", true).execute();
		// Polls until an ACTION_VIEW intent has gone out of the app. Its type is the APK mime
		// type, and its data path names the downloaded file, which must not be empty.
		screens.until(() -> screens.outside(Intent.ACTION_VIEW) != null);
		Intent install = screens.outside(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);

		new UpdateTask(screens.top(), StubServer.start() + "missing/hbrb.apk", true).execute();
		screens.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); // the download's progress gone
		AlertDialog failed = Screens.alert();
		assertEquals("更新文件下载失败！", shadowOf(failed).getMessage().toString());
		// Dismissing the failure alert with its negative button must leave the settings screen
		// running.
		failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(screens.top().isFinishing()); // started from the settings: the screen stays
	}

	@Test
	public void feedbackIsForMembersAndSent() throws Exception {
		// item4 on the settings page is feedback. As a guest it only raises the login alert, which
		// is then dismissed.
		Screens screens = settings().click(R.id.item4, 200);
		assertEquals("您还没有登录，请先登录", shadowOf(Screens.alert()).getMessage().toString());
		Screens.alert().dismiss();

		// The new member stays signed in until guest() runs after this test.
		AccountTest.signUp("feedbacker", "13900000141", "pw0141");
		screens = settings().click(R.id.item4, 300);
		screens.top(ActivityFeedBack.class);
		// Filling in only the phone number is refused with 请输入QQ号. With a QQ number and some
		// content, the submit succeeds and the app returns to the settings screen.
		screens.type(R.id.phoneNum, "13900000141").click(R.id.submit, 100);
		assertEquals("请输入QQ号", toast());
		screens.type(R.id.qq, "10001").type(R.id.content, "字号再大一些").click(R.id.submit, 1000)
				.until(() -> "提交成功".equals(toast()));
		assertEquals("提交成功", toast());
		screens.top(ActivitySetting.class);
	}

	@Test
	public void aboutShowsTheServersText() throws Exception {
		Screens screens = settings().click(R.id.item6, 1000);
		screens.top(ActivityAbout.class);
		// contentLayout becomes visible only once the server's text has loaded, so the test waits
		// for it before reading the title and the screen's text.
		screens.until(() -> screens.top().findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, screens.top().findViewById(R.id.contentLayout).getVisibility());
		assertEquals("关于我们", text(screens.top().getWindow().getDecorView(), R.id.aboutorguidetitle));
		assertTrue(screens.texts().contains("本客户端"));
	}
}
