/*
 * Drives the mode-selection screen under Robolectric. Each test clears or seeds the stored
 * preferences and brings up SelectMode. It then either clicks a radio button and the next button
 * or lets a stored mode act, and checks two things: which activity App.next() returns and what
 * integer sits under modevalue.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectModeTest {
	private Activity choose(int radio) throws Exception {
		// Preferences are cleared on every call because one test calls choose three times in a
		// row. A modevalue left from the previous choice would make SelectMode route on its own at
		// start, as storedModeRoutesOnResumeAndBackLeaves shows, and the clicks would miss.
		App.prefs().edit().clear().commit();
		Activity selectMode = App.launchPastSplash();
		selectMode.findViewById(radio).performClick();
		selectMode.findViewById(R.id.btn_next).performClick();
		return selectMode;
	}

	@Test
	public void eachChoiceOpensItsScreenAndStoresTheMode() throws Exception {
		// The mapping pinned here: SMS stores 1 and opens MainActivity, GPRS stores 2 and opens
		// LoginActivity, GTALK stores 3 and opens MainActivity.
		choose(R.id.radioButtonSMS);
		assertEquals(MainActivity.class, App.next().getClass());
		assertEquals(1, App.prefs().getInt("modevalue", 0));
		choose(R.id.radioButtonGPRS);
		assertEquals(LoginActivity.class, App.next().getClass());
		assertEquals(2, App.prefs().getInt("modevalue", 0));
		choose(R.id.radioButtonGTALK);
		assertEquals(MainActivity.class, App.next().getClass());
		assertEquals(3, App.prefs().getInt("modevalue", 0));
	}

	@Test
	public void networkModesWithoutANetworkSayNoConnection() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as offline. Both network modes must then show the alert,
		// keep SelectMode open and store nothing, so modevalue reads the default 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int radio : new int[] { R.id.radioButtonGPRS, R.id.radioButtonGTALK }) {
			Activity selectMode = choose(radio);
			assertEquals("Intenet connection is not available.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals(false, selectMode.isFinishing());
			assertEquals(0, App.prefs().getInt("modevalue", 0));
		}
	}

	@Test
	public void storedModeRoutesOnResumeAndBackLeaves() throws Exception {
		// Mode 2 stored before SelectMode starts makes it forward to LoginActivity and finish
		// without any click.
		App.prefs().edit().putInt("modevalue", 2).commit();
		Activity selectMode = App.start(new android.content.Intent(RuntimeEnvironment.getApplication(), SelectMode.class));
		assertEquals(LoginActivity.class, App.next().getClass());
		assertTrue(selectMode.isFinishing());

		App.prefs().edit().clear().commit();
		selectMode = App.launchPastSplash();
		// With nothing stored, SelectMode stays up, and back then finishes it.
		selectMode.onBackPressed();
		assertTrue(selectMode.isFinishing());
	}
}
