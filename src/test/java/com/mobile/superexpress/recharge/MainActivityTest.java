/*
 * Launches in SMS mode and checks the two tabs and the six buttons on the Payment tab. It then
 * switches to the Statement tab to check its buttons and confirms that the Settings item opens the
 * settings screen.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void showsBothTabsAndOpensSettings() throws Exception {
		App.prefs().edit().putInt("modevalue", 1).commit();
		MainActivity main = (MainActivity) App.launchPastSplash();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Payment", bar.getTabAt(0).getText());
		assertEquals("Statement", bar.getTabAt(1).getText());
		String payment = App.texts(main);
		for (String button : new String[] { "Payment Transfer", "Payment Revert", "Downline Balance", "Create User",
				"Reset PIN", "Retailer List" }) {
			assertTrue(button, payment.contains(button));
		}
		bar.selectTab(bar.getTabAt(1));
		// The tab switch puts its fragment in place later, so the test waits until that fragment's
		// text appears.
		App.await(() -> App.texts(main).contains("Topup History"));
		assertTrue(App.texts(main).contains("Daily Statement"));

		// Uses the item id that MainActivity gives the Settings entry.
		shadowOf(main).clickMenuItem(MainActivity.MENU_SETTINGS);
		assertEquals(SettingsActivity.class, App.next().getClass());
	}
}
