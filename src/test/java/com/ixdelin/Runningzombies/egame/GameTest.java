/*
 * Robolectric tests of what UnityPlayerActivity sends to the game and how it answers the game's
 * calls, plus the network check and the analytics timing. Messages to the game are read back from
 * the log lines UnityPlayer writes. The static helpers here are shared with ActivityPageTest.
 * Tests that need the activity launch it and wait out its delayed set-up first.
 */
package com.ixdelin.Runningzombies.egame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.Melvalia.PaymentCtl;
import com.Melvalia.UMeng_SDK;
import com.gugame.gusdk.GuGame;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** The payloads Unity was sent for method, in order. */
	public static List<String> sent(String method) {
		List<String> payloads = new ArrayList<>();
		// The trailing space ends the method name, so GamePause does not match a longer name. An
		// empty payload reads back as an empty string: a line of UnitySendMessage UICommunicator
		// GamePause followed by a space gives "".
		String prefix = "UnitySendMessage UICommunicator " + method + " ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
			if (item.msg.startsWith(prefix))
				payloads.add(item.msg.substring(prefix.length()));
		return payloads;
	}

	static boolean logged(String tag, String msg) {
		// A prefix match, since some lines end with an object's toString that the test does not
		// know in full.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
	}

	/** Runs the main looper until condition holds, for at most 5 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 100 rounds of 50 ms give the 5 s limit. The condition is tried first, so one that is
		// already true costs no wait. Sleeping lets background threads answer, and idle runs what
		// they posted to the main looper.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails without a message once the time is up.
		assertTrue(condition.getAsBoolean());
	}

	/** Launches the activity and lets its 2 s delayed PayClass set-up run. */
	public static UnityPlayerActivity launch() {
		UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
		// idleFor advances the main looper's clock by 2 s, running tasks posted with up to that
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return activity;
	}

	public static TelephonyManager telephony() {
		return (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void launchSendsPhoneInformationAndCharacters() {
		// Set before launch, which sends PhoneBaseInformation at once.
		shadowOf(telephony()).setSubscriberId("460011234567890");
		UnityPlayerActivity activity = launch();

		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity.mUnityPlayer,
				((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		String info = sent("PhoneBaseInformation").get(0);
		assertTrue(info, info.startsWith(",460011234567890,") && info.endsWith(",1,1001"));
		assertEquals(List.of("egame"), sent("SetAddcharacters"));
	}

	@Test
	public void activitySwitchesFollowTheServer() throws Exception {
		GameServer server = new GameServer();
		server.useAsProxy();
		UnityPlayerActivity activity = launch();
		await(() -> activity.GameInSideAct() == 1);
		assertEquals(1, activity.GameAct());
		server.stop();

		// No server reachable: both flags stay 0.
		for (String flag : new String[] { "isHuoDong_Web", "isHuoDong_GameInside" }) {
			// The flags are static and still hold 1 from the first launch, so they are reset by
			// reflection.
			java.lang.reflect.Field field = UnityPlayerActivity.class.getDeclaredField(flag);
			field.setAccessible(true);
			field.setInt(null, 0);
		}
		// Cleared so that logged sees only the offline launch.
		ShadowLog.clear();
		UnityPlayerActivity offline = launch();
		// Waits for the log line the offline query leaves, since the flags would read 0 even
		// before that query runs.
		await(() -> logged("", "apple-huoDong=0"));
		assertEquals(0, offline.GameAct());
		assertEquals(0, offline.GameInSideAct());
	}

	@Test
	public void orderEndsInOnBillingFinish() {
		UnityPlayerActivity activity = launch();
		activity.Order(1);
		// GuGame answers unpaid unless answer says otherwise, so the test expects pay code 1, then
		// @, then an empty trade id.
		assertEquals(List.of("1@"), sent("OnBillingFinish"));

		// Only the next pay call is paid, and the text after @ is then that order's trade id.
		GuGame.getInstance().answer(false, true);
		activity.Order(1);
		assertTrue(sent("OnBillingFinish").get(1).matches("1@.+"));
		assertTrue(logged("liny", "money=3.0 source=1"));

		activity.Order(99);
		assertEquals("99@", sent("OnBillingFinish").get(2));
		// The test expects 99 to be missing from UMeng_SDK's tables, so PayClass fails it with no
		// GuGame call, leaving only the two pay logs for code 1.
		assertEquals(2, ShadowLog.getLogsForTag("GuGame").size());
	}

	@Test
	public void quitGameFinishesTheActivity() {
		UnityPlayerActivity activity = launch();
		activity.QuitGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsReadVersionFileAndManifest() {
		UnityPlayerActivity activity = launch();
		assertEquals(2, activity.V_Image());
		assertEquals("1", activity.VersionCode());
	}

	@Test
	public void complaintContactStartsCallAndQQ() {
		UnityPlayerActivity activity = launch();
		activity.TouShuPhoneUI();
		// Started intents come back in the order they were started.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		activity.TouShuQQUI();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void giftsSendOneMessagePerItem() {
		// No launch is needed, as these are static. Each item is sent as id:count in the order
		// checked, and GamePayment(99) adds nothing.
		UnityPlayerActivity.GameActGift(20004, 10000);
		UnityPlayerActivity.GamePayment(11);
		UnityPlayerActivity.GamePayment(99);
		assertEquals(List.of("20004:10000", "20005:60", "20002:3", "20003:2", "20001:2"),
				sent("ActivityGift"));
	}

	@Test
	public void carrierCheckAnswersTwoUnlessVerified() {
		UnityPlayerActivity activity = launch();
		// GuGame verifies nobody by default, which gives 2; after answer(true, false), the next
		// check gives 1.
		activity.WoSilentUserCheck();
		GuGame.getInstance().answer(true, false);
		activity.WoSilentUserCheck();
		assertEquals(List.of("2", "1"), sent("WoSilentUserCheck"));
	}

	@Test
	public void gameMessagesReachUnity() {
		UnityPlayerActivity activity = launch();
		activity.GamePause();
		activity.GameContinue();
		activity.FirstGameStart();
		UnityPlayerActivity.DropPackage();
		activity.Addcharacters();
		assertEquals(List.of(""), sent("GamePause"));
		assertEquals(List.of(""), sent("GameContinue"));
		assertEquals(List.of(""), sent("SetBuyInfo_Start"));
		assertEquals(List.of("207"), sent("ShowPackageID"));
		// Two entries, because launch already sent the characters once.
		assertEquals(List.of("egame", "egame"), sent("SetAddcharacters"));
	}

	@Test
	public void playerGetsLifecycleAndEvents() {
		ActivityController<UnityPlayerActivity> controller =
				Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		controller.pause().resume().windowFocusChanged(true);
		controller.configurationChange(new Configuration());
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		for (String call : new String[] { "pause", "resume", "windowFocusChanged true",
				"configurationChanged", "injectEvent KeyEvent" })
			assertTrue(call, logged("UnityPlayer", call));
	}

	@Test
	public void finishLevelReachesAnalyticsLater() throws Exception {
		UMeng_SDK.StartLevel("3");
		// FinishLevel reports later than StartLevel, so its line appears only once await runs the
		// looper.
		UMeng_SDK.FinishLevel("3");
		assertTrue(logged("Umengs", "UmengLevel 1 3"));
		assertFalse(logged("Umengs", "UmengLevel 2 3"));
		await(() -> logged("Umengs", "UmengLevel 2 3"));
	}

	@Test
	public void onlineOnlyWithConnectedNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's default network is connected.
		assertTrue(PaymentCtl.isOnline(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(PaymentCtl.isOnline(context));
	}
}
