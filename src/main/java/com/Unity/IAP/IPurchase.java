/*
 * GamePurchase.Init calls OnInitFinish once, with 0; UUCBridge calls onBillingFinish with the
 * stored pay code as text.
 */
package com.Unity.IAP;

/**
 * What the game's purchase listener hears: that purchases are ready, and how each order ended.
 */
public interface IPurchase {

	void OnInitFinish(int id);

	// code 0 is a paid order; any other code a failed one, with an empty tradeId.
	void onBillingFinish(int code, String payCode, String tradeId);
}
