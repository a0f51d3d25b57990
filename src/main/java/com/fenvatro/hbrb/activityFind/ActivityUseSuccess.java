/*
 * Shows a fixed result screen titled 验证消费 whose back button only finishes the activity.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_use_success)
public class ActivityUseSuccess extends Activity{
    /**
     * Bound by field name to view ids in activity_use_success.
     */
    @ViewById
    TextView back,title;
    @AfterViews
    void afterViews(){
        title.setText("验证消费");
    }
    @Click
    void back(){
        finish();
    }
}
