/*
 * Stand-in for ShareSDK's ShareSDK class (cn.sharesdk.framework), a library served by no registry;
 * written from the app's only caller (MoreActivity): initSDK(Context). Sharing goes through Android's
 * share sheet (see OnekeyShare), which needs no set-up, so there is nothing to initialise.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * initSDK does nothing here, unlike ShareSDK, which sets up its share platforms.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
