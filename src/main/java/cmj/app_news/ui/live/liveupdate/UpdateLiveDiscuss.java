/*
 * Callback for one viewer comment pushed by the live socket.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveDiscussResult;

/**
 * Receives the viewer comments that the live socket pushes.
 */
public interface UpdateLiveDiscuss {

    void updateDiscussItem(GetLiveDiscussResult item);
}
