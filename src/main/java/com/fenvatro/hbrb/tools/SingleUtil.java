package com.fenvatro.hbrb.tools;

/**
 * 网页正文排成单栏：宽度随屏幕，图片不超出屏幕
 */
public class SingleUtil {

	public static String getSing_Column(String content) {
		return "<html><head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
				+ "<style>body{word-wrap:break-word;} img{max-width:100%;height:auto;}</style>"
				+ "</head><body>" + (content == null ? "" : content) + "</body></html>";
	}
}
