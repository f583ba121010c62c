/*
 * Tests how the splash screen waits and then picks the next screen from stored preferences.
 * routeFor writes mode, user id, PIN and the remember flag, launches through the splash and
 * returns the class of the screen reached. The last test checks that a splash which is left or
 * recreated starts no extra screen.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private Class<?> routeFor(int mode, String user, String pin, boolean remember) throws Exception {
		App.prefs().edit().putInt("modevalue", mode).putString("userid", user).putString("password", pin)
				.putBoolean("rememberme", remember).commit();
		return App.launchPastSplash().getClass();
	}

	@Test
	public void waitsThenOpensSelectModeOnAFreshInstall() throws Exception {
		long started = System.currentTimeMillis();
		App.launch();
		assertEquals(SelectMode.class, App.next().getClass());
		// The delay is wall-clock time: at least 3000 ms must pass between launch and the next
		// screen.
		assertEquals(true, System.currentTimeMillis() - started >= 3000);
	}

	@Test
	public void routesEachStoredMode() throws Exception {
		// Modes 1 and 3 go to MainActivity whatever user id and PIN are stored.
		assertEquals(MainActivity.class, routeFor(1, "", "", true));
		assertEquals(MainActivity.class, routeFor(3, "", "", true));
		// In mode 2 only the full set reaches MainActivity: the ten-digit id 9876543210, PIN 1234
		// and remember set. A nine-digit id, an empty PIN or remember cleared each send it to
		// LoginActivity. An unknown mode such as 7 falls back to SelectMode.
		assertEquals(MainActivity.class, routeFor(2, "9876543210", "1234", true));
		assertEquals(LoginActivity.class, routeFor(2, "987654321", "1234", true));
		assertEquals(LoginActivity.class, routeFor(2, "9876543210", "", true));
		assertEquals(LoginActivity.class, routeFor(2, "9876543210", "1234", false));
		assertEquals(SelectMode.class, routeFor(7, "", "", true));
	}

	@Test
	public void aSplashLeftOrTurnedOpensNoScreenOfItsOwn() throws Exception {
		// The first splash is left with back and fully destroyed, and the second is recreated as
		// on a configuration change. Only one SelectMode start is expected. After a further 500 ms
		// and an idle main looper, no other activity may have been started.
		ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		Robolectric.buildActivity(SplashScreen.class).setup().recreate();
		assertEquals(SelectMode.class, App.next().getClass());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
