/*
 * Serves two contacts through a test content provider registered under the contacts authority. The
 * test opens the phone book from the transfer form's number row, filters the list by typed text
 * and picks a contact. It then checks that the number field holds only the last ten digits of that
 * contact's number.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
	/** The device's contacts, as the phone book reads them. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns use the names the contacts tables give the display name and phone
			// number. The provider ignores all query arguments and always returns both rows, Zoya
			// first.
			MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1" });
			cursor.addRow(new Object[] { "Zoya", "022 1234 5678" });
			cursor.addRow(new Object[] { "Asha Store", "+91 98111-11111" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pickingAContactFillsTheNumberWithItsLastTenDigits() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		App.launchAs(1, "", "1234").findViewById(R.id.imagepaytransfer).performClick();
		Dialog transfer = App.dialog();
		TableRow row = (TableRow) transfer.findViewById(R.id.tableRow1);
		// The second child of the number row opens the phone book.
		row.getChildAt(1).performClick();

		Dialog book = App.dialog();
		ListView contacts = (ListView) book.findViewById(R.id.ListView01);
		// Asha Store comes first even though the cursor gives Zoya first, so the list does not
		// keep the cursor's order.
		assertEquals("Asha Store\n+91 98111-11111", contacts.getAdapter().getItem(0));
		((EditText) book.findViewById(R.id.EditText01)).setText("Zoy");
		App.await(() -> contacts.getAdapter().getCount() == 1);
		((EditText) book.findViewById(R.id.EditText01)).setText("Ash");
		App.await(() -> contacts.getAdapter().getCount() == 1 && contacts.getAdapter().getItem(0).toString().startsWith("Asha"));
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		// "+91 98111-11111" has the digits 919811111111, and the last ten of them are 9811111111,
		// so the leading 91 is dropped.
		assertEquals("9811111111", ((EditText) row.getChildAt(0)).getText().toString());
	}
}
