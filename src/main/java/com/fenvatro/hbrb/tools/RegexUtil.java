package com.fenvatro.hbrb.tools;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {

	/**
	 * 手机号：1 开头的 11 位数字，第二位为 3-9
	 */
	public static boolean isCellphone(String str) {
		return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
	}
}
