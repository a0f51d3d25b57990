/*
 * Reads an EPUB in the background and records a title and a paragraph count for each top-level
 * table-of-contents entry. doInBackground fills two parallel lists in TOC order and returns the
 * titles as JSON. onPostExecute then clears the given preferences and stores the titles under
 * "mululist" and the counts under "linenum".
 */
package com.fenvatro.hbrb.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

public class AsyncTextLoadTask extends AsyncTask<Object, String, String> {

	private Context context;
	SharedPreferences mySharedPreferences;
	String path;// 图书源路径

	/**
	 * liststr and linenum grow together, so index i in both describes the same TOC entry.
	 */
	ArrayList<String> liststr = new ArrayList<String>();
	int num = 0;
	ArrayList<Integer> linenum = new ArrayList<Integer>();
	public AsyncTextLoadTask(SharedPreferences sp,Context context,String path) {
		this.context = context;
		this.path = path;
		this.mySharedPreferences = sp;
	}

	@Override
	protected String doInBackground(Object... params) {
		try {
			EpubReader epubReader = new EpubReader();
			Book book = epubReader.readEpub(new FileInputStream(path));
			List<TOCReference> htmllist = book.getTableOfContents()
					.getTocReferences();
			for (TOCReference html : htmllist) {
				if (html.getResource() != null) {
					 String pagedat=new String(html.getResource().getData());
					 liststr.add(suffix(pagedat));
					 linenum.add(suffixint(pagedat));
				}else{
					// An entry with no resource still gets a slot so the lists stay aligned, with
					// an empty title and a count of 1.
					liststr.add("");
					linenum.add(1);
				}
			}
		} catch (IOException e) {

			// If reading fails partway, the lists keep the entries added before the failure, and
			// that partial data is still returned and stored.
			e.printStackTrace();
		}
		return JSON.toJSONString(liststr);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Clearing removes every key in this preferences file, not only the two written next.
		editor.clear();
		editor.commit();
		editor.putString("mululist", result);
		editor.putString("linenum",JSON.toJSONString(linenum));
		editor.commit();
		System.out.println("mItems2="+JSON.toJSONString(result));

	}
	/**
	 * Returns the text of the last title element that fits on one line, or an empty string when
	 * there is none.
	 */
	public String suffix(String html) {
		String resoult = "";

		String regex1 = "<title.*?>(.*?)</title>";
		Pattern pat1 = Pattern.compile(regex1);
		Matcher mc1 = pat1.matcher(html);
		// 顺序查找
		while (mc1.find()) {
			resoult = mc1.group(1);
		}
		return resoult;
	}
	/**
	 * Counts non-overlapping single-line <p...>...</p> matches in the shared num field; for
	 * example, three one-line paragraphs give 3.
	 */
	public Integer suffixint(String html) {
		String regex = "<p.*?>(.*?)</p>";
		Pattern pat = Pattern.compile(regex);
		Matcher mc = pat.matcher(html);
		num=0;
		// 顺序查找
		while (mc.find()) {
				num++;
		}
		return num;
	}
}
