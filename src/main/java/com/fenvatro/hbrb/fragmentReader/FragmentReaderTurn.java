/*
 * Shows only those books from FragmentReaderBooks.findBooks that already have a saved reading
 * position, reusing that class's adapter and opener. A book counts as read when the
 * SharedPreferences record named after its file name holds the key ispositon. The check runs again
 * on each onResume, so books closed since last time appear.
 */
package com.fenvatro.hbrb.fragmentReader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 翻篇儿：读过的书（ReadingBook 关闭时在以文件名命名的记录里存了阅读位置），点开接着上次的位置读
 */
public class FragmentReaderTurn extends Fragment {
	View view;
	ListView listView;
	TextView empty;
	FragmentReaderBooks.BookAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_reader_turn, container, false);
			listView = (ListView) view.findViewById(R.id.listView);
			empty = (TextView) view.findViewById(R.id.empty);
			listView.setEmptyView(empty);
			adapter = new FragmentReaderBooks.BookAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					FragmentReaderBooks.openBook(getActivity(), adapter.getItem(position));
				}
			});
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
		List<File> read = new ArrayList<File>();
		for (File book : FragmentReaderBooks.findBooks(getActivity())) {
			// The record is keyed by file name alone, so two copies with the same name in
			// different folders share it and both appear.
			if (getActivity().getSharedPreferences(book.getName(), Activity.MODE_PRIVATE).contains("ispositon")) {
				read.add(book);
			}
		}
		adapter.setData(read);
	}
}
