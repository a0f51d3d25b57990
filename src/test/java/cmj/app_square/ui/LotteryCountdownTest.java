/*
 * Runs the draw list's CountdownTask on its own thread against five draws. After exactly three
 * one-second ticks it checks each draw's time text, its remaining milliseconds and its state.
 * CountdownTask is an inner class, so a LotteryListActivity must be built first.
 */
package cmj.app_square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cmj.baselibrary.data.result.GetLotteryListResult;

import com.fenvatro.hbrb.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/**
 * The draw list's countdown: under a day it counts down each second and tells how long until a
 * draw starts or ends; a draw that reaches its time moves on (not started to running to ended);
 * a day or more away shows no time.
 */
@RunWith(AppTestRunner.class)
public class LotteryCountdownTest {

	private static GetLotteryListResult draw(int state, long countTime) {
		GetLotteryListResult draw = new GetLotteryListResult();
		draw.setState(state);
		draw.setCountTime(countTime);
		return draw;
	}

	@Test
	public void countdownTicksAndMovesDrawsOn() throws Exception {
		LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
		// States 0, 1 and 2 are the not-started, running and ended steps, and count times are in
		// milliseconds.
		List<GetLotteryListResult> draws = Arrays.asList(draw(0, 5_430_000), draw(1, 61_000), draw(0, 0),
				draw(1, 0), draw(0, 2 * 24 * 3_600_000L));
		LotteryListActivity.CountdownTask task = list.new CountdownTask(draws);
		Thread ticking = new Thread(task);
		ticking.start();
		// the third draw has moved on twice after two ticks; stopped while it sleeps after that, the
		// task ends after the tick it is sleeping through: three ticks
		while (draws.get(2).getState() != 2 || ticking.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(10);
		}
		task.stopped = true;
		ticking.join();

		// 5_430_000 ms less three ticks of 1000 ms is 5_427_000 ms. That is 1 h 30 min 27 s, which
		// shows in whole hours and minutes.
		assertEquals("1时30分后开始", draws.get(0).getTime());
		assertEquals(5_427_000, draws.get(0).getCountTime());
		// 61_000 ms less 3000 ms is 58_000 ms, which is under a minute, so both hours and minutes
		// show 0.
		assertEquals("0时0分后截止", draws.get(1).getTime());
		assertEquals(58_000, draws.get(1).getCountTime());
		// at its time a draw starts, and a running one ends
		assertEquals(2, draws.get(2).getState());
		assertNull(draws.get(2).getTime());
		assertEquals(2, draws.get(3).getState());
		// 2 × 24 × 3_600_000 ms is two days, past the one-day limit, so the time stays null.
		assertNull(draws.get(4).getTime());
	}
}
