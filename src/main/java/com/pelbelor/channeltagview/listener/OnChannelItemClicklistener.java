package com.pelbelor.channeltagview.listener;

import android.view.View;

/**
 * Taps on the channel tags of ChannelTagView.
 */
public interface OnChannelItemClicklistener {

    /**
     * An added channel was tapped outside edit mode.
     */
    void onAddedChannelItemClick(View view, int position);

    /**
     * A channel not yet added was tapped and moved to the end of the added channels; position is
     * its index among all channels not yet added, groups in order.
     */
    void onUnAddedChannelItemClick(View view, int position);

    /**
     * The delete mark of an added channel was tapped in edit mode and the channel removed.
     */
    void onItemDrawableClickListener(View view, int position);
}
