/*
 * Fills the government host's route table with five paths, each mapped to an activity class. The
 * three detail screens that take a parameter also get a paramsMapper entry. getHost returns the
 * host name government.
 */
package com.luojilab.gen.router;

import cmj.app_government.ui.GovernmentActivity;
import cmj.app_government.ui.ask.GovernQuestionDetailActivity;
import cmj.app_government.ui.ask.GovernQuestionListActivity;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.person.PersonDetailActivity;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class GovernmentUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		// paramsMapper maps each activity's injected parameter names to type codes
		routeMapper.put("/govern_ask", GovernQuestionListActivity.class);

		// The path string is the key exactly as written, so changing its spelling changes which
		// path resolves to this activity.
		routeMapper.put("/govern_question_detial", GovernQuestionDetailActivity.class);
		paramsMapper.put(GovernQuestionDetailActivity.class, new HashMap<String, Integer>(){{
			put("pid", 3);
		}});

		routeMapper.put("/PersonDetails", PersonDetailActivity.class);
		paramsMapper.put(PersonDetailActivity.class, new HashMap<String, Integer>(){{
			put("personListResult", 10);
		}});

		// infoid uses code 3, the same code as pid above.
		routeMapper.put("/goverment_info_dal", GovernInfoDetailActivity.class);
		paramsMapper.put(GovernInfoDetailActivity.class, new HashMap<String, Integer>(){{
			put("infoid", 3);
		}});

		routeMapper.put("/governmentA", GovernmentActivity.class);

	}

	@Override
	public String getHost() {
		return "government";
	}
}
