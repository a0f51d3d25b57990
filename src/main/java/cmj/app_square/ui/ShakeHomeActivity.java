/*
 * Runs a shake-to-draw page. The accelerometer, read only while the page is in front, and a tap on
 * the picture both lead to shake(), which throttles repeats and checks sign-in before asking the
 * presenter to draw. The presenter answers through one of the show...View callbacks, each of which
 * writes its outcome into the result text; only a win reveals the prize link to the winner detail
 * page. Extras from the launching intent give the draw id and whether prizes are left.
 */
package cmj.app_square.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_square.R;
import cmj.app_square.contract.ShakeHomeContract;
import cmj.app_square.presenter.ShakeHomePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.PostShakeResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.LoginUtil;

/**
 * 摇一摇抽奖：摇动手机（或点图片）抽一次，结果显示在下面，中奖后可查看奖品。
 * shake_detail 为抽奖 id；shake_type 为 0 时奖品已抽完，不再抽。
 */
public class ShakeHomeActivity extends BaseActivity implements ShakeHomeContract.View, SensorEventListener {

    /**
     * 加速度超出重力这么多（m/s²）算一次摇动
     */
    private static final float SHAKE_THRESHOLD = 12f;

    private ShakeHomeContract.Presenter presenter;
    private SensorManager sensorManager;
    private TextView resultText;
    private TextView prizeText;
    private String drawId;
    /**
     * Defaults to 1, so drawing is allowed when the intent carries no shake_type.
     */
    private int shakeType = 1;
    /**
     * 上一次抽奖的时间：两秒内的摇动算同一次
     */
    private long lastShakeTime;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_shake_home;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (ShakeHomeContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        resultText = findViewById(R.id.mResultTV);
        prizeText = findViewById(R.id.mPrizeTV);
        findViewById(R.id.mShakeIV).setOnClickListener(v -> shake());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This bundle holds the launching intent's extras as passed by BaseActivity, not saved
        // instance state.
        if (savedInstanceState != null) {
            drawId = savedInstanceState.getString("shake_detail");
            shakeType = savedInstanceState.getInt("shake_type", 1);
        }
        if (shakeType == 0) {
            resultText.setText("奖品已抽完，下次早点来哦~");
        }
        new ShakeHomePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause so sensor events stop while the page is
        // not in front; a device with no accelerometer can still draw by tapping.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Length of the acceleration vector minus gravity. At rest this is near 0, and free fall
        // gives 9.81, which is below the threshold. A reading of about 22 m/s² gives 22 - 9.81 =
        // 12.19, which passes 12.
        if (Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD) {
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 抽一次：要登录，奖品抽完时不抽
     */
    private void shake() {
        long now = System.currentTimeMillis();
        // lastShakeTime moves only on an accepted draw, so a shake 1500 ms after a draw is dropped
        // and one at 2100 ms goes through; a failed sign-in check leaves the timer as it was.
        if (shakeType == 0 || now - lastShakeTime < 2000 || !LoginUtil.checkLogin(this)) {
            return;
        }
        lastShakeTime = now;
        // Hides the prize link from an earlier win until this draw's answer comes back.
        prizeText.setVisibility(View.GONE);
        presenter.getLottery(BaseApplication.getInstance().getUserIdString(), drawId);
    }

    @Override
    public void showGetItView(PostShakeResult result) {
        resultText.setText("恭喜您抽中了 " + result.getAwardname());
        prizeText.setVisibility(View.VISIBLE);
        prizeText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(MineLotteryDetailActivity.EXTRA_MINE_LOTTERY_DETAIL, result.getWinnerid());
            ActivityUtils.startActivity(bundle, MineLotteryDetailActivity.class);
        });
    }

    @Override
    public void showGetNullButNoChangeView() {
        resultText.setText("很遗憾，没有抽中，您的抽奖机会已用完");
    }

    @Override
    public void showHaveGetItView() {
        resultText.setText("您已经中过奖了，把机会留给别人吧");
    }

    @Override
    public void showNoChangeView() {
        resultText.setText("您的抽奖机会已用完");
    }

    @Override
    public void showGetNullButHaveChangeView(int remainingNum) {
        resultText.setText("很遗憾，没有抽中，您还有" + remainingNum + "次机会");
    }
}
