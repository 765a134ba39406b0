/*
 * Stand-in for Google Mobile Ads' AdRequest. The ad service can't be had here, so a request
 * carries nothing and asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
