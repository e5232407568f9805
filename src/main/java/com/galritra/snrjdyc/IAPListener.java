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
	public void onBillingFinish(int code, HashMap arg1) {
		
		
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "订购结果：订购成功";
		
		iapHandler.obtainMessage(10001);
		if (code == 102 || code == 104 || code == 1001) {
			if (arg1 != null) {
				String LeftDay = (String) arg1.get("LeftDay");

				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + LeftDay;
				}

				String OrderId = (String) arg1.get("OrderId");

				if (OrderId != null && OrderId.trim().length() != 0) {
					result += ",OrderID ： " + OrderId;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}

				String tradeID = (String) arg1.get("TradeID");

				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					result += ",ORDERTYPE:" + ordertype;
				}
			}
			if (AppActivity.instance.ide == 0) {
				AppActivity.cg1();
			} else {
				AppActivity.cg();
			}
		} else {
			if (AppActivity.instance.ide == 0) {
				AppActivity.sb1();
			} else {
				AppActivity.sb();
			}
			result = "订购结果：" + Purchase.getReason(code);
		}

		context.dismissProgressDialog();
		

		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);

		String result = "查询成功,该商品已购买";
		if (code != 101) {
			
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			String LeftDay = (String) arg1.get("LeftDay");

			if (LeftDay != null && LeftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + LeftDay;
			}
			String OrderId = (String) arg1.get("OrderId");

			if (OrderId != null && OrderId.trim().length() != 0) {
				result += ",OrderID ： " + OrderId;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}

		}
		System.out.println(result);
		context.dismissProgressDialog();

	}

	@Override
	public void onUnsubscribeFinish(int code) {

		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
