package com.fenvatro.hbrb.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links that a screen's web page follows: one to another site than the page's own opens in the
 * browser, away from the bridges that the screen gives its page.
 */
public class WebLinkUtil {

	/** Opens url in the browser unless it is on the host of site; returns whether it did. */
	public static boolean openElsewhere(Context context, String site, String url) {
		String host = Uri.parse(url).getHost();
		if (host != null && site != null && host.equalsIgnoreCase(Uri.parse(site).getHost())) {
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}
}
