/*
 * Receives the purchase SDK's results for AppActivity. onInitFinish posts INIT_FINISH to the
 * IAPHandler and prints the SDK's reason text. onBillingFinish sorts the result into success or
 * failure and calls one of the activity's native callbacks, using the first-item pair when
 * payPoint is 0. Query and unsubscribe results are only printed. The billing, query and
 * unsubscribe callbacks each end by dismissing the activity's wait dialog.
 */
package com.galritra.snrjdyc;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	private AppActivity context;

	private IAPHandler iapHandler;

	/**
	 * The cast means the context passed in must be an AppActivity, or construction throws
	 * ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (AppActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {

		Log.d(TAG, "Init finish, status code = " + code);
		iapHandler.obtainMessage(IAPHandler.INIT_FINISH).sendToTarget();

		String result = Purchase.getReason(code);

		System.out.println("resultresultresultresult =" + result);

	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		
		
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "订购结果：订购成功";
		
		iapHandler.obtainMessage(10001);
		// Codes 102, 104 and 1001 count as success. Any other code is a failure, and the message
		// is replaced with the SDK's reason text for that code.
		if (code == 102 || code == 104 || code == 1001) {
			// Each order field is appended only when present and non-blank; for example, an
			// OrderId of X1 adds ",OrderID ： X1".
			if (orderInfo != null) {
				String LeftDay = (String) orderInfo.get("LeftDay");

				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + LeftDay;
				}

				String OrderId = (String) orderInfo.get("OrderId");

				if (OrderId != null && OrderId.trim().length() != 0) {
					result += ",OrderID ： " + OrderId;
				}
				String paycode = (String) orderInfo.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}

				String tradeID = (String) orderInfo.get("TradeID");

				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				String ordertype = (String) orderInfo.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
			}
			// payPoint is whatever jifei1 last stored, so the result is matched to the most recent
			// order rather than to the Paycode in orderInfo.
			if (AppActivity.instance.payPoint == 0) {
				AppActivity.cg1();
			} else {
				AppActivity.cg();
			}
		} else {
			if (AppActivity.instance.payPoint == 0) {
				AppActivity.sb1();
			} else {
				AppActivity.sb();
			}
			result = "订购结果：" + Purchase.getReason(code);
		}

		// Runs on both outcomes, so the wait dialog closes whether the order succeeded or failed.
		context.dismissProgressDialog();
		

		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);

		String result = "查询成功,该商品已购买";
		// Only code 101 is read as already purchased; in that case LeftDay, OrderId and Paycode
		// are appended when non-blank.
		if (code != 101) {
			
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			String LeftDay = (String) orderInfo.get("LeftDay");

			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String OrderId = (String) orderInfo.get("OrderId");

			if (OrderId != null && OrderId.trim().length() != 0) {
				result += ",OrderID ： " + OrderId;
			}
			String paycode = (String) orderInfo.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}

		}
		System.out.println(result);
		context.dismissProgressDialog();

	}

	@Override
	public void onUnsubscribeFinish(int code) {

		// The reason text is printed for every code, with no success branch.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
