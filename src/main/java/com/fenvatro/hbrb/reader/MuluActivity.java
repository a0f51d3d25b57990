/*
 * Shows a book's table of contents and sends the reader to the chosen entry. onCreate reads the
 * book path, text buffer length, font size and color mode from the intent. It then loads the
 * titles and per-entry paragraph counts that AsyncTextLoadTask stored in the "reader" preferences.
 * A click turns the share of paragraphs that come before the entry into a position within BufLen
 * and opens ReadingBook there.
 */
package com.fenvatro.hbrb.reader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

import java.util.ArrayList;

public class MuluActivity extends Activity {
	MuluListAdapter mAdapter;
	ListView mulu_item;
	ImageView back;
	int textsize = 35;
	boolean iscolor = false;
	String path; // 图书源路径
	double tallline = 0.00;
	int pos = 0;
	int BufLen = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.mulu);
		App.getInstance().addActi(this);
		Bundle bundle = this.getIntent().getExtras();
		// The other extras are read only when bookpath is set; otherwise the field defaults stay.
		if (bundle.getString("bookpath") != null) {
			path = bundle.getString("bookpath");
			BufLen = bundle.getInt("BufLen", 0);
			textsize = bundle.getInt("textsize");
			iscolor = bundle.getBoolean("iscolor");

		}
		back = (ImageView) findViewById(R.id.back);
		mulu_item = (ListView) findViewById(R.id.mulu_item);
		SharedPreferences mySharedPreferences = getSharedPreferences("reader",
				Activity.MODE_PRIVATE);
		String result = mySharedPreferences.getString("mululist", "");
		String resultint = mySharedPreferences.getString("linenum", "");
		linenum = (ArrayList<Integer>) JSON.parseArray(resultint, Integer.class);
		mItems = (ArrayList<String>) JSON.parseArray(result, String.class);
		// The adapter is attached only for a non-empty title list; an empty or missing list leaves
		// the view without one.
		if (mItems != null && mItems.size() > 0 && result != null) {
			mAdapter = new MuluListAdapter(MuluActivity.this,mItems);
			mulu_item.setAdapter(mAdapter);
		}
		// tallline becomes the total paragraph count of all entries, the denominator for every
		// jump.
		for(int i = 0;linenum != null && i<linenum.size();i++){
			tallline = tallline + linenum.get(i);
		}

		mulu_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MuluActivity.this, ReadingBook.class);
				// With counts [2, 3, 5] and BufLen 1000, clicking position 2 sums 2 + 3 = 5, so
				// num = 5 / 10 = 0.5 and pos = 500; position 0 skips this and sends pos as it
				// stands, initially 0.
				if (position!=0) {//第一个跳入就是0 不必运算
					double line = 0.00;
					for (int i = 0; i < position; i++) {
						line = line + linenum.get(i);
						System.out.println("line="+line);
					}
					double num;
					num = line / tallline;
						pos = (int) Math.floor(BufLen * num);//跳转位置
					}
				
				intent.putExtra("bookpath", path);//路径
				intent.putExtra("pos", pos);//位置
				intent.putExtra("isface",false);//是否封面
				// isfist true makes ReadingBook take position, size and color from these extras
				// instead of the book's saved preferences.
				intent.putExtra("isfist", true);  //是否第一次 
				intent.putExtra("textsize", textsize);//字体大小
				intent.putExtra("iscolor", iscolor);//是否护眼
				startActivity(intent);
				App.getInstance().removeActi();
				System.gc();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

	}

	ArrayList<String> mItems = new ArrayList<String>();
	ArrayList<Integer> linenum = new ArrayList<Integer>();
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
