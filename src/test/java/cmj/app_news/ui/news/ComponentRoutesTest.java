/*
 * Checks that the running application wires up the component routers and that routed screens open
 * with their parameters. The application must be the app's App class and the base library's
 * singleton, and it must have the news service registered. Every route that a generated UI router
 * maps must then open its mapped activity through UIRouter. Each test reads the intent the
 * application or a screen recorded with getNextStartedActivity() and builds that activity itself.
 * The router singletons are shared by all the tests.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_square.ui.ShowListActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.componentservice.news.NewsService;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static com.fenvatro.hbrb.activityLife.Life.waitUntil;

/**
 * The one application starts both generations: the 6.x components register their hosts and
 * services, and a zshb:// uri opens the routed screen with its parameters.
 */
@RunWith(AppTestRunner.class)
public class ComponentRoutesTest {

	/** The hosts com.evvovo.application.Application registers. */
	private static final String[] HOSTS = { "news", "mine", "square", "inforel", "government", "app" };

	@Test
	public void everyComponentsRoutesOpenTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		assertSame(app, BaseApplication.getInstance());
		assertTrue(Router.getInstance().getService(NewsService.class.getSimpleName()) instanceof NewsService);

		int routes = 0;
		for (String host : HOSTS) {
			Class<?> routerClass;
			try {
				// The class name comes from the host, so "news" gives
				// com.luojilab.gen.router.NewsUiRouter. A host with no such class is skipped, so
				// the count covers only the components that are present.
				routerClass = Class.forName("com.luojilab.gen.router."
						+ Character.toUpperCase(host.charAt(0)) + host.substring(1) + "UiRouter");
			} catch (ClassNotFoundException notInTheBuild) {
				continue;
			}
			// newInstance needs a public no-argument constructor. initMap fills routeMapper, which
			// is read by reflection from the field BaseCompRouter itself declares.
			BaseCompRouter router = (BaseCompRouter) routerClass.newInstance();
			router.initMap();
			Field mapper = BaseCompRouter.class.getDeclaredField("routeMapper");
			mapper.setAccessible(true);
			for (Map.Entry<?, ?> route : ((Map<?, ?>) mapper.get(router)).entrySet()) {
				String uri = "zshb://" + host + route.getKey();
				assertTrue(uri, UIRouter.getInstance().openUri(app, uri, null));
				// getNextStartedActivity takes the oldest recorded start, so each route consumes
				// exactly the intent its own openUri produced.
				Intent started = shadowOf(app).getNextStartedActivity();
				assertEquals(uri, ((Class<?>) route.getValue()).getName(), started.getComponent().getClassName());
				routes++;
			}
		}
		// The bound of 16 rests on the news component's routes alone; other hosts can only add to
		// the count.
		assertTrue("the news component has 16 routes", routes >= 16);
	}

	/**
	 * The query gives newsid as the string "12" and isFromAd as true, and the bundle's int isCloud
	 * of 2 is expected to arrive as cloudType. So the started intent must carry the query
	 * parameters and the bundle together.
	 */
	@Test
	public void newsDetailsOpensWithTheQueryAndBundleInjected() {
		Application app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		bundle.putInt("isCloud", 2);
		assertTrue(UIRouter.getInstance().openUri(app, "zshb://news/NewsDetailsVC?newsid=12&isFromAd=true", bundle));
		Intent started = shadowOf(app).getNextStartedActivity();

		// setup() runs create, start and resume, so the screen has read its extras before the
		// asserts. isFinishing() being false means it accepted them.
		NewsDeatailsActivity details = Robolectric.buildActivity(NewsDeatailsActivity.class, started).setup().get();
		assertEquals("12", details.newsId);
		assertTrue(details.fromAd);
		assertEquals(2, details.cloudType);
		assertFalse(details.isFinishing());
	}

	@Test
	public void aShowsPictureOpensTheImageViewerAtThatPicture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(UIRouter.getInstance().openUri(app, "zshb://square/showlist", null));
		Activity shows = Robolectric.buildActivity(ShowListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		RecyclerView rows = shows.findViewById(cmj.app_square.R.id.mRecyclerView);
		View[] show = new View[1];
		// Each pass idles the looper for 50 ms. A pass that misses scrolls the list by 200 px so
		// that rows further down get bound and searched. show is a one-element array because the
		// lambda can only write through an effectively final holder.
		waitUntil("the show with two pictures", () -> {
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (Launch.texts(rows.getChildAt(i)).contains("热干面配蛋酒")) {
					show[0] = rows.getChildAt(i);
					return true;
				}
			}
			rows.scrollBy(0, 200);
			return false;
		});
		// Clicking show_img_1 is expected to open the viewer at item 1, which the viewer labels as
		// picture 2 of 2.
		show[0].findViewById(cmj.app_square.R.id.show_img_1).performClick();

		// The viewer is started by the list screen, not the application, so its intent is taken
		// from shadowOf(shows).
		Activity viewer = Robolectric.buildActivity(ScanNewsImageActivity.class, shadowOf(shows).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ViewPager) viewer.findViewById(cmj.app_news.R.id.mViewPager)).getCurrentItem());
		assertTrue(Launch.texts(viewer.getWindow().getDecorView()).contains("2/2"));

		// the save dialog's 取消, which has no listener of its own, closes it
		viewer.findViewById(cmj.baselibrary.R.id.mTopRightImage).performClick();
		// The idle lets the dialog fragment's transaction commit before it is looked up by its
		// tag.
		Launch.idle(100);
		DialogFragment save = (DialogFragment) viewer.getFragmentManager().findFragmentByTag("ScanNewsImageActivity");
		save.getDialog().findViewById(cmj.baselibrary.R.id.mCancle).performClick();
		Launch.idle(100);
		assertFalse(save.isAdded());
	}
}
