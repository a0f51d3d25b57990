// Stand-in for GSYVideoPlayer's GSYVideoHelper: plays one video at a time inside a list. Each
// bound row gives its cover and container through addVideoPlayer; the row at the play position
// and tag gets the shared player instead of its cover. The player is the stand-in
// StandardGSYVideoPlayer (cover and title only), so it never goes small or full screen.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {

    private final StandardGSYVideoPlayer player;
    private GSYVideoHelperBuilder videoOptionBuilder;
    private int playPosition = -1;
    private String playTAG = "";

    /** The options of the list's player; the list sets the address and title before startPlay. */
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
    }

    public GSYVideoHelper(Context context) {
        player = new StandardGSYVideoPlayer(context);
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder videoOptionBuilder) {
        this.videoOptionBuilder = videoOptionBuilder;
    }

    /**
     * Puts the row's content in its container: the player if the row is the one playing (its
     * play button hidden), else the cover (its play button shown).
     */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        container.removeAllViews();
        if (position == playPosition && tag.equals(playTAG)) {
            if (player.getParent() != null) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playBtn.setVisibility(View.INVISIBLE);
        } else {
            container.addView(cover);
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    /** Marks the row that plays next; the list is rebound after this so the row takes the player. */
    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    public void startPlay() {
        videoOptionBuilder.build(player);
        player.startPlayLogic();
    }

    /** Takes the player out of its row; no row plays any more. */
    public void releaseVideoPlayer() {
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        player.release();
        playPosition = -1;
        playTAG = "";
    }

    /** The playing row's position, or -1. */
    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    /**
     * Always false in this stub, where the library reports whether the player is in full screen.
     */
    public boolean isFull() {
        return false;
    }

    /**
     * Always false here, unlike the library, which reports whether the small floating window is
     * showing.
     */
    public boolean isSmall() {
        return false;
    }

    /** Would leave full screen. */
    public void backFromFull() {
    }

    /** Would show the player in a small floating window of the given size. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
    }

    /** Would put the small window's player back in its row. */
    public void smallVideoToNormal() {
    }
}
