/*
 * Stand-in for StartApp's ad. The ad service can't be had here; the activity builds one in a
 * field initializer, before it has a context, so the constructor touches nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}
}
