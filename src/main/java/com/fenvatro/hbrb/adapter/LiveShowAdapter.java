/*
 * Binds live-commentary entries, held in the inherited mList, to rows with a round portrait, name,
 * time, linkified text, images and voice-clip toggles. Rows are inflated with the inherited
 * mInflater, and the portrait uses mOptions. Image and voice children are rebuilt on every bind,
 * with GIF URLs going to Glide and other URLs to the app loader. The players map, keyed by clip
 * URL, and current_player hold playback state. Toggle clicks stop the current clip and start a
 * freshly created player, and completion unchecks the toggle and releases the player. addData
 * stops a playing clip before replacing the list.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLivePicture_;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveShowAdapter extends MyBaseAdapter<LiveSpeakList> {
	DisplayImageOptions options;
	/**
	 * Placeholder shows while loading, for an empty URI and on failure, and RGB_565 halves memory
	 * per pixel compared with ARGB_8888.
	 */
	DisplayImageOptions options2 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.gallery_list_default)
			// 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.gallery_list_default)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.gallery_list_default)
			// 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)
			// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)
			// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565)
			// 设置图片的解码类型
			.build();// 构建完成
	/**
	 * Voice URL to the player last created for it, read on bind to decide whether a toggle shows
	 * checked.
	 */
	HashMap<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();

	public LiveShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and has its views looked up; a recycled row brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_live_show_item, null);
			holder = new ViewHolder();
			holder.img_head = (CircularImage) convertView
					.findViewById(R.id.img_head);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.imgLayout = (LinearLayout) convertView
					.findViewById(R.id.imgLayout);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.voiceLayout);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		LiveSpeakList bean = mList.get(position);
		App.getInstance().loader
				.displayImage(bean.getPortrait(), holder.img_head, mOptions);
		holder.name.setText(bean.getUsername());
		holder.time.setText(bean.getSpeaktime());
		holder.title.setText(bean.getLivespeak());
		holder.title.setAutoLinkMask(Linkify.EMAIL_ADDRESSES
				| Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
		holder.title.setMovementMethod(LinkMovementMethod.getInstance());

		// A recycled row keeps children from its previous entry, so both containers are cleared
		// before this entry's views are added.
		holder.imgLayout.removeAllViews();
		holder.voiceLayout.removeAllViews();
		// One full-width, center-cropped ImageView per image, using element [0] of each String[]
		// as the URL.
		for (int i = 0; i < mList.get(position).getImage().size(); i++) {
			ImageView imageView = new ImageView(parent.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imgLayout.addView(imageView);
			// GIF URLs are loaded animated through Glide at original size, since Integer.MIN_VALUE
			// is Glide's original-size value; other URLs use options2.
			if (suffix(mList.get(position).getImage().get(i)[0])) {
				Glide.with(parent.getContext()).asGif()
						.load(mList.get(position).getImage().get(i)[0])
						.diskCacheStrategy(DiskCacheStrategy.DATA)
						.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
						.placeholder(R.drawable.gallery_list_default)
						.into(imageView);
			} else {
				App.getInstance().loader
						.displayImage(mList.get(position).getImage().get(i)[0],
								imageView, options2);
			}
			// The listener gets the full image list, so any image opens the viewer with all of the
			// entry's images.
			imageView.setOnClickListener(new imgListener(mList.get(
					position).getImage(), parent.getContext()));
		}
		// Voice toggles are added to imgLayout after the images.
		for (int i = 0; i < mList.get(position).getVoice().size(); i++) {
			CheckedTextView textView = new CheckedTextView(parent.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(lp);
			textView.setBackgroundResource(R.drawable.ck_voice);
			holder.imgLayout.addView(textView);
			// The toggle is checked only when this URL's player reports playing. An
			// IllegalStateException from a released player counts as not playing.
			MediaPlayer myplayer = players.get(mList.get(position).getVoice()
					.get(i)[0]);
			System.out.println("4=" + myplayer);
			if (myplayer != null) {
				boolean isplaying = false;
				try {
					isplaying = myplayer.isPlaying();
				} catch (IllegalStateException e) {
					myplayer = null;
					myplayer = new MediaPlayer();
				}
				System.out.println("5=" + isplaying);
				if (isplaying)
					textView.setChecked(true);
				else
					textView.setChecked(false);
			} else
				textView.setChecked(false);
			textView.setOnClickListener(new voiceListener(textView, mList.get(
					position).getVoice().get(i)[0]));
		}
		return convertView;
	}

	private class ViewHolder {
		CircularImage img_head;
		LinearLayout layout;
		TextView name;
		TextView time;
		TextView title;
		LinearLayout imgLayout;
		LinearLayout voiceLayout;
	}

	MediaPlayer current_player;

	/**
	 * Stops the current clip if it is playing, so audio from replaced rows ends, then keeps the
	 * caller's list by reference.
	 */
	public void addData(ArrayList<LiveSpeakList> liveSpeak) {
		if (current_player != null) {
			boolean isplaying = false;
			try {
				isplaying = current_player.isPlaying();
			} catch (IllegalStateException e) {
				current_player = null;
				current_player = new MediaPlayer();
			}
			if (isplaying) {
				current_player.stop();
				current_player.release();
				current_player = null;
			}
		}
		mList = liveSpeak;
		this.notifyDataSetChanged();
	}

	class voiceListener implements View.OnClickListener {
		CheckedTextView textView;
		String voiceUrl;

		public voiceListener(CheckedTextView textView, String voiceUrl) {
			this.voiceUrl = voiceUrl;
			this.textView = textView;
		}

		@Override
		public void onClick(View view) {
			// Halting the current clip first keeps a new start from overlapping the previous one,
			// and the refresh unchecks the stopped clip's toggle.
			if (current_player != null) {
				boolean isplaying = false;
				try {
					isplaying = current_player.isPlaying();
				} catch (IllegalStateException e) {
					current_player = null;
					current_player = new MediaPlayer();
				}
				System.out.println("6=" + isplaying);
				if (isplaying) {
					current_player.stop();
					current_player.release();
					current_player = null;
				}
				notifyDataSetChanged();
			}
			// The toggled state is the request: checked means play, unchecked means stop.
			textView.toggle();
			MediaPlayer myplayer = players.get(voiceUrl);
			System.out.println("2=" + myplayer);
			System.out.println("3=" + current_player);
			// A new player is always created here, replacing any map entry for the URL, and it
			// becomes current_player.
			if (textView.isChecked()) {
				if (current_player != myplayer && current_player != null)
					current_player = null;
				if (myplayer != null)
					myplayer = null;
				if (myplayer == null) {
					myplayer = MediaPlayer.create(App.getInstance(),
							Uri.parse(voiceUrl));
					players.put(voiceUrl, myplayer);
					current_player = myplayer;
				}
				// MediaPlayer.create returns null on failure; then the toggle is unchecked and no
				// completion listener is set.
				if (myplayer != null) {
					myplayer.seekTo(0);
					myplayer.start();
				} else
					textView.setChecked(false);
			} else {
				// Removing the entry makes later binds show the toggle unchecked.
				players.remove(voiceUrl);
				myplayer = null;
			}
			if (myplayer != null)
				myplayer.setOnCompletionListener(new mpOnCompletionListener(
						textView));
		}
	}

	/**
	 * Opens the picture screen with the image list under "imgs". The list object must be
	 * Serializable for the cast.
	 */
	class imgListener implements View.OnClickListener {
		List<String[]> image;
		Context context;

		public imgListener(List<String[]> image, Context context) {
			this.image = image;
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			System.out.println("image=" + image);
			ActivityLivePicture_.IntentBuilder_ intentBuilder = new ActivityLivePicture_.IntentBuilder_(
					context);
			intentBuilder.get().putExtra("imgs", (Serializable) image);
			intentBuilder.start();
		}

	}

	/**
	 * Frees the current player once an observer detaches, as when a list view drops this adapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (current_player != null)
			current_player.release();
		super.unregisterDataSetObserver(observer);
	}

	/**
	 * On clip end, unchecks the toggle, rebinds the rows, then stops and releases the player. The
	 * released player stays in the map, and the next bind catches its IllegalStateException and
	 * shows the toggle unchecked.
	 */
	class mpOnCompletionListener implements MediaPlayer.OnCompletionListener {
		CheckedTextView textView;

		public mpOnCompletionListener(CheckedTextView textView) {
			this.textView = textView;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			textView.setChecked(false);
			notifyDataSetChanged();
			if (mp != null) {
				mp.stop();
				mp.release();
			}
		}
	}

	/**
	 * Case-sensitive find anywhere in the string: "x/a.gif" and "a.gifv" give true, and "a.GIF"
	 * gives false.
	 */
	public boolean suffix(String input) {
		String part = "gif";
		Pattern pat = Pattern.compile("[\\w]+[\\.](" + part + ")");// 正则判断
		Matcher mc = pat.matcher(input);// 条件匹配
		if (!mc.find())
			return false;
		return true;
	}
}
