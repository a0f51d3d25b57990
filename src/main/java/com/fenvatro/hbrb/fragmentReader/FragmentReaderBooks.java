/*
 * Lists .epub files found directly inside four storage folders and opens the tapped one in
 * ReadingBook by passing its absolute path. findBooks and openBook are static so
 * FragmentReaderTurn can reuse them with the same BookAdapter, which just holds a list of files
 * and renders each one's name and size. The list is rebuilt on every onResume, which always
 * follows onCreateView, so the adapter exists by then.
 */
package com.fenvatro.hbrb.fragmentReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.reader.ReadingBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 书馆：列出手机上阅读器能打开的 epub 图书（应用文件目录、外部存储根目录和下载目录），点开进入 ReadingBook
 */
public class FragmentReaderBooks extends Fragment {
	View view;
	ListView listView;
	TextView empty;
	BookAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once; a later call detaches it from its previous parent so it can be
		// returned again.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_reader_books, container, false);
			listView = (ListView) view.findViewById(R.id.listView);
			empty = (TextView) view.findViewById(R.id.empty);
			// The empty text is shown by the ListView whenever the adapter has no rows.
			listView.setEmptyView(empty);
			adapter = new BookAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					openBook(getActivity(), adapter.getItem(position));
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
		// 每次回到书馆重新查找，新放入的书也能看到
		adapter.setData(findBooks(getActivity()));
	}

	/** 查找可读的 epub 文件 */
	static List<File> findBooks(Context context) {
		List<File> books = new ArrayList<File>();
		// Only the top level of each folder is scanned, in this order, so the list follows folder
		// order and then listFiles order.
		File[] dirs = { context.getFilesDir(), context.getExternalFilesDir(null),
				Environment.getExternalStorageDirectory(),
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) };
		List<String> paths = new ArrayList<String>();
		for (File dir : dirs) {
			// getExternalFilesDir can return null when shared storage is not available.
			if (dir == null) {
				continue;
			}
			File[] files = dir.listFiles();
			// listFiles returns null for a path that is not a readable directory, and such a
			// folder is skipped.
			if (files == null) {
				continue;
			}
			for (File file : files) {
				// The extension check ignores case, so BOOK.EPUB counts, and a path already taken
				// from an earlier folder is not added twice.
				if (file.isFile() && file.getName().toLowerCase().endsWith(".epub")
						&& !paths.contains(file.getAbsolutePath())) {
					paths.add(file.getAbsolutePath());
					books.add(file);
				}
			}
		}
		return books;
	}

	/** 用 ReadingBook 打开，从上次读到的位置继续 */
	static void openBook(Context context, File book) {
		Intent intent = new Intent(context, ReadingBook.class);
		// Only the path travels in the Intent, under the key bookpath.
		intent.putExtra("bookpath", book.getAbsolutePath());
		context.startActivity(intent);
	}

	/** 书名（去掉扩展名）和大小 */
	static class BookAdapter extends BaseAdapter {
		List<File> books = new ArrayList<File>();

		void setData(List<File> books) {
			// Replaces the list reference rather than copying it, then redraws.
			this.books = books;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public File getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id because rows have no stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reader_book_item, parent,
						false);
			}
			File book = getItem(position);
			// Every file here ends in .epub, so lastIndexOf finds a dot and only the extension is
			// cut. Example size: 3,670,016 bytes / 1024 / 1024 = 3.5, shown as 3.5MB.
			String name = book.getName();
			((TextView) convertView.findViewById(R.id.name)).setText(name.substring(0, name.lastIndexOf(".")));
			((TextView) convertView.findViewById(R.id.info)).setText(String.format("%.1fMB",
					book.length() / 1024f / 1024f));
			return convertView;
		}
	}
}
