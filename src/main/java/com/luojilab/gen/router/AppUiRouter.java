/*
 * Registers the routes of the app host: three paths map to activity classes, and two of those
 * activities also have their parameter names recorded with integer codes.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.evvovo.ui.AgreementActivity;
import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;

import java.util.HashMap;

public class AppUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		// paramsMapper maps each activity's injected parameter names to type codes
		routeMapper.put("/agreement", AgreementActivity.class);
		paramsMapper.put(AgreementActivity.class, new HashMap<String, Integer>(){{
			put("type", 3);
		}});

		routeMapper.put("/ZXWebViewVC", WebActivity.class);
		paramsMapper.put(WebActivity.class, new HashMap<String, Integer>(){{
			put("message", 10);
		}});

		// No paramsMapper entry follows, so MainActivity is routed without any declared
		// parameters.
		routeMapper.put("/MainVC", MainActivity.class);

	}

	@Override
	public String getHost() {
		return "app";
	}
}
