/*
 * Lets the user choose a field from a list fetched from the server and returns the choice to the
 * calling activity as a result. init loads the list through getData, and the listener hands it to
 * ThisAdapter. Tapping a row puts that row's bean into a result Intent under "Bean", sets result
 * code 222 and closes the screen. A failed load switches to state 1, whose retry button runs
 * getData again.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsFieldlist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsFieldlistBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fieldlist)
public class ActivityFieldlist extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ListView list;
    @ViewById
    MultiStateView mMultiStateView;

    ThisAdapter adapter;

    @AfterViews
    void init() {
        title.setText("选择领域");
        // The retry button sits in the view for state 1, which classError sets when the request
        // fails.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter = new ThisAdapter();
        list.setAdapter(adapter);
        getData();
    }

    void getData() {
        // State 3 holds until the listener sets 0 or the error handler sets 1.
        mMultiStateView.setViewState(3);
        BeanGetInstitutionsFieldlist bean = new BeanGetInstitutionsFieldlist();
        App.getInstance().requestJsonData(bean, new listener(), new classError());
    }

    class listener implements Response.Listener<BaseBean<GetInstitutionsFieldlistBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsFieldlistBean> response) {
            // The adapter takes the response list whole, so a retry replaces the rows instead of
            // adding to them.
            adapter.addData(response.data);
            mMultiStateView.setViewState(0);
        }
    }

    class classError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * Minimal adapter over the fetched beans. Each tap on a row finishes the activity with that
     * row's bean as the result.
     */
    class ThisAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 before the response arrives. After addData, it is the
         * list passed in, with no copy made.
         */
        List<GetInstitutionsFieldlistBean> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetInstitutionsFieldlistBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so a view is inflated only when none is offered. Anything
            // tied to the position is therefore set again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_textsize_item, parent, false);
            }
            // A new listener on each call ties a reused view to its current position. A listener
            // kept from an earlier bind would return the row that view showed first.
            convertView.setOnClickListener(new click(position));
            TextView text_title = VHUtil.ViewHolder.get(convertView, R.id.text_title);
            text_title.setText(getItem(position).classname);
            return convertView;
        }

        /**
         * Stores the position at bind time so the tap reads that row's bean through getItem.
         */
        class click implements View.OnClickListener {
            int position;

            click(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityQuestion_.class);
                intent.putExtra("Bean", getItem(position));
                // The caller receives code 222 together with the chosen bean in the "Bean" extra.
                setResult(222, intent);
                finish();
            }
        }

        void addData(List<GetInstitutionsFieldlistBean> list) {
            // The list is replaced rather than appended to, and notifyDataSetChanged makes the
            // ListView redraw from the new contents.
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
