/*
 * Stand-in for Google Mobile Ads' banner view. The ad service can't be had here: the view keeps
 * the banner's place in the layouts that inflate it and never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
