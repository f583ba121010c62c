package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;

import com.actionbarsherlock.app.ActionBar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentStatementTest {
	@Rule
	public final ExternalResource gateway = App.gatewayRule();
	private MainActivity main;

	/**
	 * Tab 0 counts as ready once its transfer button exists, and tab 1 once its daily button
	 * exists. Waiting keeps later clicks from looking for views that are not there yet.
	 */
	private void openTab(int tab) {
		ActionBar bar = main.getSupportActionBar();
		bar.selectTab(bar.getTabAt(tab));
		App.await(() -> main.findViewById(tab == 0 ? R.id.imagepaytransfer : R.id.imagestdaily) != null);
	}

	/** The rows of the list dialog that the request opened, or what the dialog shows. */
	private String statement(int button, String... dates) {
		App.request(main, button, dates);
		ListView list = (ListView) App.dialog().findViewById(R.id.ListViewlasttrns);
		if (list == null) {
			return App.texts(App.dialog());
		}
		ListAdapter rows = list.getAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row ends with "|\n", so rows stay apart even when one row's texts run into the
			// next.
			out.append(App.texts(rows.getView(i, null, list))).append("|\n");
		}
		return out.toString();
	}

	@Test
	public void eachStatementShowsItsListFromTheServer() throws Exception {
		main = (MainActivity) App.launchAs(2, "9876543210", "1234");
		openTab(1);
		String daily = statement(R.id.imagestdaily);
		assertTrue(daily, daily.startsWith("12-01-2026\n10000\n9900\n150\n"));

		main.findViewById(R.id.imagestdetail).performClick();
		Dialog dates = App.dialog();
		((TableRow) dates.findViewById(R.id.tableRow1)).getChildAt(0).performClick();
		DatePickerDialog picker = (DatePickerDialog) App.dialog();
		// Months count from zero here, so 11 picks December, giving 1 December 2026.
		picker.updateDate(2026, 11, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.await(() -> !picker.isShowing());
		App.click(dates, R.id.BTN_OK);
		App.click(App.dialog(), R.id.BTN_OK1);
		Dialog progress = App.dialog();
		App.await(() -> !progress.isShowing());
		ListView detail = (ListView) App.dialog().findViewById(R.id.ListViewlasttrns);
		assertEquals(3, detail.getAdapter().getCount());

		String recharges = statement(R.id.imagestrecharge, "12-01-2026", "12-01-2026");
		// Splitting two rows "a|\nb|\n" on "|" gives three pieces, so the piece count minus one is
		// the row count.
		assertEquals(2, recharges.split("\\|").length - 1);
		assertTrue(recharges, recharges.contains("TX1002\n9876543210\n2026/12/01"));

		String refunds = statement(R.id.imagestrefund);
		assertTrue(refunds, refunds.contains("TX1002\n2026-12-01 12:00:00\nRecharge failed"));

		// Nothing has been topped up yet, so the history is empty.
		assertTrue(statement(R.id.imagesttopup).contains("Data Not Available."));
		openTab(0);
		App.request(main, R.id.imagepaytransfer, "9822222222", "75");
		openTab(1);
		String topups = statement(R.id.imagesttopup);
		// The 75 sent to Kiran Mobiles shows as a debit that takes the balance from 9900 to 9825.
		assertTrue(topups, topups.contains("Kiran Mobiles\nPayment\nDebit\n75\nKiran Mobiles\nRavi Distributor\n9900\n9825"));
	}

	@Test
	public void otherModesAreToldStatementsNeedGprs() throws Exception {
		main = (MainActivity) App.launchAs(1, "9876543210", "1234");
		openTab(1);
		// Mode 1 is not GPRS, so the daily statement is refused with a message.
		assertTrue(statement(R.id.imagestdaily).contains("This function only available in GPRS Mode."));
	}
}
