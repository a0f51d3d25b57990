package cmj.app_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_square.ui.ShowDetailActivity;
import cmj.baselibrary.constant.Constants;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The square's and the government's routes open their screens with what the caller hands over:
 * a leader of the news list opens the person's page, a show of the feed opens its detail.
 */
@RunWith(AppTestRunner.class)
public class SquareGovernmentRoutesTest {

	private static Activity open(String uri, Bundle bundle, Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(uri, UIRouter.getInstance().openUri(app, uri, bundle));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void routesOpenTheirScreensWithWhatTheCallerHandsOver() {
		GovernPersonListResult person = new GovernPersonListResult();
		person.setGovernorid(4);
		person.setRealname("王明");
		person.setNowposition("市长");
		Bundle bundle = new Bundle();
		// as the news list's leader pictures hand a person over
		bundle.putString("personListResult", JsonService.Factory.getInstance().create().toJsonString(person));
		Activity personPage = open("zshb://government/PersonDetails", bundle, PersonDetailActivity.class);
		assertTrue(Launch.texts(personPage.getWindow().getDecorView()).contains("王明\n市长\n"));

		GetShowListResult show = new GetShowListResult();
		show.setShowid("9");
		show.setUsername("reader");
		show.setDetails("江滩的晚霞");
		show.setPraisenum(3);
		bundle = new Bundle();
		// as the show feed hands a show over
		bundle.putString(Constants.KEY_DATA, JSON.toJSONString(show));
		Activity showPage = open("zshb://square/showdetail", bundle, ShowDetailActivity.class);
		assertTrue(Launch.texts(showPage.getWindow().getDecorView()).contains("reader\n"));
		assertTrue(Launch.texts(showPage.getWindow().getDecorView()).contains("江滩的晚霞\n3\n"));
	}
}
