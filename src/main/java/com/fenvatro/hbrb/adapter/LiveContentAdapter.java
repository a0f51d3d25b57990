/*
 * Binds live-commentary entries to list rows, each with a round portrait, name, time, linkified
 * text, a stack of images and a row of voice-clip toggles. getView rebuilds the image and voice
 * children on every bind, sending GIF URLs through Glide and other URLs through the app's image
 * loader. Playback state lives in the players map, keyed by clip URL, and in current_player. A
 * toggle click stops the current clip, then creates and starts a new player, and a completion
 * listener unchecks the toggle and releases the player when the clip ends. addData replaces the
 * entries after stopping any playing clip, add2Data appends, and tapping an image opens the
 * picture screen with that entry's images.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLivePicture_;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveContentAdapter extends BaseAdapter {
	/**
	 * Rows shown by the adapter; addData swaps in the caller's list itself, while add2Data copies
	 * the given entries onto the end of this one.
	 */
	ArrayList<LiveSpeakList> liveSpeak = new ArrayList<LiveSpeakList>();
	/**
	 * Voice URL to the player last created for it, so a rebound row can ask whether its clip is
	 * still playing and check its toggle.
	 */
	HashMap<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	/**
	 * Portrait options: pinglun_photo shows while loading, for an empty URI and on failure, and
	 * RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pinglun_photo)
			// 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.pinglun_photo)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.pinglun_photo)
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
	 * Same caching and decoding as options, but with gallery_list_default as placeholder, for the
	 * images inside an entry.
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
	@Override
	public int getCount() {
		return liveSpeak.size();
	}

	@Override
	public LiveSpeakList getItem(int position) {
		return liveSpeak.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when addData replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_live_content_item, parent, false);
			ViewHolder holder = new ViewHolder();

			holder.img = (CircularImage) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img
					.getLayoutParams();
			// The portrait is made square at the placeholder drawable's intrinsic width, so a
			// loaded image takes the same size as the placeholder.
			lp.width = parent.getContext().getResources()
					.getDrawable(R.drawable.pinglun_photo)
					.getIntrinsicWidth();
			lp.height = lp.width;
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.speak = (TextView) convertView.findViewById(R.id.speak);
			holder.imgLayout = (LinearLayout) convertView
					.findViewById(R.id.imgLayout);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.voiceLayout);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// A recycled row still holds the children added for its previous entry; without clearing,
		// images and toggles would pile up on each bind.
		holder.imgLayout.removeAllViews();
		holder.voiceLayout.removeAllViews();
		// One full-width, center-cropped ImageView per image, and element [0] of each String[] is
		// the URL that gets loaded.
		for (int i = 0; i < getItem(position).getImage().size(); i++) {
			ImageView imageView = new ImageView(parent.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imgLayout.addView(imageView);
			// GIF URLs are loaded with Glide as animated GIFs, and Integer.MIN_VALUE is Glide's
			// value for keeping the original size. Everything else goes through the app loader
			// with options2.
			if (suffix(getItem(position).getImage().get(i)[0])) {
				Glide.with(parent.getContext()).asGif()
						.load(getItem(position).getImage().get(i)[0])
						.diskCacheStrategy(DiskCacheStrategy.DATA)
						.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
						.placeholder(R.drawable.gallery_list_default)
						.into(imageView);
			} else {

				App.getInstance().loader
						.displayImage(getItem(position).getImage().get(i)[0],
								imageView, options2);
			}
			// Each image's listener carries the entry's whole image list, so tapping any one of
			// them opens the viewer with all of them.
			imageView.setOnClickListener(new imgListener(getItem(position)
					.getImage(), parent.getContext()));
		}
		// Voice toggles are appended to imgLayout, below the images of the same entry.
		for (int i = 0; i < getItem(position).getVoice().size(); i++) {
			CheckedTextView textView = new CheckedTextView(parent.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(lp);
			textView.setBackgroundResource(R.drawable.ck_voice);
			holder.imgLayout.addView(textView);
			// The map lookup restores the toggle state. If isPlaying throws IllegalStateException,
			// as it does on a released player, the clip counts as not playing and the toggle stays
			// unchecked.
			MediaPlayer myplayer = players
					.get(getItem(position).getVoice().get(i)[0]);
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
			// Each toggle gets its own listener holding the toggle and its clip URL.
			textView.setOnClickListener(new voiceListener(textView, getItem(
					position).getVoice().get(i)[0]));
		}
		holder.username.setText(getItem(position).getUsername());
		holder.time.setText(getItem(position).getSpeaktime());
		holder.speak.setText(getItem(position).getLivespeak());
		// URLs, e-mail addresses, phone numbers and map addresses in the text become tappable, and
		// LinkMovementMethod lets those links take touches.
		holder.speak.setAutoLinkMask(Linkify.EMAIL_ADDRESSES
				| Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
		holder.speak.setMovementMethod(LinkMovementMethod.getInstance());
		App.getInstance().loader
				.displayImage(getItem(position).getPortrait(), holder.img, options);

		return convertView;
	}

	private class ViewHolder {
		CircularImage img;
		TextView username;
		TextView time;
		TextView speak;
		LinearLayout imgLayout;
		LinearLayout voiceLayout;
	}

	/**
	 * Appends and refreshes without touching playback, so a playing clip keeps going.
	 */
	public void add2Data(ArrayList<LiveSpeakList> liveSpeak) {
		this.liveSpeak.addAll(liveSpeak);
		this.notifyDataSetChanged();
	}

	/**
	 * Player most recently created by a toggle click; voiceListener and addData stop it if it is
	 * playing, and unregisterDataSetObserver releases it.
	 */
	MediaPlayer current_player;

	/**
	 * Stops the current clip if it reports playing before the new list goes in, so audio from
	 * replaced rows does not keep running. The list is stored by reference, so later changes the
	 * caller makes show up on the next refresh.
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
		this.liveSpeak = liveSpeak;
		this.notifyDataSetChanged();
	}

	/**
	 * Click handler for one voice toggle, tied to its view and clip URL.
	 */
	class voiceListener implements View.OnClickListener {
		CheckedTextView textView;
		String voiceUrl;

		public voiceListener(CheckedTextView textView, String voiceUrl) {
			this.voiceUrl = voiceUrl;
			this.textView = textView;
		}

		@Override
		public void onClick(View view) {
			// Stopping the current clip first means a new start halts the one started before it.
			// The refresh rebinds the rows so the stopped clip's toggle shows unchecked.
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
			// Toggling first decides the action: checked now means play, unchecked means stop.
			textView.toggle();
			MediaPlayer myplayer = players.get(voiceUrl);
			System.out.println("2=" + myplayer);
			System.out.println("3=" + current_player);
			// A new player is created even when the map already holds one for this URL. It
			// replaces the map entry and becomes current_player.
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
				// MediaPlayer.create returns null when it cannot prepare the URI; the toggle is
				// then reverted and no listener is set.
				if (myplayer == null) {
					textView.setChecked(false);
					return;
				}
				// Rewinding before start makes every play begin at the beginning of the clip.
				myplayer.seekTo(0);
				myplayer.start();
			} else {
				// Unchecking only removes the map entry, so later binds show this toggle
				// unchecked.
				players.remove(voiceUrl);
				myplayer = null;
			}
			if (myplayer != null)
				myplayer.setOnCompletionListener(new mpOnCompletionListener(
						textView));
		}
	}

	/**
	 * Opens the picture screen with an entry's images under the "imgs" extra. The cast requires
	 * the list object to be Serializable, or onClick throws ClassCastException.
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
	 * Releases the current player when an observer unregisters, as happens when a list view drops
	 * this adapter, so the clip's resources are freed.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (current_player != null)
			current_player.release();
		super.unregisterDataSetObserver(observer);
	}

	/**
	 * When a clip ends, its toggle is unchecked, the rows are rebound and the player is stopped
	 * and released. The released player stays in the map, so the next bind's isPlaying throws, the
	 * exception is caught, and the toggle shows unchecked.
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

	public boolean suffix(String input) {
		String part = "gif";
		Pattern pat = Pattern.compile("[\\w]+[\\.](" + part + ")");// 正则判断
		Matcher mc = pat.matcher(input);// 条件匹配
		if (!mc.find())
			return false;
		return true;
	}
}
