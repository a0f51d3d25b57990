/*
 * Shows the signed-in user's name and avatar, or a sign-in prompt, and re-checks on every onResume
 * so that returning from the login screen updates it. Tapping the name opens ActivityLogin_ only
 * while signed out.
 */
package com.fenvatro.hbrb.fragmentReader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的：登录后显示头像和昵称，未登录点击去登录
 */
public class FragmentReaderMy extends Fragment implements View.OnClickListener {
	View view;
	ImageView head;
	TextView userName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once; a later call detaches the kept view from its old parent before returning
		// it.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_reader_my, container, false);
			head = (ImageView) view.findViewById(R.id.head);
			userName = (TextView) view.findViewById(R.id.userName);
			userName.setOnClickListener(this);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从登录页回来时刷新
		if (App.getInstance().isLogin()) {
			userName.setText(App.getInstance().getUser_2().Locke);
			ImageLoader.getInstance().displayImage(App.getInstance().getUser_2().portrait, head);
		} else {
			userName.setText("点击登录");
			// Clears the avatar so an image from an earlier session does not remain after signing
			// out.
			head.setImageDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		// While signed in, a tap does nothing.
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(getActivity()).start();
		}
	}
}
