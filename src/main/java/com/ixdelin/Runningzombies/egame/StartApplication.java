/*
 * onCreate runs before any activity, so abc is set once per process before the game's activity can
 * read it.
 */
package com.ixdelin.Runningzombies.egame;

import android.app.Application;

/**
 * The application: reads the characters that UnityPlayerActivity.Addcharacters sends to the game.
 */
public class StartApplication extends Application {

	public static String abc;

	@Override
	public void onCreate() {
		super.onCreate();
		abc = UnityPlayerActivity.readAssetsTxt(this, "abc");
	}
}
