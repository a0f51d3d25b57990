/*
 * Shows the winner list for one draw, whose id arrives as the "drawid" extra. After the views are
 * bound, a spinner is shown and a single JSON request is sent. The success listener chooses
 * between the list (with its header and footer) and the empty text, then fills the prize name and
 * the adapter. Either listener finally hides the spinner through contentLayout.
 */
package com.fenvatro.hbrb.activityLife;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.WinnerAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetWinner;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetWinner;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_winner)
public class ActivityWinner extends SwipeBackBaseActivity {

    @ViewById
    View progressLayout;
    @Extra("drawid")
    int drawid;
    @ViewById
    TextView empty;
    @ViewById
    View winnerheader;
    @ViewById
    View winnerfooter;
    @ViewById
    TextView title;
    @ViewById
    ListView content_view;
    @ViewById
    TextView prizename;
    WinnerAdapter adapter;
    /**
     * Collects the entries of every successful response. Nothing clears it, so each response
     * appends to what is already there.
     */
    List<GetWinner> listAdd = new ArrayList<>();
    @ViewById
    ObservableScrollView scrollView;
    @ViewById
    FrameLayout frameLayout;

    @AfterViews
    void afterView() {
        title.setText("中奖名单");
        adapter = new WinnerAdapter();
        content_view.setAdapter(adapter);
        // A quarter of the screen height pushes both the spinner frame and the empty text down
        // from the top; for example, 1920 px gives 480 px of top padding.
        int height = App.getScreenHeight() / 4;
        frameLayout.setPadding(0, height, 0, 0);
        empty.setPadding(0, height, 0, 0);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator makes the rotate animation turn at a constant speed.
        anim.setInterpolator(lin);
        findViewById(R.id.rotate).startAnimation(anim);
        // The loading state must be set before the request, so the list and the empty text stay
        // hidden until a listener decides.
        progressLayout();
        getData();
    }

    void progressLayout() {
        scrollView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        content_view.setVisibility(View.GONE);
        winnerheader.setVisibility(View.GONE);
        winnerfooter.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
    }
    /**
     * Only hides the spinner. The list, header, footer and empty text keep whatever visibility the
     * listener set, so an unverified response leaves all of them hidden.
     */
    void contentLayout() {
        scrollView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    private void getData() {
        BeanGetWinner getWinner = new BeanGetWinner();
        getWinner.DrawId = drawid;
        // One request is sent per screen. The drawid extra becomes DrawId, and the result arrives
        // on activeListener or errorListener.
        App.getInstance().requestJsonData(getWinner, new activeListener(), new errorListener());
    }

    @Click
    void back() {
        this.finish();
    }

    class activeListener implements Response.Listener<BaseBean<GetWinner>> {
        @Override
        public void onResponse(BaseBean<GetWinner> response) {
            if (response.verification) {
                // The total field, not the size of data, picks between the list and the empty
                // text; data is then checked separately before it is read.
                if (response.total > 0) {
                    empty.setVisibility(View.GONE);
                    content_view.setVisibility(View.VISIBLE);
                    winnerheader.setVisibility(View.VISIBLE);
                    winnerfooter.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                    content_view.setVisibility(View.GONE);
                    winnerheader.setVisibility(View.GONE);
                    winnerfooter.setVisibility(View.GONE);
                }
                if (response.data != null && response.data.size() > 0) {
                    prizename.setText(response.data.get(0).MerchantName);
                    listAdd.addAll(response.data);
                    // The whole accumulated list, not only this response, is handed to
                    // CDUtil.saveObject under GetData.GetDrawWinner.
                    CDUtil.saveObject(listAdd, GetData.GetDrawWinner);
                    // The prize name and awards come only from the first entry. Since afterView
                    // sends one request, listAdd.get(0) is that same first entry when the adapter
                    // is filled.
                    if (response.data.get(0).awardlist.size() > 0) {
                        adapter.addData(listAdd.get(0).awardlist);
                    }
                }
            }
            // Runs whether or not the response verified, so the spinner is hidden after any reply.
            contentLayout();
        }
    }

    /**
     * On failure the spinner is dropped and the empty text is shown.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            empty.setVisibility(View.VISIBLE);
            contentLayout();
        }
    }
}
