// Stand-in for the Unity engine's player view, not the engine: it renders nothing and logs, under
// the tag "UnityPlayer", each call the activity makes and each message the game is sent.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Only logs, unlike Unity, which delivers the message to the named object's method in the
	 * running scene.
	 */
	public static void UnitySendMessage(String object, String method, String payload) {
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + payload);
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged " + config);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}
