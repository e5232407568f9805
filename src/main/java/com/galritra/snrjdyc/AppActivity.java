/*
 * Hosts the game in a Cocos2d-x activity and connects it to the purchase SDK. onCreate registers
 * the SDK with an IAPListener and shows a wait dialog, which the listener dismisses when a
 * billing, query or unsubscribe result arrives. Native code calls the static jifei with an item
 * index. That index is stored in payPoint and mapped to a paycode in shop1SMS, and the listener
 * later reads payPoint to pick which native result callback to fire. showExit opens a confirm-exit
 * dialog on a separate looper thread, and isShownExit keeps it to one dialog at a time.
 */
package com.galritra.snrjdyc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{

	private static final String APPID = "YOUR_APP_ID";// 确定数值这个是你申请计费点自己的ID

	private static final String APPKEY = "YOUR_APP_KEY";

	public IAPListener mListener;

	private ProgressDialog mProgressDialog;

	public static Purchase purchase;
	/**
	 * Set in onCreate, and the static entry points and IAPListener all reach the activity through
	 * it, so calling jifei before onCreate throws a NullPointerException.
	 */
	public static AppActivity instance;
	public static native void cg();//成功
	public static native void sb();//失败
	public static native void sb1();//首个计费点购买失败
	public static native void cg1();//首个计费点购买成功
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		// A failure in setAppInfo is only logged and init is still attempted, while a failure in
		// init returns early so the wait dialog is never shown.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.init(instance, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// dismissProgressDialog is called from the listener's billing, query and unsubscribe
		// callbacks, which is what closes this dialog.
		showProgressDialog();
	}

	/**
	 * Builds the dialog once and reuses it, and the isShowing check keeps repeated calls from
	 * showing it a second time.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(instance);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    public static boolean yinyue()
    {
    	return true;
    }
    /**
     * Index of the last item ordered; IAPListener uses 0 to choose the first-item native
     * callbacks.
     */
    int payPoint;
    /**
     * Entry point for native code, forwarding to the instance because the paycode table and
     * listener are instance state.
     */
    public static void jifei(int id)
    {
    	instance.jifei1(id);
    }
    String[] shop1SMS = {
			// SMS
			"YOUR_PAYCODE_01",// 1
			"YOUR_PAYCODE_02",// 2
			"YOUR_PAYCODE_03",// 3
			"YOUR_PAYCODE_04",// 4
			"YOUR_PAYCODE_05",// 5
			"YOUR_PAYCODE_06",// 6
			"YOUR_PAYCODE_07",// 7
			"YOUR_PAYCODE_08",// 8
	};
    /**
     * payPoint is set before the lookup. For example, jifei(2) orders shop1SMS[2], the third
     * paycode. An id outside 0..7 throws ArrayIndexOutOfBoundsException inside the try, which is
     * caught and printed, so no order is placed while payPoint still holds that id.
     */
    public void jifei1(int id)
	{
    	payPoint = id;
    	 try {
 			purchase.order(instance, shop1SMS[payPoint], instance.mListener);
         } catch (Exception e) {
         	e.printStackTrace();
         }
    }

	public final static int ACTION_UMENG_SHOW_FEEDBACK = 1;

	public final static int ACTION_UMENG_SHARE_WITH_PICTURE = 2;

	public final static int ACTION_UMENG_REPORT_GAME_ENTER = 3;

	public final static int ACTION_UMENG_REPORT_GAIN_SCORE = 4;

	public final static int ACTION_UMNEG_REPORT_GAIN_MONEY = 5;

	public final static int ACTION_UMENG_REPORT_USE_CTRZ = 6;

	public final static int ACTION_UMENG_REPORT_USE_FLAG = 7;

	public final static int ACTION_UMENG_REPORT_USE_LUCKSTART = 8;

	public final static int ACTION_UMENG_REPORT_USE_DOUBLEMONEY = 9;

	public final static int ACTION_UMENG_REPORT_USE_LOVEHEART = 10;

	public final static int ACTION_UMENG_REPORT_SPEND_MONEY = 11;

	public final static int ENDLESS_MODE = 2;

	public final static int CRAZY_MODE = 3;

	public final static int GAGETASK_MODE = 1;

	public static void UMengDoAction(int action, int mode, int score, int money) {
		switch (action) {
		
		default:
			break;
		}
	}

	public final static int ACTION_KTPLAY_SHOW_RANK_DIALOG = 101;

	public final static int ACTION_KTPLAY_SHOW_COMM_VIEW = 102;

	public final static int ACTION_KTPLAY_UPDATE_DATA = 103;

	public static void KTPlayDoAction(int action, int mode, int score, int money) {
		switch (action) {
		
		default:
			break;
		}
	}
	
	public final static int ACTION_CM_SHARE_WITH_PICTURE = 1001;

	public static void CMDoAction(int action) {
		switch (action) {

		default:
			break;
		}

	}

	/**
	 * Each call replaces handler and starts a new thread with its own looper, so the dialog and
	 * its button callbacks run on that thread rather than the UI thread.
	 */
	public static void showExit() {
		handler = null;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Read before showExit1 can set the flag. If a dialog was already open,
						// showExit1 does nothing and this thread's looper is quit at once;
						// otherwise the looper keeps running until the cancel button quits it.
						boolean shown = isShownExit;
						showExit1();
						if (shown) {
							Looper.myLooper().quitSafely();
						}
					}
				};
				handler.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}
	
	public static void showExit1() {
		if (!isShownExit) {

			AlertDialog.Builder builder = new AlertDialog.Builder(instance);

			builder.setTitle(instance.getString(R.string.app_name));
			builder.setMessage(R.string.exit_string);
			builder.setIcon(R.drawable.icon);
			// Not cancelable, so the two buttons are the only way to close it, and they are what
			// reset isShownExit.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.exit_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case AlertDialog.BUTTON_POSITIVE:

								System.exit(0);
								// destroy the process
								android.os.Process
										.killProcess(android.os.Process.myPid());
								isShownExit = false;
								break;
							}
						}
					});

			builder.setNegativeButton(R.string.exit_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							isShownExit = false;
							// This listener runs on the showExit thread, so this ends that
							// thread's loop.
							Looper.myLooper().quitSafely();
						}
					});

			builder.create().show();
			// Set after show, so a later showExit while this dialog is open is ignored.
			isShownExit = true;
		}
	}

	static boolean isShownExit = false;

	static Handler handler;

}
