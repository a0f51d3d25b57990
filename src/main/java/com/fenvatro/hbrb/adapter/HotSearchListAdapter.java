/*
 * Backs a list of hot search keywords. notifyData swaps in a new list and refreshes, and getView
 * shows each item's searchkey in an inflated row. A tap on a row reports its position to the
 * hotListener given to the constructor. That position indexes into the list last passed to
 * notifyData, so the caller must look the item up in that same list.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetHotSearchListBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HotSearchListAdapter extends BaseAdapter{

    List<GetHotSearchListBean> arrayList = new ArrayList<GetHotSearchListBean>();
    GetInteractColumnlist interactColumnListBean;
    hotListener listener;

    public HotSearchListAdapter(GetInteractColumnlist interactColumnListBean, hotListener listener){
        this.interactColumnListBean = interactColumnListBean;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list handed to notifyData gives zero rows here instead of throwing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetHotSearchListBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_toplist_search_item, null);

        }
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        // A new click listener is set on every bind, so a recycled row reports the position it
        // shows now, not the one it was first inflated for.
        convertView.setOnClickListener(new onClickItem(position, parent.getContext()));
        title.setText(getItem(position).searchkey);
        return convertView;
    }

    class onClickItem implements View.OnClickListener{
        int position;
        Context context;

        public onClickItem(int position, Context context){
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing.
            if (listener != null){
                listener.onClickItem(position);
            }
        }
    }

    public void notifyData(List<GetHotSearchListBean> arrayList){
        // The caller's list is held by reference, not copied, so later edits to it appear after
        // the next refresh.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public interface hotListener{
        void onClickItem(int position);
    }
}
