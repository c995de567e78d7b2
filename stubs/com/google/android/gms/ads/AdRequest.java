// Stand-in for the ad request of Google's Mobile Ads SDK, which is not rebuilt here:
// it carries nothing, since the stand-in AdView loads no ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Unlike the SDK's Builder, this one has no setters such as addKeyword, so every request
		 * is empty.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
