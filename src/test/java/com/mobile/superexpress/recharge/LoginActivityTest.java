/*
 * Takes the login screen through its field checks, a wrong PIN, and a successful GPRS login with
 * what that login stores. It then covers the remembered login on later launches, going back to
 * mode selection, and the forgot-password SMS.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public final ExternalResource gateway = App.gatewayRule();

	/**
	 * Fills both fields, clicks login, and waits for one more toast than before, so each call
	 * reads its own message rather than an older one.
	 */
	private String login(Activity login, String mobile, String pin) {
		((EditText) login.findViewById(R.id.et_un)).setText(mobile);
		((EditText) login.findViewById(R.id.et_pw)).setText(pin);
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.btn_login).performClick();
		App.await(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void logsInRemembersAndGoesBack() throws Exception {
		Activity login = App.launchAs(2, "", "");
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("Mobile Number field is blank.", login(login, "", "1234"));
		// A nine-digit number gets the same message as an empty field.
		assertEquals("Mobile Number field is blank.", login(login, "987654321", "1234"));
		assertEquals("Password field is blank.", login(login, "9876543210", ""));
		assertEquals("Sorry!! Incorrect Mobile Number or Password.", login(login, "9876543210", "9999"));
		assertEquals(false, login.isFinishing());

		// A good login's message contains "True" and leads on to the main screen.
		assertTrue(login(login, "9876543210", "1234").contains("True"));
		assertEquals(MainActivity.class, App.next().getClass());
		assertEquals("Distributor", App.prefs().getString("usergprs_type_pref", ""));
		assertEquals("1234", App.prefs().getString("password", ""));
		assertEquals(2, App.prefs().getInt("modevalue", 0));

		// Remembered: the splash skips the login, and the login screen logs in by itself.
		assertEquals(MainActivity.class, App.launchPastSplash().getClass());
		App.start(new android.content.Intent(login, LoginActivity.class));
		assertEquals(MainActivity.class, App.next().getClass());

		// Clearing only the stored user id is enough to bring the login screen back.
		App.prefs().edit().putString("userid", "").commit();
		Activity again = App.launchPastSplash();
		again.onBackPressed();
		// Going back from the login screen sets the stored mode to 0 and opens mode selection.
		assertEquals(0, App.prefs().getInt("modevalue", -1));
		assertEquals(SelectMode.class, App.next().getClass());
	}

	@Test
	public void forgotPasswordSendsAnSmsToTheGateway() throws Exception {
		Activity login = App.launchAs(2, "", "");
		login(login, "9876543210", "9999");
		login.findViewById(R.id.textfgtpass).performClick();
		Dialog confirm = App.dialog();
		assertTrue(App.texts(confirm).contains("Forgot Password ?"));
		App.click(confirm, R.id.BTN_OK1);
		// The request goes by SMS to the fixed server number, with the text "frgtpin".
		assertEquals(Apputils.SERVER_MOBILENO, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("frgtpin", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
