/*
 * Sets the coupon screen's title once its layout views are bound, and has no other behavior.
 */
package com.fenvatro.hbrb.activityUser;

import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_coupon)
public class ActivityCoupon extends SwipeBackBaseActivity {
    @ViewById
    TextView title;

    @AfterViews
    void afterView() {
        title.setText("优惠券");
    }
}
