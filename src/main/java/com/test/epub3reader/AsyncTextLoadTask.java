/*
 * Reads an EPUB file in the background and takes the resource of each top-level table-of-contents
 * entry. For each entry it records the HTML title and how many paragraph elements the resource
 * holds. Titles and counts are kept in two parallel lists. On the main thread both lists are saved
 * as JSON strings to the given preferences, replacing every earlier entry there.
 */
package com.test.epub3reader;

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
    ArrayList<String> liststr = new ArrayList<>();
    int num = 0;
    ArrayList<Integer> linenum = new ArrayList<>();
    SharedPreferences mySharedPreferences;

    String path;

    public AsyncTextLoadTask(SharedPreferences mySharedPreferences, Context context, String path) {
        super();
        this.context = context;
        this.path = path;
        this.mySharedPreferences = mySharedPreferences;
    }

    @Override
    protected String doInBackground(Object... params) {
        EpubReader epubReader = new EpubReader();
        Book book;
        try {
            book = epubReader.readEpub(new FileInputStream(path));
            List<TOCReference> htmllist = book.getTableOfContents().getTocReferences();
            for (TOCReference reference : htmllist) {
                // Decodes the bytes with the platform default charset; index i in liststr and
                // linenum always describes the same entry.
                String str = new String(reference.getResource().getData());
                liststr.add(suffix(str));
                linenum.add(suffixint(str));
            }
        } catch (IOException e) {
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
        // Clearing first removes every other key in this preferences file, not just the two keys
        // written below.
        editor.clear();
        editor.commit();
            editor.putString("mululist", result);
            editor.putString("linenum", JSON.toJSONString(linenum));
            editor.commit();
    }

    public String suffix(String html) {
        String resoult = "";
        String regex1 = "<title.*?>(.*?)</title>";
        Pattern pat1 = Pattern.compile(regex1);

        Matcher mc1 = pat1.matcher(html);
        // The last title match wins. The pattern has no DOTALL flag, so a title split across lines
        // does not match and the empty string is returned.
        while (mc1.find()) {
            resoult = mc1.group(1);

        }
        return resoult;
    }

    //录链接过滤获得每页有多少行标签
    public Integer suffixint(String html) {
        String regex = "<p.*?>(.*?)</p>";

        Pattern pat = Pattern.compile(regex);

        Matcher mc = pat.matcher(html);
        num = 0;
        while (mc.find()) {
            num++;
        }
        return num;
    }
}
