package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.GatewayServer;

/** Starts the app as Android does and reads what its screens and dialogs show. */
final class App {
	private App() {
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the gateway stand-in with its own data file. */
	static HttpServer gateway() throws Exception {
		return GatewayServer.start(Paths.get("stubs/gateway-data.txt"));
	}

	/** Runs the gateway stand-in around each test. */
	static ExternalResource gatewayRule() {
		return new ExternalResource() {
			private HttpServer server;

			@Override
			protected void before() throws Exception {
				server = gateway();
			}

			@Override
			protected void after() {
				server.stop(0);
			}
		};
	}

	/** Stores the mode and a remembered login, then starts the app past the splash. */
	static Activity launchAs(int mode, String user, String pin) throws Exception {
		prefs().edit().putInt("modevalue", mode).putString("userid", user).putString("password", pin).commit();
		return launchPastSplash();
	}

	/** Starts the launcher activity that the manifest names. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Launches the app and ends the splash with a touch, as a user may; gives the next screen. */
	static Activity launchPastSplash() throws Exception {
		Activity splash = launch();
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return next();
	}

	static Activity start(Intent intent) throws Exception {
		// Android refuses HTTP on the main thread; the JVM's sockets don't, so each launch sets that rule where
		// every HTTP request asks for its proxy.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (uri.getScheme().startsWith("http") && Looper.getMainLooper().isCurrentThread()) {
					throw new NetworkOnMainThreadException();
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the activity that the app started next, and starts it. */
	static Activity next() throws Exception {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return start(started[0]);
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a new dialog to show, and gives it. */
	static Dialog nextDialog(Dialog before) {
		await(() -> dialog() != before && dialog().isShowing());
		return dialog();
	}

	/**
	 * Clicks a screen's button, fills the rows of the form it opens (where it opens one), confirms,
	 * and waits for the request to end; gives what the confirm dialog showed.
	 */
	static String request(Activity screen, int button, String... rows) {
		screen.findViewById(button).performClick();
		Dialog dialog = dialog();
		if (dialog.findViewById(R.id.BTN_OK) != null) {
			int[] ids = { R.id.tableRow1, R.id.tableRow2 };
			for (int i = 0; i < rows.length; i++) {
				((EditText) ((TableRow) dialog.findViewById(ids[i])).getChildAt(0)).setText(rows[i]);
			}
			click(dialog, R.id.BTN_OK);
			dialog = dialog();
		}
		String confirm = texts(dialog);
		click(dialog, R.id.BTN_OK1);
		Dialog progress = dialog();
		await(() -> !progress.isShowing());
		return confirm;
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/** The texts that a view and its children show, one a line. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	static String texts(Dialog dialog) {
		return texts(dialog.getWindow().getDecorView());
	}

	static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
