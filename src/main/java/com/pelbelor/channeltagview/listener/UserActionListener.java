package com.pelbelor.channeltagview.listener;

import android.view.View;

import com.pelbelor.channeltagview.bean.ChannelItem;

import java.util.ArrayList;

/**
 * Edits of the added channels in ChannelTagView. Each call comes after the view changed its own
 * lists, which it passes along; position is the channel's index before the change.
 */
public interface UserActionListener {

    /**
     * An added channel was swiped away and moved to the channels not yet added.
     */
    void onSwiped(int position, View itemView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unaddedChannels);

    /**
     * An added channel was dragged from one place to another.
     */
    void onMoved(int fromPosition, int toPosition, ArrayList<ChannelItem> addedChannels);

    /**
     * An added channel was tapped in edit mode and moved to the channels not yet added.
     */
    void onClicked(int position, View itemView, ArrayList<ChannelItem> addedChannels, ArrayList<ChannelItem> unaddedChannels);
}
