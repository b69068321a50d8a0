// Stand-in for the channel SDK's carrier user check callback: resultCode 1 is a verified user.
package com.gugame.gusdk;

public interface UnicomCMCallback {
	void UniCM(int resultCode);
}
