package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentPaymentTest {
	@Rule
	public final ExternalResource gateway = App.gatewayRule();
	private Activity main;

	/**
	 * Runs one command and returns the text of the last SMS, after checking that the SMS went to
	 * the chosen gateway number.
	 */
	private String sms(int button, String... rows) {
		App.request(main, button, rows);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("9222222222", sent.getDestinationAddress());
		return sent.getText();
	}

	/**
	 * Runs one command and returns the texts of the dialog still showing once the request ends,
	 * which holds the gateway's reply.
	 */
	private String reply(int button, String... rows) {
		App.request(main, button, rows);
		return App.texts(App.dialog());
	}

	@Test
	public void smsModeTextsEachCommandToTheChosenGatewayNumber() throws Exception {
		// The chosen number is the second one in the stored list, so the check in sms shows that
		// the choice is used rather than the first entry.
		App.prefs().edit().putString("all_gatewaynumbers", "9111111111,9222222222")
				.putString("gatewaynumber", "9222222222").commit();
		main = App.launchAs(1, "", "1234");
		// The number field keeps at most 10 digits.
		assertEquals("ST9811111111A100", sms(R.id.imagepaytransfer, "98111111119", "100"));
		assertEquals("SF9811111111A50", sms(R.id.imagepayrevert, "9811111111", "50"));
		assertEquals("DL 9811111111", sms(R.id.imagedownbal, "9811111111"));
		// The space in the name is sent as an underscore.
		assertEquals("SC New_Shop,9844444444", sms(R.id.imageusercreate, "New Shop", "9844444444"));
		assertEquals("rpin 9811111111 1234", sms(R.id.imageresetpin, "9811111111", "1234"));
	}

	@Test
	public void gprsModeShowsTheGatewaysRepliesAndChangesItsState() throws Exception {
		main = App.launchAs(2, "9876543210", "1234");
		assertTrue(App.request(main, R.id.imagepaytransfer, "9811111111", "100").contains("TFR 9811111111 100 ****"));
		assertTrue(App.texts(App.dialog()).contains("Payment transferred: 100 from Ravi Distributor to Asha Store."));
		assertTrue(reply(R.id.imagedownbal, "9811111111").contains("\n------------------------\n580"));
		assertTrue(reply(R.id.imagepayrevert, "9811111111", "50").contains("Payment reverted"));
		// The revert of 50 takes the balance seen after the transfer from 580 down to 530.
		assertTrue(reply(R.id.imagedownbal, "9811111111").contains("530"));
		assertTrue(reply(R.id.imageusercreate, "New Shop", "9844444444").contains("User New Shop (9844444444) created."));
		assertTrue(reply(R.id.imagedownbal, "9844444444").contains("New Shop"));
		assertTrue(reply(R.id.imageresetpin, "9844444444", "1234").contains("New PIN"));

		// The amount is far above the balance, so the gateway refuses it.
		assertTrue(reply(R.id.imagepaytransfer, "9822222222", "99999999").contains("Low balance"));
		assertTrue(reply(R.id.imagedownbal, "9833333333").contains("is not in your downline"));
		assertTrue(reply(R.id.imageresetpin, "9811111111", "9999").contains("Invalid PIN."));
	}
}
