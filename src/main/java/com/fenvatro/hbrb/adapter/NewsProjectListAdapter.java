/*
 * Shows a project's columns as expandable groups whose children are the column's news items. A
 * column with typeid 9 or 10 reports a single child, which draws all of the column's news in a
 * grid through ProjectvediopictureAdapter. Any other column gets one list row per news item. Each
 * list row carries an item2Click listener; on a tap it opens a screen chosen by the item's
 * articletype, then half a second later raises the item's clickNum and redraws. addNewsListData
 * replaces the data as a whole.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsProject_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.responbean.GetProjectDetialBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.NoScrollGridView;

import java.util.ArrayList;

public class NewsProjectListAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the caller's list once addNewsListData has run; every call looks up groups and
     * children by index into it.
     */
    ArrayList<GetProjectDetialBean.column> newsList = new ArrayList<>();
    int check;
    /**
     * Named typeid and child-type values; getChildType returns only type0 or type10.
     */
    final int type0 = 0;
    final int type1 = 1;
    final int type2 = 2;
    final int type3 = 3;
    final int type4 = 4;
    final int type5 = 5;
    final int type6 = 6;
    final int type7 = 7;
    final int type8 = 8;
    final int type9 = 9;
    final int type10 = 10;
    final int type11 = 11;

    @Override
	public int getGroupCount() {
		return newsList.size();
	}

    @Override
    public int getGroupType(int groupPosition) {
        // All groups share one layout, so the group type is always 0. This adapter does not
        // override getGroupTypeCount.
        return 0;
    }

    @Override
	public int getChildrenCount(int groupPosition) {
        // Grid columns (typeid 9 or 10) always report one child, even when their news list is
        // empty, because that single child holds the whole grid. A typeid 3 column with 4 news
        // items reports 4.
        return (getGroup(groupPosition).typeid == type9 || getGroup(groupPosition).typeid == type10) ? 1 : newsList.get(groupPosition).news.size();
	}

	@Override
    public GetProjectDetialBean.column getGroup(int groupPosition) {
		return newsList.get(groupPosition);
	}

	@Override
    public GetProjectDetialBean.column.news getChild(int groupPosition, int childPosition) {
		return newsList.get(groupPosition).news.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child shares id 0 and hasStableIds returns false, so the list cannot tell children
		// apart by id.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // This must stay greater than every type that getChildType returns. A value of 12
        // or more breaks view recycling.
        return 12;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Columns of type 9 or 10 draw their single child as a grid; all other children use the list row.
        int typeid = getGroup(groupPosition).typeid;
        return (typeid == type9 || typeid == type10) ? type10 : type0;
    }

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Group headers are recycled, and only the column name is rebound.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_project_group_item, parent, false);
		}
		TextView columnname = VHUtil.ViewHolder.get(convertView, R.id.columnname);
		columnname.setText(getGroup(groupPosition).columnname);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
            check = getChildType(groupPosition, childPosition);
        }
        // Each branch inflates a new view into convertView, whatever view was passed in.
        switch (getChildType(groupPosition, childPosition)) {
            case type10:
                // A new grid adapter is built on each bind and given the column's full news list
                // together with the value 10, so the grid covers every item in the column.
                ProjectvediopictureAdapter adapter = new ProjectvediopictureAdapter();
                adapter.notifyData(newsList.get(groupPosition).news, 10);
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.projiect_vedio_picture, parent, false);
                NoScrollGridView gridview = VHUtil.ViewHolder.get(convertView, R.id.ProjectGrid);
                gridview.setAdapter(adapter);
                break;
            default:
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_newslist_item2, parent, false);
                LinearLayout item2 = VHUtil.ViewHolder.get(convertView, R.id.item2);
                // The listener captures the group and child positions rather than the bean, and it
                // reads the item through getChild when tapped.
                item2.setOnClickListener(new item2Click(groupPosition, childPosition, parent.getContext()));
                ImageView item2Img = VHUtil.ViewHolder.get(convertView, R.id.img);
                ImageView video = VHUtil.ViewHolder.get(convertView, R.id.video);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item2Img.getLayoutParams();
                TextView item2Title = VHUtil.ViewHolder.get(convertView, R.id.title);
                TextView item2Label = VHUtil.ViewHolder.get(convertView, R.id.label);
                TextView item2Classfy = VHUtil.ViewHolder.get(convertView, R.id.item2_text_classfy);
                TextView item2clickNum = VHUtil.ViewHolder.get(convertView, R.id.clickNum);
                TextView item2Time = VHUtil.ViewHolder.get(convertView, R.id.item2_text_time);
                // The thumbnail is a quarter of the screen width with a 4:3 ratio: 1080 px gives
                // 270 by 202 px, because the int cast truncates 202.5.
                int imgWidth = App.getScreenWidth() / 4;
                int imgHeight = (int) (imgWidth * 0.75);
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
                item2clickNum.setText(String.valueOf(getChild(groupPosition, childPosition).clickNum));
                // A time longer than 10 characters shows only characters 5 to 9; a shorter or
                // exactly 10-character value is shown whole. updatetime must not be null.
                if (getChild(groupPosition, childPosition).updatetime.length() > 10) {
                    item2Time.setText(getChild(groupPosition, childPosition).updatetime.substring(5, 10));
                } else {
                    item2Time.setText(getChild(groupPosition, childPosition).updatetime);
                }
                item2Title.setText(getChild(groupPosition, childPosition).cellphonetlilte);
                item2Label.setText(getChild(groupPosition, childPosition).notes);
                // The play icon shows only for video items (articletype 9).
                video.setVisibility(getChild(groupPosition, childPosition).articletype == 9 ? View.VISIBLE : View.GONE);
                App.getInstance().loader.displayImage(getChild(groupPosition, childPosition).breviaryimges, item2Img, DIOUtil.options(R.drawable.gallery_list_default));
                // The badge background comes from drawable(), and types without a badge get a
                // transparent background.
                item2Classfy.setBackgroundResource(drawable(item2Classfy.getContext(), getChild(groupPosition, childPosition).articletype));
                break;
        }
		return convertView;
	}
	
	class item2Click implements View.OnClickListener{
		int groupPosition;
		int childPosition;
		Context context;

		public item2Click(int groupPosition, int childPosition, Context context){
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			// Types 3 and 11 pass connectid as projectid to the project screen; 9, 10 and all
			// other types pass newsid to the video, picture or article screen.
			switch (getChild(groupPosition, childPosition).articletype) {
			case 3:   //专题
			case 11:
				ActivityNewsProject_.IntentBuilder_ projectBuilder = ActivityNewsProject_.intent(context);
				projectBuilder.get().putExtra("projectid", getChild(groupPosition, childPosition).connectid);
				projectBuilder.start();
				break;
			case 9:
				ActivityNewsVideo_.IntentBuilder_ videoBuilder = ActivityNewsVideo_.intent(context);
				videoBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
                videoBuilder.start();
                break;
            case 10:
                ActivityNewsPicture_.IntentBuilder_ pictureBuilder = ActivityNewsPicture_.intent(context);
                pictureBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
                pictureBuilder.start();
                break;
            default:
                ActivityNewsContent_.IntentBuilder_ contentBuilder = ActivityNewsContent_.intent(context);
                contentBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
                contentBuilder.start();
                break;
            }
            // Bump the shown click count shortly after opening the item
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread, because the Handler was created there in onClick. The
                    // item is looked up again by position 500 ms after the tap, so if the list was
                    // replaced in the meantime, the item now at those indices gets the increment.
                    getChild(groupPosition, childPosition).clickNum +=1;
                    notifyDataSetChanged();
                }
            }, 500L);

        }

	}

	/**
	 * Same routing as item2Click, but without the delayed click-count increment.
	 */
	class item3Click implements View.OnClickListener{
		int groupPosition;
		int childPosition;
		Context context;

		public item3Click(int groupPosition, int childPosition, Context context){
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			switch (getChild(groupPosition, childPosition).articletype) {
			case 3:   //专题
			case 11:
				ActivityNewsProject_.IntentBuilder_ projectBuilder = ActivityNewsProject_.intent(context);
				projectBuilder.get().putExtra("projectid", getChild(groupPosition, childPosition).connectid);
				projectBuilder.start();
				break;
			case 9:
				ActivityNewsVideo_.IntentBuilder_ videoBuilder = ActivityNewsVideo_.intent(context);
				videoBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
				videoBuilder.start();
				break;
			case 10:
				ActivityNewsPicture_.IntentBuilder_ pictureBuilder = ActivityNewsPicture_.intent(context);
				pictureBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
				pictureBuilder.start();
				break;
			default:
				ActivityNewsContent_.IntentBuilder_ contentBuilder = ActivityNewsContent_.intent(context);
				contentBuilder.get().putExtra("newsid", getChild(groupPosition, childPosition).newsid);
				contentBuilder.start();
				break;
			}
		}
		
	}
	
	/**
	 * Stores the given list itself rather than a copy, then redraws every group.
	 */
	public void addNewsListData(ArrayList<GetProjectDetialBean.column> newsList){
		this.newsList = newsList;
		notifyDataSetChanged();
	}
	
	/**
	 * Maps articletype to a badge drawable: types 1, 2, 5, 9 and 11 have icons, and any other type
	 * yields the framework's transparent color.
	 */
	int drawable(Context context ,int type) {
        int res;
        switch (type) {

            case 1:
                res = R.drawable.survey_pic;
                break;
            case 2:
                res = R.drawable.sign_up_pic;
                break;
            case 11:
                res = R.drawable.topic;
                break;
            case 9:
                res = R.drawable.video;
                break;
            case 5:
            res = R.drawable.live;
            break;
            default:
                res = android.R.color.transparent;
                break;
        }
        return res;
    }
}
