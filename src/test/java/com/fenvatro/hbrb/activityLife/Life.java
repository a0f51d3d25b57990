package com.fenvatro.hbrb.activityLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * What the life screens' tests share: the signed-in member, starting and following screens,
 * waiting for the server's answers, and a browser for the forms the screens' WebViews load (the
 * WebView runs no page here, so the test reads the page it was given and sends its form).
 */
public final class Life {

	/** Signs in as the stand-in's member reader, as the login screen leaves it. */
	public static void signIn() {
		signIn(1, "reader");
	}

	/** No one signed in (the saved member outlives a test: the database helper is kept statically). */
	public static void signOut() {
		App.getInstance().logout();
	}

	/** The stand-in's members: 1 reader (20 coins), 21 neighbour (no coins). */
	public static void signIn(int userid, String name) {
		SetMemberLoginBean member = new SetMemberLoginBean();
		member.userid = userid;
		member.userName = name;
		member.state = 1;
		App.getInstance().setUser(member);
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	/** Starts the screen the given one asked for, with the intent it was asked with. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		assertTrue(next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
		return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup()
				.get();
	}

	/** Lets real and looper time pass until the condition holds (the server answers on real time). */
	public static void waitUntil(String what, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	public static String get(String url) throws Exception {
		return new String(bytes(url), "UTF-8");
	}

	public static byte[] bytes(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	/** A photo in the phone's gallery: a picture file as the album hands it back. */
	public static Intent galleryPhoto() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
		Files.write(photo.toPath(), bytes(StubServer.start() + "img/photo.png"));
		return new Intent().setData(Uri.fromFile(photo));
	}

	/**
	 * What the page's upload button does: it asks the screen (uploadimg.uRequest) for a picture,
	 * the member picks one from the album, the screen uploads it and hands its address back to the
	 * page (callBackJS); returns that address.
	 */
	public static String uploadPictureFor(Activity screen, WebView page) throws Exception {
		Object upload = shadowOf(page).getJavascriptInterface("uploadimg");
		assertNotNull("the page has no upload interface", upload);
		Method request = upload.getClass().getDeclaredMethod("uRequest", String.class);
		request.setAccessible(true);
		// the page's script reaches the screen on the web view's own thread, not the main one
		Throwable[] thrown = new Throwable[1];
		Thread bridge = new Thread(() -> {
			try {
				request.invoke(upload, "picture");
			} catch (Exception e) {
				thrown[0] = e.getCause();
			}
		});
		bridge.start();
		bridge.join();
		assertNull(String.valueOf(thrown[0]), thrown[0]);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, galleryPhoto());
		waitUntil("the uploaded picture to reach the page",
				() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:callBackJS"));
		Matcher url = Pattern.compile("id:\"picture\",url:\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadedUrl());
		assertTrue(shadowOf(page).getLastLoadedUrl(), url.find());
		return url.group(1);
	}

	/** A page the screen's WebView was told to load, as the browser shows it to the member. */
	public static class Page {
		public final String url;
		public final String html;

		public Page(String url) throws Exception {
			this.url = url;
			this.html = get(url);
		}

		public static Page of(WebView web) throws Exception {
			String url = shadowOf(web).getLastLoadedUrl();
			assertNotNull("the web view loaded nothing", url);
			return new Page(url);
		}

		/** Sends the page's form with its hidden fields and the given name/value pairs; the answer's page. */
		public Page submit(String... fields) throws Exception {
			Matcher form = Pattern.compile("<form action=\"([^\"]+)\"").matcher(html);
			assertTrue("no form on " + url, form.find());
			Map<String, String> values = new LinkedHashMap<>();
			Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\"[^>]*?(?:value=\"([^\"]*)\")?>")
					.matcher(html);
			while (hidden.find()) {
				values.put(hidden.group(1), hidden.group(2) == null ? "" : hidden.group(2));
			}
			for (int i = 0; i < fields.length; i += 2) {
				values.put(fields[i], fields[i + 1]);
			}
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> field : values.entrySet()) {
				query.append(query.length() == 0 ? "?" : "&").append(field.getKey()).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			return new Page(new URL(new URL(url), form.group(1) + query).toString());
		}

		/** What a form's answer says. */
		public String result() {
			Matcher result = Pattern.compile("<p id=\"result\"[^>]*>([^<]*)</p>").matcher(html);
			return result.find() ? result.group(1) : null;
		}

		public boolean shows(String text) {
			return html.contains(text);
		}
	}


	private Life() {
	}
}
