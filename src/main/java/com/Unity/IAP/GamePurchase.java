/*
 * Init must run before the first order, and onDestroy must not run before that order's result
 * arrives, because UUCBridge calls the listener with no null check. A second order placed before
 * the first one ends overwrites the first one's pay code and trade id.
 */
package com.Unity.IAP;

import android.app.Activity;

import com.Melvalia.PaymentCtl;

import java.util.UUID;

/**
 * Keeps the purchase listener and the pending order, and hands each order to PaymentCtl. Its
 * end comes back through UUCBridge.
 */
public class GamePurchase {
	private static GamePurchase instance;

	/**
	 * Package-private so that UUCBridge can read them.
	 */
	IPurchase listener;
	int payCode;
	String tradeId;

	public static synchronized GamePurchase Instance() {
		if (instance == null)
			instance = new GamePurchase();
		return instance;
	}

	public void RegisterContext(Activity activity) {
	}

	public void Init(IPurchase listener) {
		this.listener = listener;
		listener.OnInitFinish(0);
	}

	public void order(int payCode) {
		this.payCode = payCode;
		tradeId = UUID.randomUUID().toString();
		PaymentCtl.order(payCode);
	}

	public void onPause() {
	}

	public void onDestroy() {
		listener = null;
	}
}
