// Stand-in for the operator billing SDK (no billing service here): init reports back, every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Purchase {
	static final int INIT_OK = 100;
	static final int NOT_PAID = 401;

	private static final Purchase INSTANCE = new Purchase();
	private final Handler main = new Handler(Looper.getMainLooper());
	private String appId;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	/**
	 * appKey is ignored in this stub; the SDK uses it with appId to identify the app.
	 */
	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		// Always reports 100 on the next main-loop turn, where the SDK reports the result of its
		// actual initialisation.
		main.post(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		Log.i("Purchase", "order " + paycode + " for " + appId + ": no billing service");
		// Every order answers 401 with null order info here, where the SDK reports the outcome of
		// actual billing.
		main.post(() -> listener.onBillingFinish(NOT_PAID, null));
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成";
		case NOT_PAID:
			return "未付费：没有计费服务";
		default:
			return "未知结果 " + code;
		}
	}
}
