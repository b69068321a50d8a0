/*
 * Looks up the item's name and price for a pay code, asks GuGame to charge it, and reports the end
 * to PaymentCtl; a paid order is first logged to UMeng_SDK. init must run before pay or exit,
 * since both use the stored activity.
 */
package com.ixdelin.Runningzombies.egame;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.Melvalia.PaymentCtl;
import com.Melvalia.UMeng_SDK;
import com.gugame.gusdk.GuGame;

/**
 * Charges an item through the channel's billing service and tells PaymentCtl how it ended.
 */
public class PayClass {
	private static final PayClass instance = new PayClass();

	private Activity activity;

	public static PayClass getInstance() {
		return instance;
	}

	/**
	 * context is not kept.
	 */
	public void init(Activity activity, Context context) {
		this.activity = activity;
	}

	// Name and price come from UMeng_SDK's tables; a code not in them fails unasked.
	public void pay(int paycode) {
		String key = String.valueOf(paycode);
		String name = UMeng_SDK.umeng_name.get(key);
		Double price = UMeng_SDK.umeng_price.get(key);
		Log.e("dbg", "pay paycode=" + paycode + " name=" + name + " price=" + price);
		// The null check on price also keeps its unboxing into GuGame's double argument from
		// throwing.
		if (name != null && price != null
				&& GuGame.getInstance().pay(activity, name, price)) {
			UMeng_SDK.PayMent(String.valueOf(price), paycode);
			PaymentCtl.success();
		} else {
			PaymentCtl.fail();
		}
	}

	// Ends the game: the activity finishes, and its onDestroy ends the process.
	public void exit() {
		activity.finish();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		activity = null;
	}
}
