/*
 * Shows an EPUB as paged text with a toggleable menu for font size, background color and table of
 * contents. onCreate first makes sure a GBK text copy of the book exists under the app's external
 * files directory, building it from the titles and paragraphs of every table-of-contents entry. It
 * then hands that file, a start position, a size and a color to a BookLayout view. Position, size
 * and color mode come from the intent when isfist is set, and otherwise from per-book preferences,
 * which onDestroy rewrites. An AsyncTextLoadTask started at the end of onCreate prepares the
 * chapter data that MuluActivity reads.
 */
package com.fenvatro.hbrb.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Metadata;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;
import nl.siegmann.epublib.epub.EpubReader;

public class ReadingBook extends Activity implements View.OnClickListener {
	BookLayout bk;
	Metadata metadata;
	Bitmap coverImage;
	LinearLayout MenuLL, bili;
	FrameLayout MenuLLtop;
	EpubReader epubReader;
	List<SpineReference> spineReferences;
	Book book;
	String path, jump, name;
	LinearLayout llbk;
	View show_menu;// 点击区域
	ImageView faceImage;
	ImageView back;
	boolean isface = true;
	boolean isshow = false;
	boolean iscolor = false;
	public TextView bookInfoText;
	public TextView zixu;
	public TextView jidu, big, smell, mulu, bgcolour,start;
	/**
	 * The big and smell buttons change this in steps of 5 and stop at 60 and 30; the value loaded
	 * in onCreate is used as given.
	 */
	int textsize = 50;
	LinearLayout face;
	/**
	 * Background color passed to BookLayout: "#FFFFFF" when iscolor is true, "#C7EDCC" otherwise.
	 */
	String bgcolor = "#C7EDCC";
	
	List<TOCReference> htmllist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readingbook_activity);
		App.getInstance().addActi(this);
		// 获取手机屏幕尺寸
		Display display = this.getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		MenuLLtop = (FrameLayout) findViewById(R.id.MenuLLtop);
		MenuLL = (LinearLayout) findViewById(R.id.MenuLL);
		bili = (LinearLayout) findViewById(R.id.bili);
		show_menu = findViewById(R.id.show_menu);
		back = (ImageView) findViewById(R.id.back);
		zixu = (TextView) findViewById(R.id.zixu);
		jidu = (TextView) findViewById(R.id.jidu);
		big = (TextView) findViewById(R.id.big);
		smell = (TextView) findViewById(R.id.smell);
		mulu = (TextView) findViewById(R.id.mulu);
		bgcolour = (TextView) findViewById(R.id.bgcolour);
		big.setOnClickListener(this);
		smell.setOnClickListener(this);
		mulu.setOnClickListener(this);
		back.setOnClickListener(this);
		bgcolour.setOnClickListener(this);
		show_menu.setOnClickListener(this);
		MenuLLtop.setVisibility(View.GONE);
		MenuLL.setVisibility(View.GONE);
		bili.setVisibility(View.GONE);

		SharedPreferences sharedPreferences;
		int bkpos;
		Bundle bundle = this.getIntent().getExtras();
		path = bundle.getString("bookpath");// 获取图书路径
		// jump is the part after the last '/', and name drops its last extension; for
		// /books/a.b.epub, jump is a.b.epub and name is a.b. A file name with no '.' makes
		// lastIndexOf return -1, and substring then throws.
		jump = path.substring(path.lastIndexOf("/") + 1, path.length());
		name = jump.substring(0, jump.lastIndexOf("."));
		System.out.println("jump="+jump+"="+name);
		// 获取操作写入对象
		sharedPreferences = this.getSharedPreferences(jump,
				Activity.MODE_PRIVATE); // 实例化SharedPreferences对象
		// With isfist set, the intent's extras decide position, size and color; otherwise the
		// values saved by onDestroy are used.
		if (bundle.getBoolean("isfist")) {// 判断是否第一次打开
			isface = bundle.getBoolean("isface", true);// 是否默认封面
			bkpos = bundle.getInt("pos", 0);// 读取阅读位置
			textsize = bundle.getInt("textsize", 50);// 读取字体大小
			iscolor = bundle.getBoolean("iscolor");
			//根据是否护眼重设置颜色
			if (iscolor) {
				bgcolor = "#FFFFFF";
			} else {
				bgcolor = "#C7EDCC";
			}

		} else {// 第二次以后打开 直接从sharedPreferences对象获取页数持字体中断从新打开
			// 判断是否封面和阅读记录
			isface = sharedPreferences.getBoolean("isface", true);// 是否默认封面
			// These come from this book's own preferences file, named after jump.
			bkpos = sharedPreferences.getInt("ispositon", 0); // 读取上次阅读位置
			textsize = sharedPreferences.getInt("textsize", 50);
			iscolor = sharedPreferences.getBoolean("iscolor", false);
		//根据是否护眼重设置颜色
			if (iscolor) {
				bgcolor = "#FFFFFF";
			} else {
				bgcolor = "#C7EDCC";
			}
		}
		// The button shows the mode a tap would switch to.
		if (iscolor) {
			bgcolour.setText("正常");
		} else {
			bgcolour.setText("护眼");

		}

		// Failures in this block are only printed, and the BookLayout built afterwards still reads
		// the same text-file path.
		try {

			// The text file is built only when it is absent, so later opens of any book with the
			// same name reuse it as is.
			if (!fileIsExists(getExternalFilesDir(null)+"/"+name+".txt")) {//判断有无生成txt文档
				epubReader = new EpubReader();
				//读取电子书对象
				book = epubReader.readEpub(new FileInputStream(path));
				//获取电子书目录集合
				htmllist = book.getTableOfContents().getTocReferences();
				String pagedat = "";//txt文档数据

				// An entry with no resource adds only a line break, which keeps later chapters in
				// order.
				for (int j = 0; j < htmllist.size(); j++) {
					if (htmllist.get(j).getResource() == null) {
						//如果没东西换行
						pagedat = pagedat + "\n";
					} else {
						//在集合中获取一条记录的实际数据源
						String pagedat1 = new String(htmllist.get(j)
								.getResource().getData());
						
						//数据过滤后写入txt
						pagedat = pagedat + suffix(pagedat1) + "\r\n";
					}

				}
				// StringFilter runs before the replacements, so "&nbsp;" has already lost its '&'
				// and is then matched as "nbsp;".
				pagedat = StringFilter(pagedat);
				// In the same way, "&#160;" loses both '&' and '#', leaving "160;", which becomes
				// a line break.
				if (pagedat.contains("160;")) {
					pagedat = pagedat.replaceAll("160;", "\n");
				}
				if (pagedat.contains("nbsp;")) {
					pagedat = pagedat.replaceAll("nbsp;", "\n");
				}
				// With '<' and '>' already stripped, the remains of span tags and their class
				// attribute are left as bare words, and they are replaced here by a line break and
				// a space.
				if (pagedat.contains("span")) {
					pagedat = pagedat.replaceAll("span", "\n");
					pagedat = pagedat.replaceAll("class=\"char-style-override-1\"", " ");

				}
				System.out.println("dddd="+pagedat);
				
				//写入txt
				if (!writeToTxt(this,getExternalFilesDir(null)+"/"+ name+".txt", pagedat)) {
					// A failed write deletes the partial file so that the next open rebuilds it
					// rather than reusing it.
					new File(getExternalFilesDir(null)+"/"+ name+".txt").delete();
				}

			} else {
				System.out.println("已有txt");
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		//获取重新排板后的view对象
		bk = new BookLayout(this, w, h, getExternalFilesDir(null)+"/" + name+".txt" , bkpos, textsize,bgcolor);
		llbk = (LinearLayout) findViewById(R.id.llbk);
		//添加view
		bk.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		llbk.addView(bk);

		// 点中间区域 显示出顶部和底部菜单
		show_menu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This listener replaces the one set on show_menu earlier, so a tap there toggles
				// both menus, and closing them also hides bili.
				isshow = !isshow;
				if (isshow) {
					MenuLLtop.setVisibility(View.VISIBLE);
					MenuLL.setVisibility(View.VISIBLE);
				} else {
					MenuLLtop.setVisibility(View.GONE);
					MenuLL.setVisibility(View.GONE);
					bili.setVisibility(View.GONE);
				}

			}
		});
		// 翻页时 菜单失效
		bk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MenuLLtop.setVisibility(View.GONE);
				MenuLL.setVisibility(View.GONE);
				bili.setVisibility(View.GONE);
			}
		});
		SharedPreferences mySharedPreferences = this.getSharedPreferences(
				"reader", Activity.MODE_PRIVATE);
		// Runs on every onCreate and overwrites the shared "reader" preferences with this book's
		// titles and counts, which MuluActivity reads.
		new AsyncTextLoadTask(mySharedPreferences,this,path).execute();

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.big:
			if (textsize < 60) {
				textsize = textsize + 5;
				bk.setFontSize(textsize);
			}
			break;
		case R.id.smell:
			if (textsize > 30) {
				textsize = textsize - 5;
				bk.setFontSize(textsize);
			}
			break;
		case R.id.mulu:
			Intent intent = new Intent(this, MuluActivity.class);

			intent.putExtra("bookpath", path);
			// BufLen lets MuluActivity turn an entry's share of all paragraphs into a buffer
			// position.
			intent.putExtra("BufLen", bk.getbkBufLen());
			intent.putExtra("textsize", textsize);
			intent.putExtra("iscolor", iscolor);

			startActivity(intent);

			break;
		case R.id.bgcolour:
			iscolor = !iscolor;
			if (iscolor) {
				bgcolour.setText("正常");
			} else {
				bgcolour.setText("护眼");

			}
			bk.setcolor(iscolor);
			break;
		}

	}

	/**
	 * The menus start hidden each time the activity comes back to the foreground.
	 */
	protected void onResume() {
		super.onResume();
		MenuLLtop.setVisibility(View.GONE);
		MenuLL.setVisibility(View.GONE);
		bili.setVisibility(View.GONE);

	}

	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences jpSharedPreferences = this.getSharedPreferences(jump,
				Activity.MODE_PRIVATE);
		// 获取Editor对象
		SharedPreferences.Editor editor = jpSharedPreferences.edit();
		// Clearing first leaves only the four values written below in this book's preferences;
		// ispositon holds BookLayout's current position, which is restored on the next open
		// without isfist.
		editor.clear();
		editor.commit();
		editor.putInt("ispositon", bk.getbkCurPostion()); // 写入阅读位置
		editor.putBoolean("isface", false);

		editor.putInt("textsize", textsize); // 写入字体大小
		editor.putBoolean("iscolor", iscolor); // 是否护眼
		// 提交数据
		editor.commit();

	}

	/**
	 * Turns one chapter's HTML into plain lines: the text of each title, then the text of each
	 * paragraph, matching only elements that fit on a single line. A paragraph containing src= is
	 * replaced by a slice starting at src=, followed by ten line breaks.
	 */
	private String suffix(String html) {
		StringBuilder paragraph = new StringBuilder();
		
		String regex1 = "<title.*?>(.*?)</title>";
		Pattern pat1 = Pattern.compile(regex1);
		Matcher mc1 = pat1.matcher(html);
		// 顺序查找
		while (mc1.find()) {
		paragraph.append(mc1.group(1)+"\n");
		}
		String regex = "<p.*?>(.*?)</p>";
		Pattern pat = Pattern.compile(regex);
		Matcher mc = pat.matcher(html);
		// 顺序查找
		while (mc.find()) {
			if (mc.group(1).contains("src=")) {
				// Takes the text from "src=" up to two characters before "alt="; if "alt=" is
				// missing or comes first, the text from "src=" to the end is taken.
				String g = mc.group(1);
				// For g = <img src="a.png" alt="x"/>, s is 5 and a is 17, so pic is src="a.png
				// without its closing quote.
				int s = g.indexOf("src="), a = g.indexOf("alt=");
				String pic = a - 2 >= s ? g.substring(s, a - 2) : g.substring(s);
				System.out.println("pic="+pic);
				paragraph.append(pic+"\n"+"\n"+"\n"+"\n"+"\n"+"\n"+"\n"+"\n"+"\n"+"\n");
			}else{
				paragraph.append(mc.group(1)+"\n");
			}
		}
		return paragraph.toString();
	}
	/**
	 * Writes content as GBK text, replacing any existing file, and returns true only when write,
	 * flush and close all succeed. A null name or a failed open leaves out null, so the write
	 * throws and false is returned. Empty content also returns false, since BufferedWriter rejects
	 * a buffer size of 0.
	 */
	public static boolean writeToTxt(Context ctx, String fileName, String content) {  
        BufferedWriter out = null;  
        if (fileName != null) {  
            try {  
                OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(fileName),Charset.forName("gbk")); 
                out = new BufferedWriter(write,content.length());  
            } catch (Exception e) {  
            }  
        }  
        boolean success = false;  
        try {  
            out.write(content);  
            out.flush();  
            out.close();  
            success = true;  
        } catch (Exception e) {  
        }  
  
        return success;  
    }  
	/**
	 * Returns true unless the file is absent or creating the File throws.
	 */
	public boolean fileIsExists(String strFile)
	       {
	        try
	        {
	            File f=new File(strFile);
	            if(!f.exists())
	            {
	                return false;
	            }
	    
	        }
	        catch (Exception e)
	        {
	            return false;
	        }
	        
	        return true;
	 }  
	/**
	 * Frees BookLayout's bitmaps before closing; bk is assigned in onCreate, so this expects
	 * onCreate to have reached that point.
	 */
	public void finish() {
		bk.recyclallbitmp();
		super.finish();
	}
	/**
	 * Deletes every '&', '#', '<' and '>' and trims both ends: "<b>A &amp; B</b>" becomes "bA amp;
	 * B/b".
	 */
	public static String StringFilter(String   str)   throws   PatternSyntaxException   {     
        // 清除掉 & # < > 字符   
		String regEx="[&#<><>&]"; 
        Pattern   p   =   Pattern.compile(regEx);     
        Matcher   m   =   p.matcher(str);     
        return   m.replaceAll("").trim();
        }

}
