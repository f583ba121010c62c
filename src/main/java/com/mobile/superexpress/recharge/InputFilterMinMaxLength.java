package com.mobile.superexpress.recharge;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a field's length within min..max: longer input is cut, a change below min is refused. */
public class InputFilterMinMaxLength implements InputFilter {
	private final int min;
	private final int max;

	public InputFilterMinMaxLength(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int kept = dest.length() - (dend - dstart);
		int length = kept + (end - start);
		if (length < min) {
			return dest.subSequence(dstart, dend);
		}
		if (length <= max) {
			return null;
		}
		int room = max - kept;
		return room <= 0 ? "" : source.subSequence(start, start + room);
	}
}
