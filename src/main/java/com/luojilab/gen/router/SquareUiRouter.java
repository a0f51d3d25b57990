/*
 * Maps six paths under the host "square" to the square's activities, adding each to routeMapper
 * after the base initMap has run, and reports "square" as the host they live under; no path
 * carries a typed parameter.
 */
package com.luojilab.gen.router;

import cmj.app_square.ui.ActiveListActivity;
import cmj.app_square.ui.LotteryDetailActivity;
import cmj.app_square.ui.LotteryListActivity;
import cmj.app_square.ui.ShowAddActivity;
import cmj.app_square.ui.ShowDetailActivity;
import cmj.app_square.ui.ShowListActivity;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

/**
 * Routes are kept under the host "square", one per @RouteNode of the square's activities. None of
 * them takes a typed parameter: the show detail gets its show as a JSON string in the bundle.
 */
public class SquareUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		routeMapper.put("/activelist", ActiveListActivity.class);

		routeMapper.put("/showlist", ShowListActivity.class);

		// The shake paths open the lottery screens: "/shakehome" opens the list and "/shakedetail"
		// below opens one lottery's detail.
		routeMapper.put("/shakehome", LotteryListActivity.class);

		routeMapper.put("/showdetail", ShowDetailActivity.class);

		routeMapper.put("/showadd", ShowAddActivity.class);

		routeMapper.put("/shakedetail", LotteryDetailActivity.class);
	}

	@Override
	public String getHost() {
		return "square";
	}
}
