/*
 * A title-less DialogFragment that shows the name given to its constructor and closes when the
 * sure button is tapped.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

@SuppressLint("ValidFragment")
public class NotReporterDialog extends DialogFragment {

	String strName;

	public NotReporterDialog(String strName) {
		this.strName = strName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature is removed on the fragment's dialog before its content view is
		// returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.layout_dialog_not_reproter,
				container);
		TextView sure = (TextView) v.findViewById(R.id.sure);
		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(strName);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NotReporterDialog.this.dismiss();
			}
		});
		return v;
	}
}
