/*
 * Asks the activity server which activities are on, sending the product id, the channel id and the
 * IMSI, and reads the Wi-Fi MAC; both methods turn every failure into a fixed fallback.
 */
package com.PRILEVO;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.Melvalia.PaymentCtl;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the activity server which activities are on, and reads the device's Wi-Fi MAC.
 */
public class Ed_ShowActive {

	/**
	 * The server's reply, such as "1,1" (web activity, in-game activity). "0" when offline or on
	 * any failure, never null or "".
	 */
	public static String showHuoDong(Activity activity) {
		try {
			// An offline device returns at once, without waiting out http_post's 10 s connection
			// timeout.
			if (!PaymentCtl.isOnline(activity))
				return "0";
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("ProID", "47");
			params.put("ChannelID", TelephoneUtils.getChannelID(activity, "channelId") + "");
			params.put("imsi", TelephoneUtils.getIMSI(activity));
			String res = ApiClient.http_post("http://app.example:9448/allAct/isShow.php",
					params, null);
			// A reply of only whitespace is trimmed to empty by http_post, so it also becomes 0.
			return "".equals(res) ? "0" : res;
		} catch (Exception e) {
			return "0";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			// A null manager or null connection info throws inside the try, so those cases also
			// give an empty string.
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
