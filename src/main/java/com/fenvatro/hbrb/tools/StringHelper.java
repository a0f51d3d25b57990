package com.fenvatro.hbrb.tools;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音
 */
public class StringHelper {

	/**
	 * 汉字转为不带声调的小写拼音，字与字之间不留空格，例如 "鹤壁" 得 "hebi"；其他字符原样保留
	 */
	public static String getPingYin(String inputString) {
		String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(inputString);
		return latin.replace(" ", "").toLowerCase(Locale.ROOT);
	}
}
