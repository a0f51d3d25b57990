/*
 * Registers the one route of the host "inforel": the path "/inforellist" opens
 * InforelListActivity, added to routeMapper after the base class's own initMap has run.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.valtemex.ui.InforelListActivity;

/**
 * Routes are kept under the host "inforel", one per @RouteNode of the classifieds' activities.
 */
public class InforelUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		routeMapper.put("/inforellist", InforelListActivity.class);
	}

	@Override
	public String getHost() {
		return "inforel";
	}
}
