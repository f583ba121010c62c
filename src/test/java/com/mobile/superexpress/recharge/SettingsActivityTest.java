/*
 * Checks the settings screen opened from MainActivity's menu. It covers how the screen summarizes
 * the stored password, user id and gateway numbers, and that the stored and changed values are
 * mirrored into the static request fields of Apputils. The open helper seeds every preference the
 * screen reads before launching. Its cast assumes the launch past the splash lands on
 * MainActivity.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private SettingsActivity open(int mode) throws Exception {
		App.prefs().edit().putInt("modevalue", mode).putString("password", "1234").putString("userid", "9876543210")
				.putString("all_gatewaynumbers", "9111111111,9222222222").putString("gatewaynumber", "9222222222")
				.commit();
		MainActivity main = (MainActivity) App.launchPastSplash();
		shadowOf(main).clickMenuItem(MainActivity.MENU_SETTINGS);
		return (SettingsActivity) App.next();
	}

	@Test
	public void showsTheSettingsAndKeepsTheRequestValuesInStep() throws Exception {
		SettingsActivity settings = open(1);
		// The password summary shows one asterisk per character: four for 1234 here, five for
		// 98765 after the change below.
		assertEquals("****", settings.findPreference("password").getSummary());
		assertEquals("9876543210", settings.findPreference("userid").getSummary());
		// The list entries come from the comma-separated all_gatewaynumbers, two numbers in stored
		// order. The stored gatewaynumber and password are already copied into Apputils when the
		// screen opens.
		ListPreference gateway = (ListPreference) settings.findPreference("gatewaynumber");
		assertEquals(2, gateway.getEntries().length);
		assertEquals("9111111111", gateway.getEntryValues()[0]);
		assertTrue(gateway.isEnabled());
		assertEquals("9222222222", Apputils.RECHARGE_REQUEST_MOBILENO);
		assertEquals("1234", Apputils.RECHARGE_REQUEST_PIN);

		gateway.setValue("9111111111");
		((EditTextPreference) settings.findPreference("password")).setText("98765");
		// The changed values may not reach Apputils at once, so the test waits on the PIN, the
		// later of the two changes, before reading both fields.
		App.await(() -> "98765".equals(Apputils.RECHARGE_REQUEST_PIN));
		assertEquals("9111111111", Apputils.RECHARGE_REQUEST_MOBILENO);
		assertEquals("98765", Apputils.RECHARGE_REQUEST_PIN);
		assertEquals("*****", settings.findPreference("password").getSummary());

		settings.onBackPressed();
		assertEquals(MainActivity.class, App.next().getClass());
	}

	@Test
	public void gatewayListIsDisabledInGprsModeAndFallsBackWithoutEntries() throws Exception {
		App.prefs().edit().putString("userid", "").commit();
		// With modevalue 2 the gateway list is disabled.
		assertEquals(false, open(2).findPreference("gatewaynumber").isEnabled());
		// An empty all_gatewaynumbers leaves the list with no entries. The request number then
		// falls back to Apputils.SERVER_MOBILENO.
		App.prefs().edit().putInt("modevalue", 1).putString("all_gatewaynumbers", "").commit();
		MainActivity main = (MainActivity) App.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
		shadowOf(main).clickMenuItem(MainActivity.MENU_SETTINGS);
		ListPreference gateway = (ListPreference) ((SettingsActivity) App.next()).findPreference("gatewaynumber");
		assertEquals(0, gateway.getEntries().length);
		assertEquals(Apputils.SERVER_MOBILENO, Apputils.RECHARGE_REQUEST_MOBILENO);
	}
}
