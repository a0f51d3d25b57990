package com.pelbelor.channeltagview.a;

/**
 * One channel tag of ChannelTagView (the library's channel item under its shortened name). The
 * fields are the caller's: a the channel id, c the title of the group it goes back to when it is
 * removed from the added channels, d the name shown on the tag, e, f and g the caller's own
 * values carried along.
 */
public class a {
    public int a;
    public String c;
    public String d;
    public int e;
    public int f;
    public int g;
}
