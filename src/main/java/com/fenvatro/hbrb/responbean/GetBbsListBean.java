/*
 * Holds one forum thread row plus its nested list of topic posts, each carrying only a message and
 * a poster, with no logic.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 论坛标题
 */
public class GetBbsListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int tid;
	public String title;
	public String url;
	public String poster;
	public String postdatetime;
	public int replies;
	public int digest;//是否精华
	public String avatars;
	public String grouptitle;
	public String highlight;

	/**
	 * This list starts empty, so code reading it gets an empty list rather than null, unless
	 * something later assigns null.
	 */
	public ArrayList<topicPost> topicPost = new ArrayList<topicPost>();

	public static class topicPost {
		public String message;
		public String poster;
	}

}
