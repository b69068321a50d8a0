// Stand-in for the channel SDK's carrier user check and billing, not the SDK: it verifies no user
// and charges nothing. Only a test's own call to answer() makes the next answer a verified user
// or a paid order.
package com.gugame.gusdk;

import android.app.Activity;
import android.util.Log;

public class GuGame {
	private static final GuGame instance = new GuGame();

	private boolean verified;
	private boolean paid;

	public static GuGame getInstance() {
		return instance;
	}

	// Tests only: the next carrier check says verified, the next payment paid.
	public void answer(boolean verified, boolean paid) {
		this.verified = verified;
		this.paid = paid;
	}

	public void UnicomCM(UnicomCMCallback callback) {
		int resultCode = verified ? 1 : 0;
		verified = false;
		Log.i("GuGame", "UnicomCM " + resultCode);
		callback.UniCM(resultCode);
	}

	// Whether the item was paid for.
	public boolean pay(Activity activity, String name, double price) {
		boolean result = paid;
		paid = false;
		Log.i("GuGame", "pay " + name + " " + price + (result ? " paid" : " unpaid"));
		return result;
	}
}
