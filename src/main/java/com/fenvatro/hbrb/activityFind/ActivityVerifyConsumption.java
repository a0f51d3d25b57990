/*
 * Acts as a menu screen with a back button and three choices: consumption verification, coupon use
 * verification and a QR-code screen. Each choice opens its target screen through the generated
 * IntentBuilder_ and does nothing else here.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityQrCode_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_verify_consumption)
public class ActivityVerifyConsumption extends Activity
{
	
	@ViewById
	TextView	title;
	@ViewById
	TextView	back;
	@ViewById
	TextView	consumption;
	@ViewById
	TextView	use;
	
	@AfterViews
	void afterViews()
	{
		title.setText("验证消费");
		
	};
	@Click
	void consumption()
	{
		ActivityConsumptionVerify_.IntentBuilder_ builder = new ActivityConsumptionVerify_.IntentBuilder_(this);
		builder.start();
		
	};
	@Click
	void use()
	{
		ActivityUseVerify_.IntentBuilder_ builder = new ActivityUseVerify_.IntentBuilder_(this);
		builder.start();
		
	};
	@Click
	void qrcode()
	{
		// The QR screen is launched with the extra "qrcode" set to "qrcode", which is the only
		// difference from a plain launch.
		ActivityQrCode_.IntentBuilder_ builder = new ActivityQrCode_.IntentBuilder_(this);
		builder.get().putExtra("qrcode", "qrcode");
		builder.start();
	};
	@Click
	void back()
	{
		finish();
	};
	
}
