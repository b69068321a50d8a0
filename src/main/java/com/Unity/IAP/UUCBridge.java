/*
 * Turns the pending order into one onBillingFinish call: after order(5), getSuccessful reports (0,
 * "5", the trade id) and getFailure reports (1, "5", "").
 */
package com.Unity.IAP;

/**
 * Reports how the pending order of GamePurchase ended to its listener.
 */
public class UUCBridge {
	private static final UUCBridge instance = new UUCBridge();

	public static UUCBridge getInstance() {
		return instance;
	}

	public void getSuccessful() {
		GamePurchase purchase = GamePurchase.Instance();
		purchase.listener.onBillingFinish(0, String.valueOf(purchase.payCode), purchase.tradeId);
	}

	public void getFailure() {
		GamePurchase purchase = GamePurchase.Instance();
		purchase.listener.onBillingFinish(1, String.valueOf(purchase.payCode), "");
	}
}
