/*
 * Activity that only inflates its layout with swipe-back support and has no logic of its own.
 */
package com.fenvatro.hbrb.activityUser;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_merchant_msg)
public class ActivityMerchantMsg extends SwipeBackBaseActivity{
}
