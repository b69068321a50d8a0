// Stand-in for the analytics SDK: it sends nothing and logs each level event under the tag "Umengs".
package com.gugame.gusdk;

import android.util.Log;

public class Umengs {
	// type 1 start, 2 finish, 3 fail
	public static void UmengLevel(int type, String level) {
		Log.i("Umengs", "UmengLevel " + type + " " + level);
	}
}
