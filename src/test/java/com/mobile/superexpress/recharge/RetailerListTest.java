package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableRow;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RetailerListTest {
	private HttpServer gateway;

	@After
	public void stopGateway() {
		gateway.stop(0);
	}

	/**
	 * The dialog showing before the click is kept, so the wait ends only when a new dialog appears
	 * and not on one left open from an earlier step.
	 */
	private ListView openList(Activity main) {
		Dialog before = App.dialog();
		main.findViewById(R.id.imagechildlist).performClick();
		return (ListView) App.nextDialog(before).findViewById(R.id.ListView01);
	}

	@Test
	public void pickingARetailerOpensItsCommandWithTheNumberFilledIn() throws Exception {
		gateway = App.gateway();
		ListView retailers = openList(App.launchAs(2, "9876543210", "1234"));
		assertEquals(2, retailers.getAdapter().getCount());
		retailers.performItemClick(null, 0, 0);
		Dialog submenu = App.dialog();
		assertTrue(App.texts(submenu).contains("Retailer List"));
		GridView items = (GridView) submenu.findViewById(R.id.gridView1submenu);
		assertEquals(3, items.getAdapter().getCount());
		items.performItemClick(null, 0, 0);
		Dialog transfer = App.dialog();
		assertTrue(App.texts(transfer).contains("Payment Transfer"));
		TableRow row = (TableRow) transfer.findViewById(R.id.tableRow1);
		assertEquals("9811111111", ((EditText) row.getChildAt(0)).getText().toString());
	}

	@Test
	public void otherModesNoRetailersAndShortNumbersAreRefused() throws Exception {
		Path data = Files.createTempFile("gateway", ".txt");
		// Three Retailer lines end in the distributor's number 9876543210: one with the five-digit
		// number 98123, one for Kiran, and one for Asha, whose name begins with a space.
		Files.writeString(data, "account|9876543210|Ravi|1234|Distributor|100|\naccount|98123|Short|1|Retailer|0|9876543210\n"
				+ "account|9822222222|Kiran|2222|Retailer|0|9876543210\naccount|9833333333| Asha|3333|Retailer|0|9876543210\n");
		gateway = GatewayServer.start(data);
		openList(App.launchAs(1, "9876543210", "1234"));
		assertTrue(App.texts(App.dialog()).contains("This function only available in GPRS Mode."));

		// No line ends in Kiran's number, so Kiran has no retailers.
		openList(App.launchAs(2, "9822222222", "2222"));
		assertTrue(App.texts(App.dialog()).contains("Data Not Available."));

		ListView retailers = openList(App.launchAs(2, "9876543210", "1234"));
		retailers.performItemClick(null, 0, 0);
		// 98123 has five digits, not ten, so the first retailer is refused with a toast.
		assertEquals("Invalid Mobile No.", ShadowToast.getTextOfLatestToast());
		// A name with a leading space keeps its number whole.
		retailers.performItemClick(null, 2, 0);
		((GridView) App.dialog().findViewById(R.id.gridView1submenu)).performItemClick(null, 0, 0);
		TableRow row = (TableRow) App.dialog().findViewById(R.id.tableRow1);
		assertEquals("9833333333", ((EditText) row.getChildAt(0)).getText().toString());
	}
}
