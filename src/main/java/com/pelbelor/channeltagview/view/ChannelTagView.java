/*
 * Builds a scrolling channel editor entirely in code: one vertical layout holds a header, the grid
 * of added channels and a column of group grids. Every grid uses ChannelAdapter over shared state,
 * addedChannels and channelGroups. Each user action first edits those lists, then refresh()
 * rebuilds the group grids and redraws the added one, and only after that are listeners told.
 * Drags and swipes of added tags go through an ItemTouchHelper attached only to the added grid,
 * which reads editMode and swipeEnabled at each touch. Red dots are tracked per ChannelItem in two
 * sets, so a dot dismissed by dragging is not drawn again.
 */
package com.pelbelor.channeltagview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.pelbelor.channeltagview.bean.ChannelItem;
import com.pelbelor.channeltagview.bean.GroupItem;
import com.pelbelor.channeltagview.listener.OnChannelItemClicklistener;
import com.pelbelor.channeltagview.listener.UserActionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Channel editor: a grid of the added channels under a "我的频道" banner with an edit button, and
 * below it one grid per group of channels not yet added, under the group's title.
 * <p>
 * Tapping a channel not yet added moves it to the end of the added channels. Outside edit mode a
 * tap on an added channel is only reported; long-pressing one enters edit mode and drags it to
 * another place. In edit mode every added channel shows a delete mark, and a tap on the channel
 * or its mark moves it back to the end of the group named by its category field (the group is
 * made when there is none). With swiping on (setSwipeEnabled(true)), an added channel swiped
 * sideways in edit mode goes back the same way.
 * <p>
 * The view works on its own copies of the lists given to showChannels(...); getAddedChannels()
 * gives the added channels in the order shown.
 */
public class ChannelTagView extends ScrollView {

    /**
     * Red dots on the channel tags. The show methods decide whether a tag gets one, the handle
     * methods then draw it; OnDragDismiss is told when an added channel showing a dot starts being
     * dragged, after which that channel shows none again.
     */
    public interface RedDotRemainderListener {
        /**
         * Asked on each bind of an added tag, with its index in the added list; a true answer is
         * followed by handleAddedChannelReddot and counts the dot as shown.
         */
        boolean showAddedChannelBadge(BGABadgeTextView badgeTextView, int position);

        /**
         * Asked on each bind of a group tag; position is the index within that group's own list,
         * not across all groups.
         */
        boolean showUnAddedChannelBadge(BGABadgeTextView badgeTextView, int position);

        void handleAddedChannelReddot(BGABadgeTextView badgeTextView, int position);

        void handleUnAddedChannelReddot(BGABadgeTextView badgeTextView, int position);

        /**
         * Called once per channel, when a drag starts on an added tag whose dot is shown; the
         * channel then goes into dismissedBadges and bindBadge skips it from then on.
         */
        void OnDragDismiss(BGABadgeTextView badgeTextView, int position);
    }

    /**
     * Every grid, added or group, lays its tags out four to a row.
     */
    private static final int COLUMNS = 4;

    private final float density;
    private final TextView addedBanner;
    private final TextView editButton;
    private final LinearLayout groupsLayout;
    private final ChannelAdapter addedAdapter;
    private final ItemTouchHelper touchHelper;

    /**
     * Replaced with a fresh copy by showChannels; the added adapter reads this field on every
     * call, so it always sees the current list. getAddedChannels hands out this same list, not a
     * copy.
     */
    private ArrayList<ChannelItem> addedChannels = new ArrayList<>();
    private ArrayList<GroupItem> channelGroups = new ArrayList<>();
    private final List<ChannelAdapter> groupAdapters = new ArrayList<>();
    private final List<TextView> groupBanners = new ArrayList<>();
    private int bannerColor = Color.BLACK;
    private boolean editMode;
    private boolean swipeEnabled;
    private boolean redDotEnabled;
    private RedDotRemainderListener redDotListener;
    /**
     * Channels whose tag has a dot at present: bindBadge removes each one on rebind and adds it
     * back only when the listener chooses to show a dot.
     */
    private final Set<ChannelItem> shownBadges = new HashSet<>();
    /**
     * Channels whose dot was dismissed by a drag; nothing here removes entries, so those same
     * objects get no dot even after another showChannels call.
     */
    private final Set<ChannelItem> dismissedBadges = new HashSet<>();
    private UserActionListener userActionListener;
    private OnChannelItemClicklistener onChannelItemClicklistener;

    public ChannelTagView(Context context) {
        this(context, null);
    }

    public ChannelTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen density, kept for dp() so every size set below scales with the display.
        density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(12), dp(8), dp(12), dp(8));
        // The ScrollView gets a single child, and everything else is nested inside it.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addedBanner = createBanner("我的频道");
        header.addView(addedBanner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        editButton = new TextView(context);
        editButton.setText("编辑");
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editButton.setTextColor(Color.RED);
        editButton.setPadding(dp(12), dp(6), 0, dp(6));
        // Toggles edit mode, which also flips the button's label through setEditMode.
        editButton.setOnClickListener(v -> setEditMode(!editMode));
        header.addView(editButton);
        content.addView(header);

        RecyclerView addedView = createGrid();
        // A null group makes this adapter show addedChannels instead of a group's list.
        addedAdapter = new ChannelAdapter(null);
        addedView.setAdapter(addedAdapter);
        content.addView(addedView);
        touchHelper = new ItemTouchHelper(new DragCallback());
        // Only the added grid gets the touch helper, so tags in the groups can never be dragged or
        // swiped.
        touchHelper.attachToRecyclerView(addedView);

        groupsLayout = new LinearLayout(context);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(groupsLayout);
    }

    /**
     * Text color of the banners over the added channels and over each group.
     */
    public void setCategoryBannerTXColor(int color) {
        bannerColor = color;
        addedBanner.setTextColor(color);
        for (TextView banner : groupBanners) {
            banner.setTextColor(color);
        }
    }

    /**
     * Whether an added channel swiped sideways in edit mode is removed.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Enters (true) or leaves (false) edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        editButton.setText(editMode ? "完成" : "编辑");
        // Rebinding every added tag is what shows or hides the delete marks; the swipe flags need
        // no rebind because getMovementFlags reads editMode on each touch.
        addedAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the channels: copies of the added channels and of each group's channels.
     *
     * @param redDotEnabled whether the listener is asked for red dots on the tags
     */
    public void showChannels(ArrayList<ChannelItem> addedChannels, ArrayList<GroupItem> channelGroups, boolean redDotEnabled,
                  RedDotRemainderListener listener) {
        // Both the list and each GroupItem are copied, so the caller's lists stay unchanged, while
        // the ChannelItem objects inside are shared with the caller.
        this.addedChannels = new ArrayList<>(addedChannels);
        this.channelGroups = new ArrayList<>();
        for (GroupItem group : channelGroups) {
            GroupItem copy = new GroupItem();
            copy.category = group.category;
            copy.channelItems.addAll(group.channelItems);
            this.channelGroups.add(copy);
        }
        this.redDotEnabled = redDotEnabled;
        this.redDotListener = listener;
        // Rebuilds the group grids, since the group list was just replaced.
        refresh();
    }

    public ArrayList<ChannelItem> getAddedChannels() {
        return addedChannels;
    }

    public void setUserActionListener(UserActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    public void setOnChannelItemClicklistener(OnChannelItemClicklistener onChannelItemClicklistener) {
        this.onChannelItemClicklistener = onChannelItemClicklistener;
    }

    /**
     * All channels not yet added, groups in order.
     */
    private ArrayList<ChannelItem> getUnaddedChannels() {
        // Built fresh on each call, so listeners get a snapshot in display order; for example,
        // groups holding [a,b] and [c] give [a,b,c].
        ArrayList<ChannelItem> channels = new ArrayList<>();
        for (GroupItem group : channelGroups) {
            channels.addAll(group.channelItems);
        }
        return channels;
    }

    /**
     * Redraws the added grid and builds a grid for each group anew.
     */
    private void refresh() {
        // The group grids are thrown away and rebuilt rather than notified, because
        // removeAddedChannel may have added a new group that has no grid yet. Groups left empty
        // keep their banner and an empty grid.
        addedAdapter.notifyDataSetChanged();
        groupsLayout.removeAllViews();
        groupAdapters.clear();
        groupBanners.clear();
        for (GroupItem group : channelGroups) {
            TextView banner = createBanner(group.category);
            banner.setPadding(0, dp(16), 0, dp(6));
            groupsLayout.addView(banner);
            groupBanners.add(banner);
            RecyclerView groupView = createGrid();
            ChannelAdapter adapter = new ChannelAdapter(group);
            groupView.setAdapter(adapter);
            groupsLayout.addView(groupView);
            groupAdapters.add(adapter);
        }
    }

    /**
     * Outside edit mode the tap is only reported. In edit mode the channel moves to its group, and
     * onClicked receives the position it had before removal together with the lists after it.
     */
    private void onAddedChannelClick(View view, int position) {
        if (!editMode) {
            if (onChannelItemClicklistener != null) {
                onChannelItemClicklistener.onAddedChannelItemClick(view, position);
            }
            return;
        }
        removeAddedChannel(position);
        if (userActionListener != null) {
            userActionListener.onClicked(position, view, addedChannels, getUnaddedChannels());
        }
    }

    /**
     * No editMode check here, because the mark is visible only while edit mode is on, as set in
     * onBindViewHolder.
     */
    private void onDeleteMarkClick(View view, int position) {
        removeAddedChannel(position);
        if (onChannelItemClicklistener != null) {
            onChannelItemClicklistener.onItemDrawableClickListener(view, position);
        }
    }

    private void onUnaddedChannelClick(View view, GroupItem group, int position) {
        // Turns a position within one group into an index across all groups. For example, with
        // groups of 3 and 2 channels, position 1 in the second group gives 3 + 1 = 4. It is
        // computed before the removal, so it is the index before the change.
        int index = position;
        for (GroupItem other : channelGroups) {
            if (other == group) {
                break;
            }
            index += other.channelItems.size();
        }
        // Removing from the group and appending to the added list keeps the channel in exactly one
        // list; the group stays even when it is left empty.
        addedChannels.add(group.channelItems.remove(position));
        refresh();
        if (onChannelItemClicklistener != null) {
            onChannelItemClicklistener.onUnAddedChannelItemClick(view, index);
        }
    }

    private void removeAddedChannel(int position) {
        // The first group with an equal, non-null category receives the channel. A null category
        // never matches, so each channel removed with a null category makes a new group of its
        // own.
        ChannelItem channel = addedChannels.remove(position);
        GroupItem target = null;
        for (GroupItem group : channelGroups) {
            if (group.category != null && group.category.equals(channel.category)) {
                target = group;
                break;
            }
        }
        if (target == null) {
            target = new GroupItem();
            target.category = channel.category;
            channelGroups.add(target);
        }
        target.addChannelItem(channel);
        // Rebuilds every grid so that both the shrunk added grid and the target group show the
        // change.
        refresh();
    }

    private void bindBadge(BGABadgeTextView badgeTextView, ChannelItem channel, boolean added, int position) {
        // Holders are reused, so any dot left from a previous channel is hidden and the channel's
        // shown flag cleared before deciding again.
        badgeTextView.hiddenBadge();
        shownBadges.remove(channel);
        // No dot when dots are off, no listener is set, or the channel's dot was dismissed by a
        // drag.
        if (!redDotEnabled || redDotListener == null || dismissedBadges.contains(channel)) {
            return;
        }
        if (added ? redDotListener.showAddedChannelBadge(badgeTextView, position)
                : redDotListener.showUnAddedChannelBadge(badgeTextView, position)) {
            if (added) {
                redDotListener.handleAddedChannelReddot(badgeTextView, position);
            } else {
                redDotListener.handleUnAddedChannelReddot(badgeTextView, position);
            }
            shownBadges.add(channel);
        }
    }

    private TextView createBanner(String text) {
        TextView banner = new TextView(getContext());
        banner.setText(text);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        banner.setTextColor(bannerColor);
        return banner;
    }

    private RecyclerView createGrid() {
        RecyclerView grid = new RecyclerView(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        grid.setNestedScrollingEnabled(false);
        grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return grid;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, dp(12) is 31.5 + 0.5 = 32.
        return (int) (value * density + 0.5f);
    }

    private class ChannelHolder extends RecyclerView.ViewHolder {
        /**
         * The tag's text view, also where red dots are drawn; deleteMark is the small cross in its
         * corner.
         */
        final BGABadgeTextView nameView;
        final TextView deleteMark;

        ChannelHolder(FrameLayout itemView, BGABadgeTextView nameView, TextView deleteMark) {
            super(itemView);
            this.nameView = nameView;
            this.deleteMark = deleteMark;
        }
    }

    /**
     * The tags of the added channels (group null) or of one group.
     */
    private class ChannelAdapter extends RecyclerView.Adapter<ChannelHolder> {
        private final GroupItem group;

        ChannelAdapter(GroupItem group) {
            this.group = group;
        }

        private List<ChannelItem> channels() {
            // Reads the current fields at each call instead of keeping a list reference, so list
            // swaps and removals are picked up on the next notify.
            return group == null ? addedChannels : group.channelItems;
        }

        @NonNull
        @Override
        public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(parent.getContext());
            // Tags have a fixed height of 40dp and fill their grid cell's width, with 4dp margins
            // all around.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            itemView.setLayoutParams(params);

            BGABadgeTextView nameView = new BGABadgeTextView(parent.getContext());
            nameView.setGravity(Gravity.CENTER);
            nameView.setSingleLine();
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nameView.setTextColor(Color.parseColor("#333333"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F2F2F2"));
            background.setCornerRadius(dp(4));
            nameView.setBackground(background);
            itemView.addView(nameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView deleteMark = new TextView(parent.getContext());
            deleteMark.setText("×");
            deleteMark.setGravity(Gravity.CENTER);
            deleteMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            deleteMark.setTextColor(Color.parseColor("#999999"));
            // The 16dp delete mark sits over the tag's top-end corner.
            itemView.addView(deleteMark, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.END));
            return new ChannelHolder(itemView, nameView, deleteMark);
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
            ChannelItem channel = channels().get(position);
            holder.nameView.setText(channel.title);
            bindBadge(holder.nameView, channel, group == null, position);
            if (group == null) {
                holder.deleteMark.setVisibility(editMode ? VISIBLE : GONE);
                // The positions are read when the tap happens, not when the tag was bound, because
                // drags reorder tags with notifyItemMoved and do not rebind them.
                holder.deleteMark.setOnClickListener(v -> onDeleteMarkClick(v, holder.getAdapterPosition()));
                holder.itemView.setOnClickListener(v -> onAddedChannelClick(v, holder.getAdapterPosition()));
                // The long press is the only way a drag starts, since isLongPressDragEnabled
                // returns false, and it turns on edit mode first so the delete marks appear.
                holder.itemView.setOnLongClickListener(v -> {
                    if (!editMode) {
                        setEditMode(true);
                    }
                    touchHelper.startDrag(holder);
                    return true;
                });
            } else {
                holder.deleteMark.setVisibility(GONE);
                // Group tags only respond to taps: no delete mark and no long press.
                holder.itemView.setOnClickListener(v -> onUnaddedChannelClick(v, group, holder.getAdapterPosition()));
                holder.itemView.setOnLongClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return channels().size();
        }
    }

    /**
     * Drags (started by a long press) and swipes of the added channels.
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Drags are allowed in all four directions because the tags sit in a grid.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swiping counts only when both swipe and edit mode are on; otherwise a sideways
            // motion does nothing.
            int swipeFlags = swipeEnabled && editMode ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Removes the item, then inserts it at the target index. For example, moving from 1 to
            // 3 in [a,b,c,d,e] gives [a,c,d,b,e]. This is called once for each neighbor passed, so
            // the listener gets every single step.
            addedChannels.add(toPosition, addedChannels.remove(fromPosition));
            addedAdapter.notifyItemMoved(fromPosition, toPosition);
            if (userActionListener != null) {
                userActionListener.onMoved(fromPosition, toPosition, addedChannels);
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            // removeAddedChannel refreshes all grids, so the swiped row is redrawn with the rest
            // rather than animated out on its own.
            removeAddedChannel(position);
            if (userActionListener != null) {
                userActionListener.onSwiped(position, viewHolder.itemView, addedChannels, getUnaddedChannels());
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only the start of a drag matters; when a drag ends, viewHolder is null.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || viewHolder == null) {
                return;
            }
            int position = viewHolder.getLayoutPosition();
            ChannelItem channel = addedChannels.get(position);
            // A channel is in shownBadges only after bindBadge found a listener and a dot was
            // drawn, which is what makes the call below reach a listener.
            if (shownBadges.remove(channel)) {
                dismissedBadges.add(channel);
                redDotListener.OnDragDismiss(((ChannelHolder) viewHolder).nameView, position);
            }
        }
    }
}
