/*
 * Static bridge in which order hands a pay code to PayClass, fail and success report the outcome
 * to UUCBridge, initFunction keeps the Activity and Context in static fields, and isOnline tests
 * connectivity.
 */
package com.Melvalia;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.Unity.IAP.UUCBridge;
import com.ixdelin.Runningzombies.egame.PayClass;

public class PaymentCtl{
	public static Activity activity;
	public static Context context;
	public static void initFunction(Activity _activity,Context _context){
		activity=_activity;
		context=_context;
		
	}
	public	static	void  order(int paycode) {
		PayClass.getInstance().pay(paycode);
		
	
	}
	public	static	void  fail() {
	    UUCBridge.getInstance().getFailure();
	}
	public	static	void  success() {
		UUCBridge.getInstance().getSuccessful();
	}
	public	static	boolean isOnline(Context c){
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  networkinfo=cm.getActiveNetworkInfo();
		// Both cases count as offline: no active network at all (null), and an active network that
		// is present but not connected.
		if(networkinfo ==null||networkinfo.isConnected()==false){
			return false;
		}else{
			return true;
		}
	}

}
