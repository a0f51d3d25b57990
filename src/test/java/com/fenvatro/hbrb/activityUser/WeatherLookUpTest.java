/*
 * Builds ActivityWeather_ directly and sends it the same broadcast that ActivityCity sends, with
 * the chosen city under "result". It then polls until weatherBean is filled and checks the bean
 * and every weather view against the stub server's forecast.
 */
package com.fenvatro.hbrb.activityUser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The weather look-up goes to hbrb.weatherUrl, and its answer fills the weather screen. */
@RunWith(AppTestRunner.class)
public class WeatherLookUpTest {

	@Test
	public void cityChosenForTheWeatherScreenGetsItsForecast() throws Exception {
		ActivityWeather weather = Robolectric.buildActivity(ActivityWeather_.class).setup().get();
		// as ActivityCity sends the chosen city back
		weather.sendBroadcast(new Intent("ActivityWeather").putExtra("result", "武汉"));
		// At most 200 rounds of a 50 ms real sleep plus 50 ms of main-looper time, about 10 s in
		// all. The sleep lets the request finish off the main thread, and idleFor delivers its
		// result to the UI.
		for (int t = 0; t < 200 && weather.weatherBean == null; t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}

		assertEquals("武汉", weather.weatherBean.city);
		assertEquals("24", weather.weatherBean.query.results.channel.item.condition.temp);
		assertEquals("武汉", weather.city.getText().toString());
		// getCompoundDrawables() returns left, top, right and bottom, so index 1 is the icon above
		// the city name, checked by the resource it was made from.
		assertEquals(R.drawable.weather_white_05,
				shadowOf(weather.city.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals("27°C~18°C", weather.nowWeather.getText().toString());
		assertEquals("星期四", weather.today.getText().toString());
		assertEquals("29°C~19°C", weather.todayWeather.getText().toString());
		assertEquals("星期六", weather.theDayAfterTomorrow.getText().toString());
	}
}
