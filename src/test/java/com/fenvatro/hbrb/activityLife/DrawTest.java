/*
 * Runs the 摇一摇 draws end to end. draws() opens the list and waits for its five rows, and tap()
 * clicks a row by drawid. shakeScreen() follows the resulting screen, and shake() feeds one
 * accelerometer event, then advances looper time through the animation and waits for the server's
 * answer. The tests then check the count, the dialogs and their backgrounds, and the prize, QR and
 * winners screens. Everything reached from a prize is opened through follow, so each screen
 * receives the intent the previous one built.
 */
package com.fenvatro.hbrb.activityLife;

import static com.fenvatro.hbrb.activityLife.Life.follow;
import static com.fenvatro.hbrb.activityLife.Life.open;
import static com.fenvatro.hbrb.activityLife.Life.signIn;
import static com.fenvatro.hbrb.activityLife.Life.signOut;
import static com.fenvatro.hbrb.activityLife.Life.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Draws: the 摇一摇 list, shaking for a draw and the result it shows, the prize it leaves, and
 * the award list, merchant and winners of a draw.
 */
@RunWith(AppTestRunner.class)
public class DrawTest {

	/**
	 * The wait ends only at exactly five rows. tap() relies on that order, with row index drawid -
	 * 1.
	 */
	static ActivityShakeList draws() throws Exception {
		ActivityShakeList list = open(ActivityShakeList_.class);
		waitUntil("the draws", () -> list.adapter.getCount() == 5);
		return list;
	}

	/** Taps the draw in the list (rows follow drawid: 1 五月幸运抽奖 … 5 四月抽奖). */
	static void tap(ActivityShakeList list, int drawid) {
		// The click is performed on the row view itself, so it is the row's own click handling
		// that chooses the next screen.
		list.adapter.getView(drawid - 1, null, list.listView).performClick();
	}

	static ActivityShake shakeScreen(int drawid) throws Exception {
		// the phone plays the shake's sounds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityShakeList list = draws();
		tap(list, drawid);
		return follow(list, ActivityShake_.class);
	}

	/** Shakes the phone, lets the shake's animation run, and waits for the draw's answer if one is asked. */
	static void shake(ActivityShake screen) throws Exception {
		// Queued main-looper work runs first, so a listener registered from posted code is in
		// place before the event is sent.
		shadowOf(Looper.getMainLooper()).idle();
		SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
		// A single reading with a strong x component on top of 9.8 on z is sent to every
		// registered listener.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 18f, 4f, 9.8f })
				.build());
		// 4700 ms of looper time lets the shake animation and its delayed posts finish before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
		// isShake is read after the animation time. The wait runs only when it is still set, so a
		// shake that has already ended returns at once; this covers no luck, where isShake is
		// asserted false, and a draw that cannot be shaken.
		if (screen.isShake) {
			waitUntil("the draw's answer", () -> screen.web.getVisibility() == View.GONE);
		}
	}

	/**
	 * This gives the resource id the background drawable was inflated from, so assertions compare
	 * it with R.drawable ids.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void memberShakesWinsAndFindsThePrizeWithItsCode() throws Exception {
		signIn();
		ActivityShake screen = shakeScreen(1);
		// Draw 1 starts at 3 chances for this member, and one shake takes it to 2.
		assertEquals("3", screen.count.getText().toString());
		shake(screen);
		assertEquals("2", screen.count.getText().toString());
		assertTrue(screen.LuckSuccessDialog.isShowing());
		assertEquals("莲藕礼盒", screen.goodsname.getText().toString());

		screen.btn_sure.performClick();
		ActivityPrizeContent prize = follow(screen, ActivityPrizeContent_.class);
		waitUntil("the prize", () -> prize.getDrawAwarddetail != null);
		assertEquals("莲藕礼盒", prize.winnergoods.getText().toString());
		assertEquals("有效期至2024-05-31", prize.winningtime.getText().toString());
		assertEquals("领奖地址：楚河汉街8号", prize.winneraddress.getText().toString());
		// The consumption code is read from the loaded bean, not fixed in the test. The following
		// text checks tie the prize and QR screens to that same code.
		String code = prize.getDrawAwarddetail.winnernumber;
		assertEquals("消费码：" + code, prize.winnernumber.getText().toString());

		prize.winnerqrcode.performClick();
		ActivityPrizeQrCode qr = follow(prize, ActivityPrizeQrCode_.class);
		assertEquals("荆楚特产店", qr.winnername.getText().toString());
		assertEquals(code, qr.winnernumber.getText().toString());

		// 我的奖品 lists it, and so does the draw's list of winners
		screen.location.performClick();
		ActivityPrize mine = follow(screen, ActivityPrize_.class);
		waitUntil("my prizes", () -> mine.adapter.getCount() > 0);
		// listed ORs every row, so it is true when at least one row matches the code both in its
		// bean and in its rendered winnernumber text.
		boolean listed = false;
		for (int i = 0; i < mine.adapter.getCount(); i++) {
			listed |= code.equals(mine.adapter.getItem(i).winnernumber)
					&& ("消费码：" + code).equals(text(mine.adapter.getView(i, null, mine.listView), R.id.winnernumber));
		}
		assertTrue(listed);
		// The winners screen is opened directly with drawid 1 and is ready once its progress
		// layout is GONE.
		ActivityWinner winners = open(ActivityWinner_.class, new Intent().putExtra("drawid", 1));
		waitUntil("the winners", () -> winners.progressLayout.getVisibility() == View.GONE);
		assertEquals("荆楚特产店", winners.prizename.getText().toString());
		assertEquals(View.VISIBLE, winners.content_view.getVisibility());
	}

	@Test
	public void eachDrawResultShowsItsOwnWay() throws Exception {
		signIn();
		// a win, then the same draw again: already won
		ActivityShake free = shakeScreen(3);
		shake(free);
		assertTrue(free.LuckSuccessDialog.isShowing());
		assertEquals("恩施玉露茶叶", free.goodsname.getText().toString());
		// Closing the win dialog dismisses it, which leaves the screen ready for the second shake.
		free.close.performClick();
		assertFalse(free.LuckSuccessDialog.isShowing());
		shake(free);
		assertTrue(free.LuckFailDialog.isShowing());
		assertEquals(R.drawable.yizhongjiang, background(free.linear_fail));

		// no luck: a message, and the phone may be shaken again
		ActivityShake luckless = shakeScreen(2);
		shake(luckless);
		assertEquals("很遗憾，没有中奖", ShadowToast.getTextOfLatestToast());
		assertFalse(luckless.LuckFailDialog.isShowing() || luckless.LuckSuccessDialog.isShowing());
		assertFalse(luckless.isShake);

		// a member without the coins a draw costs
		signIn(21, "neighbour");
		ActivityShake poor = shakeScreen(1);
		shake(poor);
		assertTrue(poor.LuckFailDialog.isShowing());
		assertEquals(R.drawable.help, background(poor.linear_fail));

		// a draw whose chances are all used cannot be shaken
		ActivityShake spent = shakeScreen(4);
		assertEquals(R.drawable.shake_none_bg, background(spent.linear_shake));
		assertEquals(View.GONE, spent.webbg.getVisibility());
		shake(spent);
		assertEquals("3", spent.count.getText().toString());
		assertFalse(spent.LuckFailDialog.isShowing() || spent.LuckSuccessDialog.isShowing());
	}

	@Test
	public void guestIsAskedToSignInBeforeShakingOrSeeingPrizes() throws Exception {
		signOut();
		ActivityShakeList list = draws();
		tap(list, 1);
		// A guest's tap starts nothing and only raises the sign-in alert.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Resetting clears the recorded alert, so the next getLatestAlertDialog must be a new one
		// raised by the location click, not the first alert.
		ShadowAlertDialog.reset();
		list.location.performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void finishedDrawShowsItsAwardsMerchantAndWinners() throws Exception {
		signIn();
		ActivityShakeList list = draws();
		// Draw 5 has ended, and its row leads to the award list rather than the shake screen.
		tap(list, 5);
		ActivitytDrawAwardList awards = follow(list, ActivitytDrawAwardList_.class);
		waitUntil("the awards", () -> awards.contentLayout.getVisibility() == View.VISIBLE);
		assertEquals("已结束", awards.stateBtn.getText().toString());
		assertEquals(1, awards.adapter.getCount());
		assertEquals("豆皮券", awards.adapter.getItem(0).awardName);
		// The pager holds one page, matching the single award in the adapter.
		assertEquals(1, awards.pager.getAdapter().getCount());

		awards.merchantdetails.performClick();
		ActivitytDrawShopDetail shop = follow(awards, ActivitytDrawShopDetail_.class);
		waitUntil("the merchant", () -> shop.contentLayout.getVisibility() == View.VISIBLE);
		assertEquals("老街热干面", shop.shopname.getText().toString());
		assertEquals("江汉路1号", shop.shopaddress.getText().toString());

		awards.winnerslistLayout.performClick();
		ActivityWinner winners = follow(awards, ActivityWinner_.class);
		waitUntil("the winners", () -> winners.progressLayout.getVisibility() == View.GONE);
		assertEquals("老街热干面", winners.prizename.getText().toString());
		assertEquals(1, winners.adapter.getCount());
		// With one winner row, the empty view stays GONE.
		assertEquals(View.GONE, winners.empty.getVisibility());
	}
}
