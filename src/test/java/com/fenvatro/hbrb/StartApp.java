/*
 * Runs as a single test that launches the activity named by a system property and runs it for the
 * given time. It then enters from the guide, runs 2000 ms more, prints the current activity's
 * class and texts, and saves its screen as a PNG. Native graphics mode makes the drawn bitmap hold
 * real pixels, and the qualifiers give a 720 by 1280 pixel screen, since xhdpi is twice 360 by 640
 * dp.
 */
package com.fenvatro.hbrb;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches -Dactivity (default the launcher, ActivityWelcome_)
 * against the server stand-in, runs the main looper for -Dmillis (entering the app from the guide
 * that a first launch shows), prints the screen's texts and writes target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(
				System.getProperty("activity", "com.fenvatro.hbrb.ActivityWelcome_"));
		// Long.getLong returns 5000 when millis is unset or is not a number.
		Launch launch = new Launch(first).run(Long.getLong("millis", 5000)).enterFromGuide().run(2000);
		System.out.println("== " + launch.current().getClass().getName());
		System.out.println(launch.screenTexts());
		// The path is relative to the working directory, so a target directory must exist there or
		// opening the file fails.
		File png = new File("target/screen.png");
		launch.writePng(png);
		System.out.println("== screen written to " + png.getAbsolutePath());
	}
}
