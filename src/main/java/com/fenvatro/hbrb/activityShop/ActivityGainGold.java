/*
 * Hosts three coin pages (rules, details and exchange) in one container and swaps them as the
 * radio-group selection changes. afterViews creates all three fragments once, and each tab switch
 * replaces the container's content with one of those same instances. The rules page is committed
 * first, as the starting view.
 */
package com.fenvatro.hbrb.activityShop;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.fragmentShop.FragmentGoldDetails;
import com.fenvatro.hbrb.fragmentShop.FragmentGoldExchange;
import com.fenvatro.hbrb.fragmentShop.FragmentGoldRule;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
 * 金币获取规则及明细
 */
@EActivity(R.layout.activity_gain_gold)
public class ActivityGainGold extends FragmentActivity {
	@ViewById
	RadioGroup radioGroup;
	@ViewById
	RadioButton gold, details, exchange;
	FragmentGoldRule mFragmentGoldRule;
	FragmentGoldDetails mFragmentGoldDetails;
	FragmentGoldExchange mFragmentGoldExchange;

	@AfterViews
	void afterViews() {
		// The listener is attached before the first commit; that commit is made directly and does
		// not go through the listener.
		radioGroup.setOnCheckedChangeListener(new checkChangeListener());
		mFragmentGoldRule = new FragmentGoldRule();
		mFragmentGoldDetails = new FragmentGoldDetails();
		mFragmentGoldExchange = new FragmentGoldExchange();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragmentGoldRule).commit();
	}

	@Click
	void back() {
		finish();
	}

	class checkChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		@SuppressLint("Recycle")
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checked id that matches none of the three buttons leaves the current page in
			// place.
			switch (checkedId) {
			case R.id.gold:
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragmentGoldRule).commit();
				break;
			case R.id.details:
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragmentGoldDetails).commit();
				break;
			case R.id.exchange:
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragmentGoldExchange).commit();
				break;
			default:
				break;
			}
		}

	}
}
