/*
 * Runs on the activity's main looper and, for a message whose what equals INIT_FINISH, dismisses
 * the activity's progress dialog; other messages are ignored.
 */
package com.galritra.snrjdyc;

import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private AppActivity context;

	public IAPHandler(AppActivity context) {
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			context.dismissProgressDialog();
		}
	}
}
