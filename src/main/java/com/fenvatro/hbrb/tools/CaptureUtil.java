/*
 * Extracts fields from HTML using a template where each &need; marks a value to capture.
 * sourceToList turns the template into a lazy regex, collects distinct matches through getList,
 * then cuts each match into fields with getModSplit.
 */
package com.fenvatro.hbrb.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureUtil {
	/*
	 * 传入原数据和规则数据,返回通过正则表达式分割后的list数据
	 */
	public List<String[]> sourceToList(String html, String regex) {
		// Line breaks are removed first because .*? does not cross newlines without DOTALL.
		String source = html.replaceAll("\n", "").replaceAll("\r", "");
		List<String[]> list = new ArrayList<String[]>();
		List<String> str = new ArrayList<String>();
		String rege = regex.replaceAll("&need;", ".*?");
		str = getList(source, rege);
		for (int i = 0; i < str.size(); i++) {
			list.add(getModSplit(str.get(i), regex, "&need;"));
		}

		return list;
	}

	public static String getNewRegex(String regex) {
		int begin = regex.lastIndexOf("<", regex.indexOf("&need;"));
		int end = regex.indexOf(">", regex.lastIndexOf("&need;"));
		return regex.substring(begin, end + 1);
	}

	public static List<String> getList(String source, String regex) {
		List<String> ls = new ArrayList<String>();
		Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);
		Matcher matcher = pattern.matcher(source);

		while (matcher.find()) {
			// A match already seen is skipped, so repeated text keeps only its first position in
			// the list.
			if (!ls.contains(matcher.group())) {
				ls.add(matcher.group());
			}
		}
		return ls;
	}

	// 得到分开的数据
	public String[] getModSplit(String source, String regex, String need) {
		// Template "<b>&need;</b><i>&need;</i>" splits into "<b>", "</b><i>" and "</i>", and
		// replaceFirst treats each piece as a regex. The match "<b>x</b><i>y</i>" then becomes
		// "x&lst;y", giving ["x","y"].
		String[] length_rege = regex.split(need);
		int len = length_rege.length;
		for (int i = 0; i < len; i++) {
			if (i == 0 || i == len - 1) {
				source = source.replaceFirst(length_rege[i], "");
			} else {
				source = source.replaceFirst(length_rege[i], "&lst;");

			}
		}
		String[] str = source.split("&lst;");

		for (int i = 0; i < str.length; i++) {
			// Tags, all whitespace, leftover tag tails and "&nbsp;" are removed from every field.
			str[i] = str[i].replaceAll("<.*?>|\\s+|.*?>|&nbsp;", "");
		}

		return str;
	}
}
