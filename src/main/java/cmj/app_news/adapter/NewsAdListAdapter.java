/*
 * Feeds ad entries to an AdapterView; NewsListAdapter uses it inside an AdapterViewFlipper.
 * setAdList replaces the list and triggers a rebind. getView inflates one of two layouts, caches
 * the title and image views in an AdViewHolder stored as the view's tag, and fills them for the
 * current ad. Taps are forwarded to the OnItemClickListener if one was set when the row was bound.
 */
package cmj.app_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.util.ImageLoader;

import java.util.List;

public class NewsAdListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetAdListResult> adList;
    private OnItemClickListener itemClickListener;
    private Context context;

    public NewsAdListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setAdList is called the list is null, and the adapter reports zero items.
        return adList != null ? adList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAdItem(position);
    }

    public GetAdListResult getAdItem(int position) {
        // Callers reach this only with a position below getCount(), which is 0 while adList is
        // null.
        return adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GetAdListResult item = getAdItem(position);
        AdViewHolder holder = null;
        if (convertView == null) {
            holder = new AdViewHolder();
            // The layout is chosen from the first ad's adshowstyle, not the current ad's, so all
            // rows share one style: 1 means big images and any other value means a small image.
            convertView = inflater.inflate(getAdItem(0).getAdshowstyle() == 1 ? R.layout.news_layout_ad_big_imgs : R.layout.news_layout_ad_small_img, parent, false);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.imageView = convertView.findViewById(R.id.imgAd);
            convertView.setTag(holder);
        } else holder = (AdViewHolder) convertView.getTag();
        // The listener is checked at bind time, so one set after a row was bound takes effect only
        // when that row is bound again.
        if (itemClickListener != null) convertView.setOnClickListener(v -> onAdClick(item, v));
        holder.titleView.setText(item.getPname());
        ImageLoader.displayImage(context, item.getImgurl(), holder.imageView);

        return convertView;
    }

    private void onAdClick(GetAdListResult item, View v) {
        // Reached only from listeners attached while itemClickListener was non-null.
        itemClickListener.onClick(item);
    }

    private class AdViewHolder {
        private ImageView imageView;
        private TextView titleView;
    }

    public void setAdList(List<GetAdListResult> adList) {
        this.adList = adList;
        // Rebinds the views so that the flipper shows the new ads.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(GetAdListResult item);
    }
}
