package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one topic list entry's id, title, details and images, all as Strings.
 */
public class GetInteractTopiclist implements Serializable {
	private static final long serialVersionUID = 1L;

    public String details;
    public String title;
    public String images;
    public String id;
}
