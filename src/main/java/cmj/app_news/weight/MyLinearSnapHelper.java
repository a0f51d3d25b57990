/*
 * Snaps horizontal lists so that an item's start edge aligns with the list's start padding.
 * findSnapView picks the first visible item, or the next one when less than half of the first is
 * still shown. calculateDistanceToFinalSnap returns how far that item's start is from the padding.
 * Once the last item is fully visible no item is picked, so the snap cannot pull the list back
 * from its end. Vertical or non-linear managers fall back to the centring behaviour of
 * LinearSnapHelper.
 */
package cmj.app_news.weight;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snap helper for the horizontal lists inside the news list: after a scroll the item nearest to
 * the start edge lines up with the start edge (LinearSnapHelper centres it). At the end of the
 * list nothing snaps, so the last item can be reached.
 */
public class MyLinearSnapHelper extends LinearSnapHelper {

    /**
     * Cached so a new helper is built only when the layout manager changes.
     */
    private OrientationHelper horizontalHelper;

    /**
     * Only the horizontal distance is set; the vertical entry stays 0, so a vertical-only manager
     * gets {0, 0} and does not move. Example: with padding 16 and an item start at -104, the
     * result is {-120, 0}, a scroll of 120 px back toward the item.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical or non-linear managers keep the centring behaviour of the parent class.
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // An empty list gives NO_POSITION. A fully visible last item also means the end has been
        // reached; in both cases null means no snap.
        if (firstPosition == RecyclerView.NO_POSITION
                || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View firstView = layoutManager.findViewByPosition(firstPosition);
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // More than half of the first item shown: snap back to it, otherwise on to the next one
        if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        return layoutManager.findViewByPosition(firstPosition + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the RecyclerView gets another layout manager, since a helper measures
        // through the manager it was made for.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
