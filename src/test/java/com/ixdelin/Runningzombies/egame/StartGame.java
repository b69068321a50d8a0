/*
 * Runs the app as a device would: it asks PackageManager for the launch intent, builds that
 * activity, and prints every log line as it is written, so what the game is told shows on the
 * console. It then prints the two activity flags set by the server's answer, without asserting
 * anything.
 */
package com.ixdelin.Runningzombies.egame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start. Android is Robolectric here: this launches the manifest's launcher activity as the
 * host would, with the game-server stand-in answering the app's hosts, and prints what the game is
 * told. Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GameServer server = new GameServer();
		// Comes before the activity is built, since launch already queries the server.
		server.useAsProxy();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		UnityPlayerActivity activity = (UnityPlayerActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Polls up to 50 times at 100 ms each; after that, the flags print as they stand.
		for (int i = 0; i < 50 && activity.GameInSideAct() == 0; i++)
			Thread.sleep(100);
		System.out.println("GameAct=" + activity.GameAct() + " GameInSideAct=" + activity.GameInSideAct());
		server.stop();
	}
}
