package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one topic's detail, its text, discussion count, images, time, id, author and title, as
 * Serializable fields.
 */
public class GetInteractTopicDetail implements Serializable {
	private static final long serialVersionUID = 1L;
    public String details;
    public int discusscount;
    public String images;
    public String addtime;
    public String id;
    public String username;
    public String title;
}
