/*
 * Robolectric tests of the activity web page and its prize and redeem-code flows. Each test uses a
 * fresh GameServer that every HTTP request goes through, and launches the activity with a known
 * IMSI. openPage and exchange drive the page the way taps would, and exchange waits for the toast
 * that ends each server round trip. The last test checks the fallbacks of the helper classes.
 */
package com.PRILEVO;

import static com.ixdelin.Runningzombies.egame.GameTest.await;
import static com.ixdelin.Runningzombies.egame.GameTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gzcy.YeLuoLi.egame.R;
import com.ixdelin.Runningzombies.egame.GameTest;
import com.ixdelin.Runningzombies.egame.UnityPlayerActivity;

import gameserver.GameServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPageTest {
	private GameServer server;
	private UnityPlayerActivity activity;

	@Before
	public void setUp() throws IOException {
		server = new GameServer();
		// Must come before launch, which already queries the server; useAsProxy sets JVM-wide
		// proxy properties, so the app keeps its own URLs.
		server.useAsProxy();
		// Set before launch so that the page URL and the server's per-IMSI prize records carry
		// this IMSI.
		shadowOf(GameTest.telephony()).setSubscriberId("460011234567890");
		activity = GameTest.launch();
	}

	@After
	public void tearDown() {
		// The proxy properties stay set; the next setUp points them at its own server.
		server.stop();
	}

	/** Opens the activity page as the game does and returns its dialog. */
	private WebViewDialog openPage() {
		activity.GameActStart();
		// Assumes GameActStart shows the web dialog as the latest dialog, which it does while
		// online.
		return (WebViewDialog) ShadowDialog.getLatestDialog();
	}

	/** Opens the page, follows link on it and presses OK on the alert it shows. */
	private String exchange(String link, String code) throws InterruptedException {
		WebViewDialog dialog = openPage();
		// Calls the page's WebViewClient directly, as a tap on the link would.
		shadowOf(dialog.mWebView).getWebViewClient()
				.shouldOverrideUrlLoading(dialog.mWebView, link);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// null leaves the alert untouched, for flows with no input field; otherwise the alert's
		// view must be an EditText.
		if (code != null)
			((EditText) shadowOf(alert).getView()).setText(code);
		// The count is taken before the click because the result arrives after an HTTP round trip;
		// await idles the main looper until a new toast appears.
		int toasts = ShadowToast.shownToastCount();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void activityPageOpensOnlineAndAlertsOffline() {
		assertEquals("http://app.example:9448/allAct/index.php?ChannelID=1001&imsi=460011234567890&ProID=47",
				shadowOf(openPage().mWebView).getLastLoadedUrl());

		// With no active network, PaymentCtl.isOnline is false, so the second GameActStart shows
		// an alert instead of the page.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		activity.GameActStart();
		assertEquals("你的手机处于断网状态，请连网",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private void prizeOnce(String link) throws InterruptedException {
		assertTrue(exchange(link, null).startsWith("兑换成功"));
		assertFalse(sent("ActivityGift").isEmpty());
		// GameServer remembers the prize key for this IMSI, so the second try gets 0 and a
		// different toast.
		assertEquals("兑换失败,暂无奖品可以兑换", exchange(link, null));
	}

	@Test
	public void eggPrizeOncePerImsi() throws InterruptedException {
		prizeOnce("exchange://1");
	}

	@Test
	public void wheelPrizeOncePerImsi() throws InterruptedException {
		prizeOnce("exchange://4");
	}

	@Test
	public void redeemCodeSendsItsProps() throws InterruptedException {
		assertEquals("兑奖码不能为空", exchange("exchange://2", ""));
		// YLL888 maps to 200041000|2000510, and the test expects each part split after five digits
		// into an id and a count: 20004:1000 and 20005:10. The two are compared as a set, so their
		// order is not checked.
		assertEquals("兑换成功", exchange("exchange://2", "YLL888"));
		assertEquals(Set.of("20004:1000", "20005:10"), new HashSet<>(sent("ActivityGift")));
		assertEquals("兑换码 YLL888 的道具已发放",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("该兑换码已使用", exchange("exchange://2", "YLL888"));
		assertEquals("抱歉，无效兑换码", exchange("exchange://2", "NOPE"));
		// The used code and the unknown code sent nothing more, so only the two messages from the
		// first redeem remain.
		assertEquals(2, sent("ActivityGift").size());
	}

	@Test
	public void webDialogLinksBackExitAndError() {
		WebViewDialog dialog = openPage();
		shadowOf(dialog.mWebView).getWebViewClient()
				.shouldOverrideUrlLoading(dialog.mWebView, "http://app.example:9448/other.php");
		assertEquals("http://app.example:9448/other.php", shadowOf(dialog.mWebView).getLastLoadedUrl());
		// Back goes back while the WebView has history, and closes the dialog once it has none.
		shadowOf(dialog.mWebView).setCanGoBack(true);
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(dialog.mWebView).getGoBackInvocations());
		shadowOf(dialog.mWebView).setCanGoBack(false);
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(dialog.isShowing());

		dialog = openPage();
		ViewGroup page = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Found by its position in the dialog's view tree, so a layout change moves it and breaks
		// this test.
		ImageButton exit = (ImageButton) ((ViewGroup) ((ViewGroup) page.getChildAt(2)).getChildAt(0)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		exit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.lcwx_exit_on, shadowOf(exit.getDrawable()).getCreatedFromResId());
		exit.performClick();
		assertFalse(dialog.isShowing());

		dialog = openPage();
		shadowOf(dialog.mWebView).getWebViewClient()
				.onReceivedError(dialog.mWebView, -2, "host lookup", "http://app.example:9448/");
		ViewGroup error = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("***连接失败,请检查网络或返回重试***", ((TextView) error.getChildAt(0)).getText().toString());
	}

	@Test
	public void helpersFallBackOnErrors() throws Exception {
		// Without the phone-state permission the telephony read throws, and getIMSI falls back to
		// an empty string.
		shadowOf(GameTest.telephony()).setReadPhoneStatePermission(false);
		assertEquals("", TelephoneUtils.getIMSI(activity));
		assertEquals(0, TelephoneUtils.getChannelID(activity, "missing"));
		try {
			// GameServer has no context for this path, so the JDK server answers 404 and http_post
			// throws.
			ApiClient.http_post("http://app.example:9448/missing.php", new HashMap<>(), null);
			fail("a 404 reply must throw");
		} catch (IOException expected) {
		}
	}
}
