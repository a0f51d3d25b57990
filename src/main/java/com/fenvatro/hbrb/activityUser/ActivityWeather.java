/*
 * Shows a four-day forecast for a city. Forecast entry 0 drives the header icon and temperature
 * range, and entries 1 to 3 fill the three day rows, with weekday names turned into Chinese. The
 * first data comes from the "weather" intent extra. Tapping other opens ActivityCity with the
 * current city. A broadcast on the "ActivityWeather" action carrying a "result" string starts a
 * new request, and the parsed reply replaces weatherBean and redraws the screen.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.WeatherBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.WeatherUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_weather)
public class ActivityWeather extends SwipeBackBaseActivity {
    @ViewById
    TextView title;// 标题
    @ViewById
    TextView city;
    @ViewById
    TextView nowWeather;
    @ViewById
    TextView today;
    @ViewById
    TextView todayWeather;
    @ViewById
    TextView tomorrow;
    @ViewById
    TextView tomorrowWeather;
    @ViewById
    TextView theDayAfterTomorrow;
    @ViewById
    TextView theDayAfterTomorrowWeather;
    /**
     * May be absent, in which case the screen stays empty until a broadcast brings data.
     */
    @Extra("weather")
    WeatherBean weatherBean;
    RequestQueue queue;
    /**
     * Latest city string from the broadcast; it is also handed to weatherListener, which writes it
     * onto the parsed bean as the city.
     */
    private String result;

    @AfterViews
    void afterViews() {
        title.setText("天气");
        title.setTextColor(Color.WHITE);
        if (weatherBean != null) {
            setData(weatherBean);
        }
    }

    @Click
    void other() {
        ActivityCity_.IntentBuilder_ intentBuilder_ = ActivityCity_.intent(this);
        // The city extra is added only when known, so ActivityCity may open without one.
        if (weatherBean != null && weatherBean.city != null) {
            intentBuilder_.extra("city", weatherBean.city);
        }
        intentBuilder_.start();
    }

    /**
     * Expects at least four forecast entries; the header icon comes from imgCode while the day
     * rows use imgCodeS.
     */
    private void setData(WeatherBean weatherBean) {
        city.setText(weatherBean.city);
        city.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(WeatherUtils.imgCode(weatherBean.query.results.channel.item.forecast.get(0).code)), null, null);
        // Written as "high°C~low°C", e.g. 28 and 19 give "28°C~19°C".
        nowWeather.setText(weatherBean.query.results.channel.item.forecast.get(0).high + "°C~" + weatherBean.query.results.channel.item.forecast.get(0).low + "°C");
        today.setText(Week(weatherBean.query.results.channel.item.forecast.get(1).day));
        todayWeather.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(WeatherUtils.imgCodeS(weatherBean.query.results.channel.item.forecast.get(1).code)), null, null);
        todayWeather.setText(weatherBean.query.results.channel.item.forecast.get(1).high + "°C~" + weatherBean.query.results.channel.item.forecast.get(1).low + "°C");
        tomorrow.setText(Week(weatherBean.query.results.channel.item.forecast.get(2).day));
        tomorrowWeather.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(WeatherUtils.imgCodeS(weatherBean.query.results.channel.item.forecast.get(2).code)), null, null);
        tomorrowWeather.setText(weatherBean.query.results.channel.item.forecast.get(2).high + "°C~" + weatherBean.query.results.channel.item.forecast.get(2).low + "°C");
        theDayAfterTomorrow.setText(Week(weatherBean.query.results.channel.item.forecast.get(3).day));
        theDayAfterTomorrowWeather.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(WeatherUtils.imgCodeS(weatherBean.query.results.channel.item.forecast.get(3).code)), null, null);
        theDayAfterTomorrowWeather.setText(weatherBean.query.results.channel.item.forecast.get(3).high + "°C~" + weatherBean.query.results.channel.item.forecast.get(3).low + "°C");
    }

    /**
     * Maps English three-letter day abbreviations to Chinese weekday names; any other text,
     * including null, is returned unchanged.
     */
    String Week(String str) {
        String W = str;
        if (TextUtils.equals(str, "Mon")) {
            W = "星期一";
        } else if (TextUtils.equals(str, "Tue")) {
            W = "星期二";
        } else if (TextUtils.equals(str, "Wed")) {
            W = "星期三";
        } else if (TextUtils.equals(str, "Thu")) {
            W = "星期四";
        } else if (TextUtils.equals(str, "Fri")) {
            W = "星期五";
        } else if (TextUtils.equals(str, "Sat")) {
            W = "星期六";
        } else if (TextUtils.equals(str, "Sun")) {
            W = "星期天";
        }
        return W;
    }

    @Click
    void back() {
        finish();
    }

    String ACTION = "ActivityWeather";
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Assumes the intent has extras with a "result" string, which GetData.yahooWeather
                // turns into the request URL.
                result = intent.getExtras().getString("result");
                requestData(GetData.yahooWeather(result), new weatherListener(result));
            }
        }

    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(receiver, intentFilter);
    }

    public void requestData(String url, Response.Listener<String> listener) {
        // A new Volley queue is created on every call and the request is tagged with this
        // activity; the StringRequest has no error listener, so a failed request leaves the screen
        // as it was.
        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(url, listener, null);
        stringRequest.setTag(this);
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class weatherListener implements Response.Listener<String> {
        String city;

        public weatherListener(String city) {
            this.city = city;
        }

        /**
         * Parse or display errors are caught and printed, leaving the previous forecast on screen.
         */
        @Override
        public void onResponse(String response) {
            try {
                weatherBean = JSON.parseObject(response, WeatherBean.class);
                // The city shown is the broadcast's result string, not a value from the reply.
                weatherBean.city = city;
                setData(weatherBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
