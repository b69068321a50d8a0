/*
 * Hosts the Unity player as the activity's only view and serves as the Java side of a bridge with
 * the game. The game calls many public methods here to read feature flags and drop counts kept in
 * instance fields. The activity answers with UnityPlayer.UnitySendMessage calls to the
 * "UICommunicator" object. onCreate builds the player first, then registers the purchase and
 * analytics helpers, sends device details and a string to the game, starts a thread that sets two
 * static promotion flags, and initialises PayClass two seconds later. Lifecycle and input events
 * go to the player, and purchase results come in through the IPurchase callbacks and are passed on
 * to the game.
 */
package com.ixdelin.Runningzombies.egame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.Melvalia.PaymentCtl;
import com.Melvalia.UMeng_SDK;
import com.PRILEVO.Ed_ShowActive;
import com.PRILEVO.StartActive;
import com.PRILEVO.TelephoneUtils;
import com.Unity.IAP.GamePurchase;
import com.Unity.IAP.IPurchase;
import com.gugame.gusdk.GuGame;
import com.gugame.gusdk.UnicomCMCallback;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

public class UnityPlayerActivity extends Activity implements IPurchase {

	protected UnityPlayer mUnityPlayer;

	/**
	 * Drop counts returned by DropA to DropE and DropFree; they start at 0, and nothing in this
	 * class calls their setters.
	 */
	private int DropA = 0;
	private int DropB = 0;
	private int DropC = 0;
	private int DropD = 0;
	private int DropE = 0;
	private int DropFree = 0;
	/**
	 * BuyButton starts at 1 and the other flags at 0; Buy, ShowTipHD, ScreenControl, ShowTip and
	 * TouShu return them unchanged.
	 */
	private int BuyButton = 1;
	private int TipHD = 0;
	private int Screen = 0;// 横屏
	private int Tip = 1;// 是
	private int Tou = 0;// 不投诉
	private int isLianTong = 0;// 不做特殊运营商
	private int SpecialNumber = 0;
	/**
	 * Has a setter but no getter; LimitTimeGift is its only reader.
	 */
	private int dropLimit = 0;
	
	public void setDropLimit(int dropLimit) {
		this.dropLimit = dropLimit;
	}

	public int getSpecialNumber() {
		return SpecialNumber;
	}

	public void setSpecialNumber(int specialNumber) {
		SpecialNumber = specialNumber;
	}

	public int getIsLianTong() {
		return isLianTong;
	}

	public void setIsLianTong(int isLianTong) {
		this.isLianTong = isLianTong;
	}

	/**
	 * Set in onCreate to the latest instance and read by the promotion thread, V_Image and
	 * GameActStart; it is null until the first onCreate runs.
	 */
	public static Activity activity;

	/**
	 * Written only by the onCreate thread and only ever set to 1; being static, they keep their
	 * value across activity instances in the same process.
	 */
	private static int isHuoDong_Web = 0;
	private static int isHuoDong_GameInside = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		activity = this;
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The player must exist before its settings are read and before it becomes the content
		// view below.
		mUnityPlayer = new UnityPlayer(this);
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		Log.e("dbg", "UnityPlayerActivity onCreate");
		// The context is registered before Init, so Init runs with this activity already known.
		GamePurchase.Instance().RegisterContext(this);
		GamePurchase.Instance().Init(this);

		PaymentCtl.initFunction(this, this);
		// Both calls send messages to the game right after the player is created; errors inside
		// them are swallowed.
		PhoneBasicInformation();
		UMeng_SDK.init(this);

		Addcharacters();

		// Runs showHuoDong off the main thread. With "1x1", character 0 sets the web flag and
		// character 2 sets the in-game flag, while "1" sets only the web flag. An empty string
		// throws at substring(0, 1), and a non-digit at index 2 makes parseInt throw; either ends
		// the thread with the flags left at 0.
		Thread thread_HD = new Thread(new Runnable() {
			@Override
			public void run() {
				String huoDongString = Ed_ShowActive
						.showHuoDong(UnityPlayerActivity.activity);
				Log.i("", "apple-huoDong=" + huoDongString);

				if ("1".equals(huoDongString.substring(0, 1))) {
					Log.i("", "apple-huoDong1"); // 去掉网页链接
					isHuoDong_Web = 1;
				}

				if (huoDongString.length() >= 3) {
					if (Integer.parseInt(huoDongString.substring(2, 3)) == 1) {
						Log.i("", "apple-huoDong2"); // 游戏内推送
						isHuoDong_GameInside = 1;
					}
				}
			}
		});

		thread_HD.start();

		// The Handler is created on the main thread, so PayClass.init runs there 2000 ms later;
		// PayClass calls in onPause or onResume can run before that.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				PayClass.getInstance().init(UnityPlayerActivity.this,
						UnityPlayerActivity.this);
			}
		}, 2000);
	}

	/**
	 * Any exception from UnitySendMessage is ignored, so a call from Java never fails.
	 */
	public void GamePause() {
		try {
			UnityPlayer.UnitySendMessage("UICommunicator", "GamePause", "");
		} catch (Exception e) {
		}
	}

	public void GameContinue() {
		try {
			UnityPlayer.UnitySendMessage("UICommunicator", "GameContinue", "");
		} catch (Exception e) {
		}
	}

	/**
	 * Purchase cleanup, player shutdown and PayClass teardown happen before super.onDestroy;
	 * System.exit(0) then ends the whole process.
	 */
	protected void onDestroy() {
		GamePurchase.Instance().onDestroy();
		mUnityPlayer.quit();
		PayClass.getInstance().onDestroy();
		super.onDestroy();
		System.exit(0);
	}

	// Pause Unity
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		GamePurchase.Instance().onPause();
		PayClass.getInstance().onPause();
	}

	// Resume Unity
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		PayClass.getInstance().onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass multiple-key events to Unity.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events are injected here; other key events go through normal
		// dispatch to onKeyDown and onKeyUp, which forward them as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void OnInitFinish(int id) {

	}

	/**
	 * Starts a purchase for the given code; the result arrives later through onBillingFinish.
	 */
	public void Order(int payCode) {

		Log.e("dbg", "Order orderType=" + payCode);
		GamePurchase.Instance().order(payCode);
	}

	public void QuitGame() {
		PayClass.getInstance().exit();
	}

	@Override
	public void onBillingFinish(int code, String payCode, String tradeId) {
		Log.e("dbg", "onBillingFinish code=" + code + " payCode=" + payCode
				+ " tradeId=" + tradeId);
		UnityPlayer.UnitySendMessage("UICommunicator", "OnBillingFinish",
				payCode + "@" + tradeId);
	}

	// 控制是否显示支付按钮
	public int Buy() {
		return getBuyButton();
	}

	// 点返回，主界面提示游戏内活动
	public int ShowTipHD() {
		return getTipHD();
	}

	// 控制横竖屏  
	public int ScreenControl() {
		return getScreen();
	}
	
	// 控制是否显示退出界面
	public int ShowTip() {
		return getTip();
	
	}

	// 微信商城
	public int showWeixinShop() {
		return 0;
	}

	// 是否投诉
	public int TouShu() {
		return getTou();
	}

	// 投诉电话
	public String TouShuPhoneNumber() {
		return "4000000000";
	}

	// 投诉QQ
	public String TouShuQQNumber() {
		return "100000000";
	}

	// 投诉邮箱
	public String TouShuQQEmail() {
		return "100000000@mail.example";
	}

	// 投诉电话
	public int TouShuPhoneUI() {
		// ACTION_CALL needs the call permission; any Throwable, including a SecurityException, is
		// swallowed, and 0 is returned either way.
		try {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + TouShuPhoneNumber()));
			startActivity(intent);
		} catch (Throwable e) {
		}
		return 0;
	}

	// 投诉QQ
	public int TouShuQQUI() {
		// Failures such as a missing handler for the URI are swallowed, and 0 is returned either
		// way.
		try {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
							+ TouShuQQNumber()));
			startActivity(intent);
		} catch (Throwable e) {
		}
		return 0;
	}

	// 是否限时礼包
	public int LimitTimeGift() {
		return dropLimit;
	}

	// 更多游戏
	public int MoreGame() {
		return 0;
	}

	// 更多游戏跳转位置
	public int MoreGameStart() {
		return 1;
	}

	// 区分渠道版本，0:母包；1：E尊游；2：游基
	public int ChannelVersion() {
		return 0;
	}

	// E尊游版本
	public int V_Image() {
		// Parses the text of the "version" asset as an int; a read failure returns the error
		// message instead, so parseInt throws, and so does a trailing newline in the file.
		return Integer.parseInt(readAssetsTxt(activity, "version"));
	}

	/**
	 * 读取asset目录下文件。
	 * 
	 * @return content
	 */
	public static String readAssetsTxt(Context context, String fileName) {
		try {
			// Open the asset file through the application's AssetManager
			InputStream is = context.getAssets().open(fileName + ".txt");
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();

			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			// Convert the buffer into a string.
			return new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an IOException the caller gets this fixed message rather than null.
		return "读取错误，请检查文件名";
	}

	// Setting - 关于
	public String AboutInfo() {
		return "游戏名称:叶罗丽奇幻大冒险";
	}

	// Setting - 隐私声明
	public String StateMent() {
		return "";
	}

	// 关卡钻石块掉落数目
	public int DropA() {
		return getDropA();
	}

	public int DropB() {
		return getDropB();
	}

	public int DropC() {
		return getDropC();
	}

	public int DropD() {
		return getDropD();
	}

	public int DropE() {
		return getDropE();
	}

	// 离开关卡前掉落钻石块数目
	public int DropFree() {
		return getDropFree();
	}

	// G9游戏内推送
	public int GameAct() {
		return isHuoDong_Web;
	}

	// G9游戏内推送,点击推送
	public int GameActStart() {
		Log.e("dbg", "GameActStart");
		StartActive.start(activity);
		return 1;
	}

	/**
	 * Sends "propId:ifValue"; GameActGift(20004, 10000) sends "20004:10000".
	 */
	public static void GameActGift(int propId, int ifValue) {
		UnityPlayer.UnitySendMessage("UICommunicator", "ActivityGift",
				propId + ":" + ifValue);
	}

	// G9游戏内多推送
	public int GameInSideAct() {
		return isHuoDong_GameInside;
	}

	// 包延时时间
	public float PackageDelayTime() {
		return 0.8f;
	}

	// 包类型
	public int PackageType() {
		return 0;
	}

	// 退出游戏
	public int QuitGameCtr() {
		return 1;
	}

	// 动画音效
	public int EAni() {
		return 0;
	}

	// 获取信息
	public int OSneeds() {
		return getIsLianTong();
	}
	
	//沃静默验证
	public int WoSilentUserCheck(){
		// The check runs asynchronously: the method returns 0 at once, and the callback later
		// sends "1" for resultCode 1 and "2" for any other code.
		GuGame.getInstance().UnicomCM(new UnicomCMCallback() {
			@Override
			public void UniCM(int resultCode) {
				if (resultCode == 1) {
					//验证成功
					UnityPlayer.UnitySendMessage("UICommunicator",
							"WoSilentUserCheck",String.valueOf(1));
				} else {
					//验证失败
					UnityPlayer.UnitySendMessage("UICommunicator",
							"WoSilentUserCheck",String.valueOf(2));
				}
			}
		});
		return 0;
	}
	
	// 用户信息
	public void PhoneBasicInformation() {
		try {
			// Sends five comma-joined fields: IMEI, IMSI, MAC address, version code and channel
			// id. If any lookup throws, nothing is sent.
			UnityPlayer.UnitySendMessage(
					"UICommunicator",
					"PhoneBaseInformation",
					TelephoneUtils.getIMEI(this)
							+ ","
							+ TelephoneUtils.getIMSI(this)
							+ ","
							+ Ed_ShowActive.getMacAddress(UnityPlayerActivity.this)
							+ "," 
							+ VersionCode() 
							+ ","
							+ String.valueOf(TelephoneUtils.getChannelID(this, "channelId")));

		} catch (Throwable e) {
		}

		Log.e("dbg", "PhoneBasicInformation");
	}

	// 获取版本号
	public String VersionCode() {
		// If the lookup fails, packInfo stays null and the return line throws a
		// NullPointerException; PhoneBasicInformation's catch absorbs it.
		PackageInfo packInfo = null;

		try {
			packInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		return packInfo.versionCode + "";
	}

	public void FirstGameStart() {
		try {
			UnityPlayer.UnitySendMessage("UICommunicator", "SetBuyInfo_Start",
					"");
		} catch (Throwable e) {
		}
	}

	public int ARControl() {
		return 0;
	}

	/**
	 * Always sends the fixed package id 207.
	 */
	public static void DropPackage() {
		UnityPlayer.UnitySendMessage("UICommunicator", "ShowPackageID",
				String.valueOf(207));
	}

	// 发送添加字符串值到unity
	public void Addcharacters() {

		try {
			// Passes StartApplication.abc to the game as is.
			UnityPlayer.UnitySendMessage("UICommunicator", "SetAddcharacters",
					StartApplication.abc);
		} catch (Throwable e) {
		}
	}
	
	// 特殊设定
	public int PaymentForCancel() {
		return getSpecialNumber();
	}

	public int getDropA() {
		return DropA;
	}

	public void setDropA(int dropA) {
		DropA = dropA;
	}

	public int getDropB() {
		return DropB;
	}

	public void setDropB(int dropB) {
		DropB = dropB;
	}

	public int getDropC() {
		return DropC;
	}

	public void setDropC(int dropC) {
		DropC = dropC;
	}

	public int getDropD() {
		return DropD;
	}

	public void setDropD(int dropD) {
		DropD = dropD;
	}

	public int getDropE() {
		return DropE;
	}

	public void setDropE(int dropE) {
		DropE = dropE;
	}

	public int getDropFree() {
		return DropFree;
	}

	public void setDropFree(int dropFree) {
		DropFree = dropFree;
	}

	public int getBuyButton() {
		return BuyButton;
	}

	public void setBuyButton(int buyButton) {
		BuyButton = buyButton;
	}

	public int getTipHD() {
		return TipHD;
	}

	public void setTipHD(int tipHD) {
		TipHD = tipHD;
	}

	public int getScreen() {
		return Screen;
	}

	public void setScreen(int screen) {
		Screen = screen;
	}

	public int getTip() {
		return Tip;
	}

	public void setTip(int tip) {
		Tip = tip;
	}

	public int getTou() {
		return Tou;
	}

	public void setTou(int tou) {
		Tou = tou;
	}

	public static void GamePayment(int id) {
		// Sends one GameActGift message per item in the chosen package; id 11 sends four messages,
		// starting with "20005:60". Ids outside 1 to 16 send nothing, and ids 15 and 16 send
		// identical pairs.
		switch (id) {
		case 1: // 01:【勋章自选礼包】
			GameActGift(20101, 1);
			break;
		case 2: // 02:【念力属性冰晶石】
			GameActGift(20003, 3);
			break;
		case 3: // 03:【火焰属性宝石】
			GameActGift(20006, 12);
			break;
		case 4: // 04:【金币】
			GameActGift(20004, 10000);
			break;
		case 5: // 05:【冒险家礼包】
			GameActGift(20004, 22000);
			break;
		case 6: // 06:【宝石】
			GameActGift(20005, 100);
			break;
		case 7: // 07:【勇士礼包】
			GameActGift(20005, 220);
			break;
		case 8: // 08:【英雄礼包】
			GameActGift(20005, 350);
			break;
		case 9: // 09:【中级勋章自选礼包】
			GameActGift(5101, 1);
			break;
		case 10: // 10:【普通勋章自选礼包】
			GameActGift(1101, 1);
			break;
		case 11: // 11:【大菠萝礼包】
			GameActGift(20005, 60);
			GameActGift(20002, 3);
			GameActGift(20003, 2);
			GameActGift(20001, 2);
			break;
		case 12: // 12:【小菠萝礼包】
			GameActGift(20003, 3);
			GameActGift(20002, 2);
			GameActGift(20001, 2);
			GameActGift(20011, 4);
			break;
		case 13: // 13:【土豪礼包】
			GameActGift(20003, 6000);
			GameActGift(20006, 12);
			GameActGift(20005, 50);
			break;
		case 14: // 14:【高级超级自选礼包】
			GameActGift(4101, 1);
			GameActGift(5101, 1);
			break;
		
		case 15:// 15:【超值主线礼包1】
			GameActGift(20003, 1000);
			GameActGift(20001, 1);
			break;
		case 16:// 16:【超值主线礼包2】
			GameActGift(20003, 1000);
			GameActGift(20001, 1);
			break;
		}
	}

}
