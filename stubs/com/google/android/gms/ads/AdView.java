// Stand-in for the AdMob banner of Google's Mobile Ads SDK, which is not rebuilt here:
// an empty view that a layout can hold; it shows no ad and reaches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The request is ignored, and nothing checks that an ad size and unit ID are set, which the
	 * SDK's loadAd requires.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
