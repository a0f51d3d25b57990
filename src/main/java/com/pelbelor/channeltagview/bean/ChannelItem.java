/*
 * A plain holder for one tag. ChannelItem defines no equals, so the view's badge sets match items
 * as the same object, and category picks the group that a removed channel returns to.
 */
package com.pelbelor.channeltagview.bean;

/**
 * One channel tag of ChannelTagView. The fields are the caller's: id the channel id, category the
 * title of the group it goes back to when it is removed from the added channels, title the name
 * shown on the tag, contentType, guideType and son the caller's own values carried along.
 */
public class ChannelItem {
    public int id;
    public String category;
    public String title;
    public int contentType;
    public int guideType;
    public int son;
}
