/*
 * Builds the recharge menu adapter with two labels and icons, then checks the second row. With an
 * empty gate argument the row shows its label and image; with a non-empty one the image is gone.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuArrayAdapterRechargeTest {
	private View row(String gate) {
		MenuArrayAdapterRecharge adapter = new MenuArrayAdapterRecharge(RuntimeEnvironment.getApplication(),
				new String[] { "Mobile", "DTH" }, new Integer[] { R.drawable.paytransfer, R.drawable.payrevert }, gate);
		// Asks for position 1 with no view to reuse, so the adapter builds a fresh row for "DTH".
		return adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void rendersImageRowsOrTextOnlyWhenAGateIsGiven() {
		View withImage = row("");
		assertEquals("DTH", ((TextView) withImage.findViewById(R.id.textViewgrid)).getText().toString());
		assertEquals(View.VISIBLE, withImage.findViewById(R.id.imageViewrecharge).getVisibility());
		assertEquals(View.GONE, row("gate").findViewById(R.id.imageViewrecharge).getVisibility());
	}
}
