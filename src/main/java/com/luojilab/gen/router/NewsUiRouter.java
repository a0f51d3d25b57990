/*
 * Registers the news host's routes for video, news, live and report screens, recording in
 * paramsMapper each parameter name an activity takes together with its type code. Several
 * activities share parameter names such as vid, newsid and liveid, all with code 8. Three
 * different classes are named CommentListActivity, so the two that are not imported are referred
 * to by fully qualified name.
 */
package com.luojilab.gen.router;

import cmj.app_news.ui.live.LiveDetailsActivity;
import cmj.app_news.ui.live.LiveListActivity;
import cmj.app_news.ui.live.LiveShowDetailsActivity;
import cmj.app_news.ui.news.AltasActivity;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.news.SearchActivity;
import cmj.app_news.ui.news.SpecialTopicActivity;
import cmj.app_news.ui.report.ReportDetailsActivity;
import cmj.app_news.ui.report.ReportListActivity;
import cmj.app_news.ui.video.CommentListActivity;
import cmj.app_news.ui.video.SmallVideoDetailsActivity;
import cmj.app_news.ui.video.VideoActivity;
import cmj.app_news.ui.video.VideoDetailsActivity;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

import java.util.HashMap;

public class NewsUiRouter extends BaseCompRouter {
	@Override
	public void initMap() {
		super.initMap();

		// paramsMapper maps each activity's injected parameter names to type codes
		routeMapper.put("/video_videodetails", VideoDetailsActivity.class);
		// The same vid parameter with code 8 is also declared for the small video and video
		// comment list routes below.
		paramsMapper.put(VideoDetailsActivity.class, new HashMap<String, Integer>(){{
			put("vid", 8);
		}});

		routeMapper.put("/SmallVideoDetails", SmallVideoDetailsActivity.class);
		paramsMapper.put(SmallVideoDetailsActivity.class, new HashMap<String, Integer>(){{
			put("vid", 8);
		}});

		routeMapper.put("/video_module", VideoActivity.class);

		routeMapper.put("/videocommentlist", CommentListActivity.class);
		paramsMapper.put(CommentListActivity.class, new HashMap<String, Integer>(){{
			put("vid", 8);
		}});

		routeMapper.put("/AtlasDetailsVC", AltasActivity.class);
		paramsMapper.put(AltasActivity.class, new HashMap<String, Integer>(){{
			// This activity declares two parameters, newsid and id, both with code 8.
			put("newsid", 8);
			put("id", 8);
		}});

		routeMapper.put("/scanimage", ScanNewsImageActivity.class);
		paramsMapper.put(ScanNewsImageActivity.class, new HashMap<String, Integer>(){{
			// mPositon and mPaths take different codes, 3 and 10, so each name carries its own
			// code within one activity.
			put("mPositon", 3);
			put("mPaths", 10);
		}});

		routeMapper.put("/NewsSpecialVC", SpecialTopicActivity.class);
		paramsMapper.put(SpecialTopicActivity.class, new HashMap<String, Integer>(){{
			put("id", 8);
		}});

		// The imported CommentListActivity is the video one, so this news package class must be
		// written with its full name to tell them apart.
		routeMapper.put("/commentlist", cmj.app_news.ui.news.CommentListActivity.class);
		paramsMapper.put(cmj.app_news.ui.news.CommentListActivity.class, new HashMap<String, Integer>(){{
			put("newsid", 8);
			put("albumid", 8);
			put("comnum", 3);
		}});

		routeMapper.put("/NewsDetailsVC", NewsDeatailsActivity.class);
		paramsMapper.put(NewsDeatailsActivity.class, new HashMap<String, Integer>(){{
			// One activity can mix codes: here 8, 0 and 3.
			put("newsid", 8);
			put("isFromAd", 0);
			put("isCloud", 3);
		}});

		routeMapper.put("/allsearch", SearchActivity.class);

		routeMapper.put("/livelist", LiveListActivity.class);

		routeMapper.put("/LiveShow", LiveShowDetailsActivity.class);
		paramsMapper.put(LiveShowDetailsActivity.class, new HashMap<String, Integer>(){{
			put("liveid", 8);
		}});

		// Live show and live details both take liveid with code 8.
		routeMapper.put("/LiveDetailsVC", LiveDetailsActivity.class);
		paramsMapper.put(LiveDetailsActivity.class, new HashMap<String, Integer>(){{
			put("liveid", 8);
		}});

		routeMapper.put("/reportdetails", ReportDetailsActivity.class);
		paramsMapper.put(ReportDetailsActivity.class, new HashMap<String, Integer>(){{
			put("reportid", 8);
		}});

		// The third CommentListActivity, from the report package, also needs its full name.
		routeMapper.put("/reportcommentlist", cmj.app_news.ui.report.CommentListActivity.class);
		paramsMapper.put(cmj.app_news.ui.report.CommentListActivity.class, new HashMap<String, Integer>(){{
			put("id", 8);
		}});

		routeMapper.put("/reportlist", ReportListActivity.class);
	}

	@Override
	public String getHost() {
		return "news";
	}
}
