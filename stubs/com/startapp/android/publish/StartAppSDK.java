/*
 * Stand-in for StartApp's SDK entry point. The ad service can't be had here, so init does nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
