/*
 * Robolectric tests for AppActivity's billing and exit prompt, run against the stub billing SDK,
 * whose answers are posted to the main looper and arrive only when a test idles it. A shadow
 * records calls to four static AppActivity methods, and both System streams are captured so
 * printed results can be searched. Billing tests re-show the progress dialog before each step and
 * check that the step dismissed it.
 */
package com.galritra.snrjdyc;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.ShadowAppActivity.class)
public class AppActivityTest {
	/** Watches the calls into the game's native half. */
	@Implements(AppActivity.class)
	public static class ShadowAppActivity extends ShadowActivity {
		/**
		 * Static because the shadow methods are static, so it outlives each test; capture clears
		 * it first.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void cg() { calls.add("cg"); }

		@Implementation
		protected static void sb() { calls.add("sb"); }

		@Implementation
		protected static void cg1() { calls.add("cg1"); }

		@Implementation
		protected static void sb1() { calls.add("sb1"); }
	}

	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out, stderr = System.err;
	AppActivity activity;
	Dialog progress;

	@Before
	public void capture() {
		ShadowAppActivity.calls.clear();
		// Both streams go into one autoflushing buffer, so printed results and printed stack
		// traces can be searched in the order they appeared.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	void launch() {
		// setup takes the activity through its start-up lifecycle; the latest dialog at that point
		// is kept as the progress dialog.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		progress = ShadowDialog.getLatestDialog();
	}

	static void idle() {
		// Runs every task queued on the main looper, which is how the stub's posted init and
		// billing answers get delivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static HashMap<String, String> order(String... pairs) {
		HashMap<String, String> map = new HashMap<>();
		// Arguments are read as key then value, so order("a","1","b","2") gives {a=1, b=2}; an odd
		// count throws at pairs[i + 1].
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void startShowsProgressUntilBillingInitAnswers() {
		// Only create runs, so the stub's init answer is still queued and the dialog must keep
		// showing until idle delivers it.
		Robolectric.buildActivity(AppActivity.class).create();
		progress = ShadowDialog.getLatestDialog();
		assertNotNull(AppActivity.instance);
		assertTrue(progress.isShowing());
		idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void buyingAnItemTellsTheGameUnpaidOrPaid() {
		launch();
		for (int id : new int[] {0, 3}) {
			// Re-showing the dialog before each order lets the next assertion tell that this
			// order's answer dismissed it.
			progress.show();
			AppActivity.jifei(id);
			idle();
			assertFalse(progress.isShowing());
			// The stub answers every order with 401, so a paid answer (code 102 with order info)
			// is fed to the listener by hand.
			activity.mListener.onBillingFinish(102, order("OrderId", "order-" + id, "Paycode", "paid-" + id));
		}
		assertEquals(asList("sb1", "cg1", "sb", "cg"), ShadowAppActivity.calls);
		String logs = ShadowLog.getLogsForTag("Purchase").toString();
		assertTrue(logs, logs.contains("YOUR_PAYCODE_01") && logs.contains("YOUR_PAYCODE_04"));
		assertTrue(out.toString().contains("订购结果：" + Purchase.getReason(401)));
		assertTrue(out.toString().contains("订购结果：订购成功,OrderID ： order-3,Paycode:paid-3"));

		// Id 8 must add no game call and must leave an ArrayIndexOutOfBoundsException in the
		// captured output.
		AppActivity.jifei(8);
		idle();
		assertEquals(4, ShadowAppActivity.calls.size());
		assertTrue(out.toString().contains("ArrayIndexOutOfBoundsException"));
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() {
		launch();
		progress.show();
		activity.mListener.onQueryFinish(101, order("LeftDay", "3", "OrderId", "order-1", "Paycode", "paid-1"));
		assertFalse(progress.isShowing());
		progress.show();
		activity.mListener.onQueryFinish(401, null);
		assertFalse(progress.isShowing());
		progress.show();
		activity.mListener.onUnsubscribeFinish(402);
		assertFalse(progress.isShowing());
		// Checking endsWith, with a newline after each line, tests both the text and the order of
		// the three printed results.
		assertTrue(out.toString().endsWith("查询成功,该商品已购买,剩余时间 ： 3,OrderID ： order-1,Paycode:paid-1\n"
				+ "查询结果：" + Purchase.getReason(401) + "\n"
				+ "退订结果：" + Purchase.getReason(402) + "\n"));
	}

	/** Calls showExit and waits until its thread has handled the call or ended; gives that thread's handler. */
	static Handler showExit() throws InterruptedException {
		AppActivity.showExit();
		Handler handler;
		long deadline = System.currentTimeMillis() + 10000;
		// Keeps polling while the handler is unset, or while its thread lives and is either busy
		// or still has queued work; a thread that has ended also stops the wait.
		while ((handler = AppActivity.handler) == null || handler.getLooper().getThread().isAlive()
				&& (handler.getLooper().getThread().getState() != Thread.State.WAITING
						|| !handler.getLooper().getQueue().isIdle())) {
			assertTrue("showExit's thread did not answer", System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
		return handler;
	}

	@Test
	public void exitPromptShowsOnceAndCancelDismissesIt() throws InterruptedException {
		launch();
		Handler thread = showExit();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(prompt).getTitle());
		assertEquals(activity.getString(R.string.exit_string), shadowOf(prompt).getMessage());
		// A second call while the prompt shows must not build another dialog.
		showExit();
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

		// The click runs on the prompt's own looper thread, and runWithScissors blocks up to 5 s
		// until it has run.
		thread.runWithScissors(() -> prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(), 5000);
		thread.getLooper().getThread().join(5000);
		assertFalse(prompt.isShowing());
		showExit();
		assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
