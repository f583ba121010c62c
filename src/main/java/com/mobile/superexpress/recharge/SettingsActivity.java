/*
 * Shows the app's settings screen from a preference resource and keeps each summary in step with
 * stored values. onCreate fills the gateway list from a comma-separated stored string and enables
 * or disables it by the stored mode. onResume registers for preference changes and refreshes the
 * password, user id and gateway summaries, and onPause unregisters. Each refresh also copies the
 * password and chosen gateway into static fields of Apputils, so other screens see what was last
 * shown here.
 */
package com.mobile.superexpress.recharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.ListView;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setttings);

		addPreferencesFromResource(R.xml.setting);

		ListView lv = getListView();
		lv.setBackgroundColor(Color.TRANSPARENT);
		lv.setCacheColorHint(0);
		lv.setDividerHeight(4);

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(SettingsActivity.this);
		// The stored value is a comma-separated list; a missing key gives the empty string, which
		// leaves the list with no choices, while "A,B" splits into two entries.
		String val = sp.getString("all_gatewaynumbers", "");
		System.out.println("val gtwy nolist pref=" + val);
		String[] entries = new String[] {};

		if (val != null) {
			if (!val.equals("")) {
				entries = val.split(",");
			}
		}

		final ListPreference gatewayNumberListPref = (ListPreference) getPreferenceScreen()
				.findPreference("gatewaynumber");

		// Labels and values are the same array, so the value saved for a choice is the number text
		// itself.
		gatewayNumberListPref.setEntries(entries);
		gatewayNumberListPref.setEntryValues(entries);
		gatewayNumberListPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					// Returning true lets the new value be saved; that save then reaches
					// onSharedPreferenceChanged, which refreshes the summary again and copies the
					// value into Apputils.
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {

						// Change the summary and default value to the newly
						// selected value.
						preference.setSummary(String.valueOf(newValue));
						preference.setDefaultValue(newValue);

						return true;
					}

				});

		// Mode defaults to 1 when never stored; only 2 disables the gateway list, 1 and 3 enable
		// it, and any other value keeps the state set by the resource.
		int mode = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				"modevalue", 1);

		if (mode == 2) {
			gatewayNumberListPref.setEnabled(false);
		} else if (mode == 1) {
			gatewayNumberListPref.setEnabled(true);
		} else if (mode == 3) {
			gatewayNumberListPref.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Refreshing the three keys here covers values changed while the listener was unregistered
		// and sets the Apputils fields on each resume.
		updatePreference("password");
		updatePreference("userid");
		updatePreference("gatewaynumber");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Unregister the listener whenever a key changes
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		updatePreference(key);
	}

	/**
	 * Rebuilds the summary for one of three known keys from its stored text; any other key falls
	 * through every branch and changes nothing.
	 */
	private void updatePreference(String key) {
		Preference updatedPref = null;

		// Don't have to worry about a category preference since it will not get
		// updated
		if (key.equals("password")) {
			updatedPref = findPreference(key);
			if (updatedPref instanceof EditTextPreference) {
				EditTextPreference textPref = (EditTextPreference) updatedPref;
				// Masks the typed text inside the edit dialog, not just the summary.
				textPref.getEditText().setTransformationMethod(
						PasswordTransformationMethod.getInstance());
				textPref.getEditText().setTypeface(tf);
				// The summary shows one asterisk per character, so a 4-character password reads
				// "****", and the real text goes to Apputils.RECHARGE_REQUEST_PIN; an empty
				// password only gets the prompt and leaves that field as it was.
				if (!TextUtils.isEmpty(textPref.getText())) {
					String pass = "";
					if (textPref.getText() != null) {
						for (int j = 0; j < textPref.getText().length(); j++) {
							pass += "*";
						}
						textPref.setSummary(pass);

						Apputils.RECHARGE_REQUEST_PIN = textPref.getText();
					}
				} else {
					textPref.setSummary("Enter Password");
				}
			}
		} else if (key.equals("userid")) {
			updatedPref = findPreference(key);
			if (updatedPref instanceof EditTextPreference) {
				EditTextPreference textPref = (EditTextPreference) updatedPref;
				textPref.getEditText().setTypeface(tf);

				if (!TextUtils.isEmpty(textPref.getText())) {

					textPref.setSummary(textPref.getText());
				} else {
					textPref.setSummary("Enter Mobile No");
				}
			}
		} else if (key.equals("gatewaynumber")) {
			updatedPref = findPreference(key);
			if (updatedPref instanceof ListPreference) {
				ListPreference gtNumberPref = (ListPreference) updatedPref;

				if (gtNumberPref != null) {
					// An empty choice list, a null value or an empty value each reset the request
					// number to Apputils.SERVER_MOBILENO and show the prompt; only a non-empty
					// chosen value becomes Apputils.RECHARGE_REQUEST_MOBILENO.
					if (gtNumberPref.getEntries().length > 0) {
						Log.i("Settings:listp:",
								":" + gtNumberPref.getValue());
						if (gtNumberPref.getValue() != null) {
							if (!TextUtils.isEmpty(gtNumberPref.getValue())) {

								updatedPref
										.setSummary(gtNumberPref.getValue());

								gtNumberPref.setSummary(gtNumberPref.getValue());
								Apputils.RECHARGE_REQUEST_MOBILENO = gtNumberPref
										.getValue();
							} else {
								Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
								gtNumberPref.setSummary("Enter Mobile No");
							}
						} else {
							Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
							gtNumberPref.setSummary("Enter Mobile No");
						}
					} else {

						Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
						gtNumberPref.setSummary("Enter Mobile No");

					}
				}

			}
		}

	}
	@Override
	public void onBackPressed() {
		// After the default back handling closes this screen, MainActivity is started explicitly,
		// so leaving settings by back lands there.
		super.onBackPressed();
		finish();
		Intent inten1 = new Intent(SettingsActivity.this, MainActivity.class);
		startActivity(inten1);
	
	}
}
