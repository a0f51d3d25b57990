/*
 * Fixes the phone's location with LocationClient.setLocation before the test and clears it
 * afterwards. The test reads the me tab's weather for that place, opens the weather screen, then
 * moves through the city list to 北京 and checks that the screen switches to that city's forecast.
 */
package com.fenvatro.hbrb.activityUser;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The 我 tab's weather for where the phone is, and the weather of a city chosen on the city list. */
@RunWith(AppTestRunner.class)
public class WeatherTest {

	/**
	 * Starts as a guest and places the phone in 武汉市. The weather screens then show that city name
	 * and its forecast.
	 */
	@Before
	public void here() {
		Screens.asGuest();
		BDLocation fix = new BDLocation();
		fix.setCity("武汉市");
		fix.setLatitude(30.59);
		fix.setLongitude(114.30);
		LocationClient.setLocation(fix);
	}

	@After
	public void nowhere() {
		// Clearing the fix stops this location from carrying over into other test classes.
		LocationClient.setLocation(null);
	}

	static String text(Screens screens, int id) {
		return ((TextView) screens.top().findViewById(id)).getText().toString();
	}

	@Test
	public void theWeatherHereLeadsToAnyCitysWeather() throws Exception {
		Screens screens = Screens.me();
		// The weather text is empty until the forecast arrives, so the test waits for any text
		// before comparing it with 24°C.
		screens.until(() -> text(screens, R.id.weather).length() > 0);
		assertEquals("24°C", text(screens, R.id.weather));
		screens.click(R.id.weather, 300).top(ActivityWeather.class);
		assertEquals("武汉市", text(screens, R.id.city));
		assertEquals("27°C~18°C", text(screens, R.id.nowWeather));
		assertEquals("星期四", text(screens, R.id.today));

		screens.click(R.id.other, 300).top(ActivityCity.class);
		assertEquals("当前城市：武汉市", text(screens, R.id.title));
		ListView cities = (ListView) screens.top().findViewById(R.id.cityList);
		// Row 1 of the city list is 北京. The row itself is the TextView, so it is read without a
		// child lookup.
		View beijing = cities.getAdapter().getView(1, null, cities);
		assertEquals("北京", ((TextView) beijing).getText().toString());
		cities.performItemClick(beijing, 1, 1);
		// The city list closes and the new forecast arrives later, so a fixed wait is followed by
		// polling until the city name changes.
		screens.run(1500).top(ActivityWeather.class);
		screens.until(() -> "北京".equals(text(screens, R.id.city)));
		assertEquals("北京", text(screens, R.id.city));
		assertEquals("24°C~18°C", text(screens, R.id.todayWeather));
	}
}
