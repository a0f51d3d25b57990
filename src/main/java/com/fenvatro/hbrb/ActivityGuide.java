/*
 * Pages through a fixed set of full-screen guide images with a ViewPager and shows the enter
 * button only on the last page. The adapter makes one ImageView per page on demand and removes it
 * when the pager lets it go. The enter click opens the main screen and finishes the guide, so back
 * does not return here.
 */
package com.fenvatro.hbrb;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

/**
 * 引导页: shown by ActivityWelcome on the first launch of a version; the last page enters the app.
 */
@EActivity(R.layout.activity_guide)
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ActivityGuide extends Activity {

	/**
	 * The page count and order come from this array; adding an image adds a page and moves the
	 * enter button to the new last page.
	 */
	int[] pages = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	@ViewById
	ViewPager guidePager;
	@ViewById
	View enter;

	@AfterViews
	void afterViews() {
		guidePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ActivityGuide.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(pages[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Click
	void enter() {
		MainActivity_.intent(this).start();
		finish();
	}
}
