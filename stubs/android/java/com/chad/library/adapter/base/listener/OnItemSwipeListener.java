// Stand-in for BaseRecyclerViewAdapterHelper 2.x OnItemSwipeListener: callbacks of
// BaseItemDraggableAdapter while a row is swiped away. pos is the row's index in the data.
package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** The swipe ended, whether the row was removed or went back. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** The row was swiped out; it is removed from the data right after this call. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /** Draws under the moving row; the canvas is clipped to the row's place, origin at its top left. */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
