/*
 * Gives Robolectric fixed answers for the GIF handle's native size calls, so GIF images can be
 * created in the tested screens.
 */
package cmj.app_news;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF decoder is native code, which Robolectric cannot load: its native calls answer nothing
 * but a one-pixel frame, so a GifDrawable can be made and started.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

	/**
	 * Width and height always read as 1, whatever handle is passed.
	 */
	@Implementation
	protected static int getWidth(long gifInfoPtr) {
		return 1;
	}

	@Implementation
	protected static int getHeight(long gifInfoPtr) {
		return 1;
	}
}
