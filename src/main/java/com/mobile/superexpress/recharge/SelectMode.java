/*
 * Lets the user pick SMS, GPRS or GTALK mode, stored in the default preferences as "modevalue" 1,
 * 2 or 3. Modes 1 and 3 then open MainActivity, and mode 2 opens LoginActivity. onResume reads the
 * stored mode and forwards to the same screen for 1 to 3, so the chooser stays visible only while
 * the value is 0, unset or out of range. LoginActivity's back handler writes 0 for this reason.
 * The two network modes need an active or connecting network, or an alert is shown instead.
 */
package com.mobile.superexpress.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class SelectMode extends Activity {
	private RadioButton smsRadioButton;
	private RadioButton gprsRadioButton;
	private RadioButton gtalkRadioButton;
	
	/**
	 * The activity itself, kept as a Context for the click listener and the alert builders.
	 */
	private Context cont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		cont=this;
		Button nextButton = (Button) findViewById(R.id.btn_next);
		smsRadioButton = (RadioButton) findViewById(R.id.radioButtonSMS);
		gprsRadioButton = (RadioButton) findViewById(R.id.radioButtonGPRS);
		gtalkRadioButton = (RadioButton) findViewById(R.id.radioButtonGTALK);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(cont);
				// Read once per click; getActiveNetworkInfo returns null when there is no default
				// network, which the checks treat as offline.
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo netInfo = cm.getActiveNetworkInfo();
				// Buttons are tested in SMS, GPRS, GTALK order. If none is checked, the click does
				// nothing.
				if (smsRadioButton.isChecked()) {
					Editor editor = sharedPrefs.edit();
					editor.putInt("modevalue", 1);
					editor.commit();
					finish();
					Intent homeScreenIntent3 = new Intent(SelectMode.this, MainActivity.class);
					startActivity(homeScreenIntent3);
				} else if (gprsRadioButton.isChecked()) {
					// A connection still being set up is accepted as available.
					if (netInfo != null && netInfo.isConnectedOrConnecting()) {
						Editor editor = sharedPrefs.edit();
						editor.putInt("modevalue", 2);
						editor.commit();
						finish();
						Intent homeScreenIntent2 = new Intent(SelectMode.this,LoginActivity.class);
						startActivity(homeScreenIntent2);
							} else {
								// The alert closes only through OK and leaves the user on this
								// screen with the choice unchanged.
								final AlertDialog internet = new AlertDialog.Builder(cont).create();
								internet.setTitle("Error!");
								internet.setMessage("Intenet connection is not available.");
								internet.setButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,int arg1) {
									internet.dismiss();
									  }
								   });
								internet.show();
							}
				} else if (gtalkRadioButton.isChecked()) {
						if (netInfo != null && netInfo.isConnectedOrConnecting()) {
							Editor editor = sharedPrefs.edit();
							editor.putInt("modevalue", 3);
							editor.commit();
							finish();
							Intent homeScreenIntent3 = new Intent(SelectMode.this,MainActivity.class);
							startActivity(homeScreenIntent3);
								} else {
									final AlertDialog internet = new AlertDialog.Builder(cont).create();
									internet.setTitle("Error!");
									internet.setMessage("Intenet connection is not available.");
									internet.setButton("OK", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0,int arg1) {
										internet.dismiss();
										  }
									   });
									internet.show();
								}

					}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to 0 when the key has never been written.
		int modecomdd = PreferenceManager.getDefaultSharedPreferences(this).getInt("modevalue", 0);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(cont);
		
		// Example: a stored 2 checks GPRS, rewrites 2 and opens LoginActivity without the network
		// check the button applies.
		if(modecomdd==1){
			smsRadioButton.setChecked(true);
			
			Editor editor = sharedPrefs.edit();
			editor.putInt("modevalue", 1);
			editor.commit();
			finish();
			Intent homeScreenIntent3 = new Intent(SelectMode.this, MainActivity.class);
			startActivity(homeScreenIntent3);
		}
		else if(modecomdd==2){
			gprsRadioButton.setChecked(true);
			
			Editor editor = sharedPrefs.edit();
			editor.putInt("modevalue", 2);
			editor.commit();
			finish();
			Intent homeScreenIntent2 = new Intent(SelectMode.this,LoginActivity.class);
			startActivity(homeScreenIntent2);
		}
		else if(modecomdd==3){
			gtalkRadioButton.setChecked(true);
			
			Editor editor = sharedPrefs.edit();
			editor.putInt("modevalue", 3);
			editor.commit();
			finish();
			Intent homeScreenIntent3 = new Intent(SelectMode.this,MainActivity.class);
			startActivity(homeScreenIntent3);
		}
		else{
			// For 0 or any unknown value, GPRS is preselected and the screen stays open.
			gprsRadioButton.setChecked(true);
		}
		
		
	}
	/**
	 * After finishing, moveTaskToBack(true) sends the whole task to the background instead of
	 * revealing an earlier screen.
	 */
	@Override
	  public void onBackPressed() {
	  super.onBackPressed();
	  finish();
	  moveTaskToBack(true);
	  }
	
}
