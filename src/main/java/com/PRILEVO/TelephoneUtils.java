/*
 * Reads the device identifiers and the channel id, and turns any failure into an empty string or
 * 0, so callers can put the result in a request without checks.
 */
package com.PRILEVO;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Phone and channel identity for the activity server and the game: IMEI and IMSI from the
 * TelephonyManager ("" when they can't be read), the channel id from the manifest's meta-data.
 */
public class TelephoneUtils {

	public static String getIMEI(Context context) {
		try {
			// Without the READ_PHONE_STATE permission this throws a SecurityException, which the
			// catch turns into an empty string; ActivityPageTest checks this for getIMSI.
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	// aapt stores a numeric meta-data value as an Integer; 0 when the key is missing.
	public static int getChannelID(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A manifest with no meta-data leaves metaData null, which throws and is caught; a
			// value that is not an integer also reads as 0.
			return info.metaData.getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
