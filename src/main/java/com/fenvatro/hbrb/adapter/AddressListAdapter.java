/*
 * Renders the user's saved delivery addresses, marking the default one and the one whose receiver
 * matches a name passed in at construction. The inflater, list and context come from
 * MyBaseAdapter. Rows are recycled through a tag-held ViewHolder, and each row's edit icon opens
 * the address edit screen carrying that row's bean.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityAddressChange_;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.GetUserAddressListBean;

import java.io.Serializable;

public class AddressListAdapter extends MyBaseAdapter<GetUserAddressListBean> {

    /**
     * Name of the currently chosen receiver; when it is null, no row is shown as selected.
     */
    public String name;


    public AddressListAdapter(Context context, String name) {
        super(context);
        this.name = name;
    }


    /**
     * Cached child views, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        CheckedTextView is_select;
        TextView name;
        TextView phone;
        TextView is_moren;
        TextView address;
        ImageView xiugai;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_address_list_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.is_select = (CheckedTextView) convertView
                    .findViewById(R.id.is_select);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.is_moren = (TextView) convertView.findViewById(R.id.is_moren);
            viewHolder.address = (TextView) convertView.findViewById(R.id.address);
            viewHolder.xiugai = (ImageView) convertView.findViewById(R.id.xiugai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetUserAddressListBean bean = mList.get(position);

        //1.数据渲染
        viewHolder.name.setText(bean.receivename);
        viewHolder.phone.setText(bean.mobilephone);
        // Joins province, city, county and street with single spaces.
        viewHolder.address.setText(bean.province + " " + bean.city + " " + bean.county + " " + bean.address);
        // Only an isDefault of exactly 1 shows the default label; any other value hides it, which
        // also resets recycled rows.
        if (bean.isDefault == 1) {
            viewHolder.is_moren.setVisibility(View.VISIBLE);
        } else {
            viewHolder.is_moren.setVisibility(View.GONE);
        }

        //2.选中判断
        if (name != null && name.endsWith(mList.get(position).receivename)) {
            viewHolder.is_select.setChecked(true);
        } else {
            viewHolder.is_select.setChecked(false);
        }

        //3.修改点击
        viewHolder.xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //携带数据
                ActivityAddressChange_.intent(mContext).extra("GetUserAddressListBean", (Serializable) mList.get(position)).start();
            }
        });

        return convertView;
    }

}
