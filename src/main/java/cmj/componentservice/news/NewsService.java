/*
 * Each getter returns a plain Fragment, so the host needs no type from the news component beyond
 * this interface.
 */
package cmj.componentservice.news;

import androidx.fragment.app.Fragment;

/**
 * Service of the news component, registered with Router by NewsAppLike: the host screen gets the
 * component's fragments through it without depending on the component's classes.
 */
public interface NewsService {

    Fragment getNewsFragment();

    Fragment getDongguaFragment();

    Fragment getLiveFragment();
}
