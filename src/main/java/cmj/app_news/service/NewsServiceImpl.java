/*
 * Supplies fragments for the news component service. It returns a new NewsFragment on each call
 * for news, and null for the other two.
 */
package cmj.app_news.service;

import androidx.fragment.app.Fragment;

import cmj.app_news.ui.news.NewsFragment;
import cmj.componentservice.news.NewsService;

public class NewsServiceImpl implements NewsService {
    @Override
    public Fragment getNewsFragment() {
        return new NewsFragment();
    }

    @Override
    public Fragment getDongguaFragment() {
        return null;
    }

    @Override
    public Fragment getLiveFragment() {
        return null;
    }
}
