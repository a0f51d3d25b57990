/*
 * Callback for one host post pushed by the live socket.
 */
package cmj.app_news.ui.live.liveupdate;

import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/**
 * Receives the host posts that the live socket pushes.
 */
public interface UpdateLiveHost {

    void updateHostItem(GetLiveHostSpeakResult item);
}
