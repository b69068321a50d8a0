/*
 * Scales dip by the display density: 3 dip at density 1.5 is 4.5, which rounds to 5.
 */
package com.PRILEVO;

import android.content.Context;

public class DensityUtil {

	// The pixels for dip at the display's density, rounded.
	public static int DipToPixels(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
