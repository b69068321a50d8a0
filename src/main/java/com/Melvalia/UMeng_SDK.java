/*
 * Static hooks pass level start, fail and finish to Umengs.UmengLevel with codes 1, 3 and 2. The
 * lifecycle hooks do nothing, and PayMent and OnEvent only log their arguments. Two lookup tables
 * keyed by the item id strings "1" to "15" give each item a price and a display name.
 */
package com.Melvalia;

import android.app.Activity;
import android.util.Log;

import com.gugame.gusdk.Umengs;

import java.util.HashMap;

public class UMeng_SDK {
	public static Activity m_activity;

	/**
	 * The keys are strings, so an int item id must be converted before lookup. This map and
	 * umeng_name share the same fifteen keys, and get returns null for any other key.
	 */
	public static HashMap<String, Double> umeng_price = new HashMap<String, Double>() {
		{
			put("1", 3.0);
			put("2", 3.0);
			put("3", 10.0);
			put("4", 10.0);
			put("5", 20.0);
			put("6", 10.0);
			put("7", 20.0);
			put("8", 29.0);
			put("9", 20.0);
			put("10",29.0) ;
			put("11",29.0) ;
			put("12",15.0) ;
			put("13",15.0) ;
			put("14",20.0) ;
			put("15",0.1) ;
		}
	};
	public static HashMap<String, String> umeng_name = new HashMap<String, String>() {
		{
			put("1", "原地复活");
			put("2", "补充护盾");
			put("3", "活力体力包");
			put("4", "金币小福袋");
			put("5", "金币大福袋");
			put("6", "钻石小福袋");
			put("7", "钻石中福袋");
			put("8", "钻石大福袋");
			put("9", "星级通关包");
			put("10","超值角色礼盒") ;
			put("11","至尊豪华宝盒") ;
			put("12","道具大礼盒") ;
			put("13","猪猪冲关宝盒") ;
			put("14","可爱菲菲") ;
			put("15","新手礼包") ;
		}
	};

	public static void init(Activity activity) {
		
	}

	public static void OnResume(Activity activity) {

	}

	public static void OnPause(Activity activity) {

	}

	public static void StartLevel(String level) {
		Log.e("liny", "StartLevel level=" + level);
		Umengs.UmengLevel(1,level);
	}

	public static void FailLevel(String level) {
		Log.e("liny", "FailLevel");
		Umengs.UmengLevel(3,level);
	}
	public static void FinishLevel(final String level) {
		// The report runs on a new thread after a 500 ms pause, so the caller returns at once. If
		// the sleep is interrupted, the stack trace is printed and the event is still sent.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Umengs.UmengLevel(2,level);
			}
		}).start();
		Log.e("liny", "FinishLevel");
	}

	public static void PayMent(String money, int source) {
		Log.e("liny", "money=" + money + " source=" + source);
	}

	public static void OnEvent(String name, String key, String value) {
		Log.e("liny", "name=" + name + " key=" + key + " value=" + value);
	}
}
