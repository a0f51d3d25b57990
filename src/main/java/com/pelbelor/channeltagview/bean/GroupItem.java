/*
 * A group of channels keyed by its category title; addChannelItem appends at the end, which is
 * where channels taken out of the added list land.
 */
package com.pelbelor.channeltagview.bean;

import java.util.ArrayList;

/**
 * A group of channels not yet added: category is the group's title, channelItems its channels in
 * order.
 */
public class GroupItem {
    public String category;
    public ArrayList<ChannelItem> channelItems = new ArrayList<>();

    public void addChannelItem(ChannelItem channelItem) {
        channelItems.add(channelItem);
    }
}
