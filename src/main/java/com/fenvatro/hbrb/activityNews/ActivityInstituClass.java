/*
 * Category picker: requests BeanGetInstitutionsQuestionclass and lists each classname in
 * ThisAdapter. State 3 shows while loading, 0 on success and 1 with a retry button on failure.
 * Tapping a row returns that category bean as the "Bean" extra with result code 333 and closes the
 * screen.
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
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsQuestionclass;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionclassBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 机构 -- 分类列表
 *
 */
@EActivity(R.layout.activity_fieldlist)
public class ActivityInstituClass extends SwipeBackBaseActivity {
    @ViewById
    MultiStateView mMultiStateView;
    @ViewById
    ListView list;
    @ViewById
    TextView title;

    ThisAdapter adapter;
    @AfterViews
    void afterViews() {
        title.setText("选择分类");
        // The retry control lives inside the view for state 1, so it is wired here once and
        // reissues getData.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // The adapter is attached before getData, so the listener always has it when the response
        // arrives.
        adapter = new ThisAdapter();
        list.setAdapter(adapter);
        getData();
    }

    /**
     * 请求数据
     */
    void getData() {
        mMultiStateView.setViewState(3);
        BeanGetInstitutionsQuestionclass bean = new BeanGetInstitutionsQuestionclass();
        App.getInstance().requestJsonData(bean, new listener(), new classError());
    }

    class listener implements Response.Listener<BaseBean<GetInstitutionsQuestionclassBean>> {

        @Override
        public void onResponse(BaseBean<GetInstitutionsQuestionclassBean> response) {
            // Replaces the whole list with the response, so a retry does not duplicate rows.
            adapter.addData(response.data);
            mMultiStateView.setViewState(0);
        }
    }

    class classError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * 点击事件 - 返回
     */
    @Click
    void back() {
        finish();
    }

    class ThisAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 before data arrives.
         */
        List<GetInstitutionsQuestionclassBean> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetInstitutionsQuestionclassBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are handled by position in the click listener
            // instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only inflated when none is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_textsize_item, parent, false);
            }
            // A new listener is bound on every call because a recycled row may now show a
            // different position.
            convertView.setOnClickListener(new click(position));
            TextView text_title = VHUtil.ViewHolder.get(convertView, R.id.text_title);
            text_title.setText(getItem(position).classname);
            return convertView;
        }

        void addData(List<GetInstitutionsQuestionclassBean> list) {
            // Keeps the response list itself rather than a copy; a null list would make getCount
            // throw NullPointerException.
            this.list = list;
            notifyDataSetChanged();
        }

        class click implements View.OnClickListener {
            int position;

            click(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityQuestion_.class);
                // The chosen bean travels as the "Bean" extra; the Intent only carries the result
                // and is never used to start ActivityQuestion_.
                intent.putExtra("Bean", getItem(position));
                // Result code 333 is set before finish so the calling screen receives it in
                // onActivityResult.
                ActivityInstituClass.this.setResult(333, intent);
                ActivityInstituClass.this.finish();
            }
        }
    }
}
