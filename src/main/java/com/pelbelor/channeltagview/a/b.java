package com.pelbelor.channeltagview.a;

import java.util.ArrayList;

/**
 * A group of channels not yet added (the library's channel group under its shortened name):
 * a is the group's title, b its channels in order.
 */
public class b {
    public String a;
    public ArrayList<a> b = new ArrayList<>();

    public void a(a channelItem) {
        b.add(channelItem);
    }
}
