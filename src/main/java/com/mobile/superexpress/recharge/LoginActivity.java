/*
 * Collects a 10-digit mobile number and a numeric PIN, sends them to the recharge gateway as an
 * HTTP GET with the message "Auth <pin>", and on a reply containing "True" saves the credentials
 * in the default shared preferences and opens MainActivity. onCreate fills the form from
 * preferences and wires the login button. onResume sends the same request by itself whenever
 * remembered credentials look valid, so a saved login skips the form. Both paths set the Apputils
 * request number and PIN before the network thread starts. The forgot-password link confirms in a
 * dialog and then texts the gateway number; back stores mode 0 and returns to SelectMode.
 */
package com.mobile.superexpress.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

public class LoginActivity extends Activity {
	private EditText un, pw;
	private CheckBox loginchkbxremember;
	private Button ok;
	private TextView textfgtpass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// "userid" and "password" are written only after a reply containing "True"; before that
		// both read as empty strings.
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = sharedPrefs.getString("userid", "");
		String pin = sharedPrefs.getString("password", "");
		
		un = (EditText) findViewById(R.id.et_un);
		pw = (EditText) findViewById(R.id.et_pw);
		textfgtpass=(TextView)findViewById(R.id.textfgtpass);
		loginchkbxremember = (CheckBox) findViewById(R.id.loginchkbxremember);	
		
		// A number input type plus the password transformation gives a digit keypad while masking
		// the PIN.
		pw.setInputType(InputType.TYPE_CLASS_NUMBER);
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		ok = (Button) findViewById(R.id.btn_login);

		// "rememberme" defaults to true, so on first run the box starts checked and the fields get
		// the empty defaults.
		boolean rememberMe = sharedPrefs.getBoolean("rememberme", true);
		loginchkbxremember.setChecked(rememberMe);
		if (rememberMe) {
			un.setText(userName);
			pw.setText(pin);
		} else {
			un.setText("");
			pw.setText("");
		}
		SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to Apputils.SERVER_MOBILENO when no "gatewaynumber" preference exists; a
		// login attempt later overwrites this value with the user's own number.
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefs1.getString("gatewaynumber", Apputils.SERVER_MOBILENO);
		
		textfgtpass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// "frgtpin" reaches getInfoDialog as frmt and becomes the SMS body.
				getInfoDialog("Are you sure want to send SMS for Forget Password?\nSMS will be charged as per your provider's SMS charges.","frgtpin");
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These locals shadow the ones read in onCreate, so the login uses whatever is in
				// the fields at click time.
				String userName = un.getText().toString();
				String pass = pw.getText().toString();
				boolean boolremme = loginchkbxremember.isChecked();
				// Only exactly 10 characters pass; a 9- or 11-character entry also gets the
				// "blank" message.
				if (null != userName && userName.length() == 10) {
					if (null != pass && !pass.equals("")) {

						// The base ends with "?", so the query string is appended straight after
						// it.
						String reqURL = new String("http://gateway.example:6111/SmsRechargeRequest?"); 
						// Set before any reply arrives, so these hold the attempted credentials
						// even if the login fails.
						Apputils.RECHARGE_REQUEST_MOBILENO = userName;
						Apputils.RECHARGE_REQUEST_PIN = pass;

						// Example: PIN 1234 gives "Auth 1234", which URLEncoder turns into
						// "Auth+1234".
						String message = new String("Auth " + pass);

						// The request goes out off the main thread; its reply is handled on it.
						new Thread() {
							public void run() {
								try {
									// Message is substituted first. For number 9876543210 and PIN
									// 1234 the result is
									// "Mob=9876543210&message=Auth+1234&source=GPRSAPP".
									String parameters = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
									parameters = parameters.replaceAll("<message>", URLEncoder.encode(message));
									parameters = parameters.replaceAll("<mobile_number>", userName);
									Log.i("login", ":" + reqURL);
									String res = CustomHttpClient.executeHttpGet(reqURL + parameters);
									runOnUiThread(new Runnable() {
										public void run() {
											// If the user left during the request, the reply is
											// dropped: nothing is saved and no screen is opened.
											if (isFinishing()) {
												return;
											}
							
											// Stripping all whitespace turns "True, R, ok" into
											// "True,R,ok" before the checks, and the success toast
											// shows this stripped form.
											String res1 = res.replaceAll("\\s+","");
											Log.i("Response :: ", res1);

											// Any case-sensitive occurrence of "True" anywhere in
											// the reply counts as success.
											if (null != res1 && !res1.equals("") && res1.indexOf("True") != -1) {

												// Only a three-field reply updates
												// "usergprs_type_pref". For example, "True,R,ok"
												// stores "R"; any other field count keeps the old
												// value.
												String[] resarray = res1.split(",");
												if (resarray.length == 3) {
													String strusrtp = resarray[1].trim();
													SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
													Editor editor = sharedPrefs.edit();
													editor.putString("usergprs_type_pref",strusrtp);
													editor.commit();
												}
												SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
												Editor editor = sharedPrefs.edit();
												editor.putString("userid", userName);
												editor.putString("password", pass);
												editor.putInt("modevalue", 2);
												// The checkbox state was read at click time, so
												// unchecking it before login turns off auto-login in
												// onResume.
												editor.putBoolean("rememberme", boolremme);
												editor.commit();
												// Finishing before startActivity keeps this screen
												// off the back stack, so back from MainActivity does
												// not land here.
												finish();
												Intent homeScreenIntent = new Intent(LoginActivity.this, MainActivity.class);
												startActivity(homeScreenIntent);
												// The application context is used because this
												// activity has just been finished.
												Toast.makeText(getApplicationContext(), res1,Toast.LENGTH_LONG).show();
											} else {
												Toast.makeText(LoginActivity.this,"Sorry!! Incorrect Mobile Number or Password.",Toast.LENGTH_SHORT).show();
											}
										}
									});
								} catch (Exception ex) {
									// Network and parsing errors show the exception text in a
									// toast, posted on the UI thread.
									ex.printStackTrace();
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(LoginActivity.this,ex.toString(),Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						}.start();
					} else {
						Toast.makeText(LoginActivity.this,"Password field is blank.",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this,"Mobile Number field is blank.",Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	/**
	 * Shows the custom dialog titled for password recovery. Send dismisses it and texts frmt to
	 * the stored gateway number, or to Apputils.SERVER_MOBILENO when none is stored; Cancel only
	 * dismisses.
	 */
	private void getInfoDialog(String message,final String frmt) {
		final Dialog dialog2 = new Dialog(LoginActivity.this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView texttitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		texttitle.setText("Forgot Password ?");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		// Back and outside touches cannot close it, so one of the two buttons must be pressed.
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setText("Send");
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
				try {
					// A login sets RECHARGE_REQUEST_MOBILENO to the user's own number; the SMS goes to the gateway.
					sendSMS(PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).getString("gatewaynumber", Apputils.SERVER_MOBILENO),frmt);
				} catch (Exception e) {
					Toast.makeText(LoginActivity.this,"Error to send SMS.", Toast.LENGTH_LONG).show();
				}

			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();

			}
		});
		dialog2.show();
	}

	/**
	 * Sends one text with no sent or delivery intents, so the success toast only means the call
	 * returned without an exception, not that the message arrived.
	 */
	private void sendSMS(String mobileNumber, String message) {
		try{
		SmsManager sms=SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);   
		Toast.makeText(LoginActivity.this,"SMS send successfully. In shortly you will get Password on your registered Mobile No.", Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			Toast.makeText(LoginActivity.this,"Error to send SMS.", Toast.LENGTH_LONG).show();
		}

	}
	/** Logs in automatically with the remembered credentials. */
	@Override
	protected void onResume() {
		
		// onResume also runs right after onCreate and on every return to the foreground, so valid
		// saved credentials start a request with no tap.
		super.onResume();
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String userName1 = sharedPrefs.getString("userid", "");
		String pin1 = sharedPrefs.getString("password", "");
		boolean rememberMe1 = sharedPrefs.getBoolean("rememberme", true);

		if (rememberMe1) {
			// Uses the same checks as the button: 10 characters and a non-empty PIN. Otherwise the
			// form simply stays open.
			if(userName1.length()==10 && pin1.length() > 0 ){
			
				String reqURL = new String("http://gateway.example:6111/SmsRechargeRequest?");
				Apputils.RECHARGE_REQUEST_MOBILENO = userName1;
				Apputils.RECHARGE_REQUEST_PIN = pin1;

				String message = new String("Auth " + pin1);

				// The request goes out off the main thread; its reply is handled on it.
				new Thread() {
					public void run() {
						try {
							String parameters1 = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
							parameters1 = parameters1.replaceAll("<message>", URLEncoder.encode(message));
							parameters1 = parameters1.replaceAll("<mobile_number>",userName1);
							Log.i("login", ":" + reqURL);
							String res = CustomHttpClient.executeHttpGet(reqURL+ parameters1);
							runOnUiThread(new Runnable() {
								public void run() {
									if (isFinishing()) {
										return;
									}
					
									String res1 = res.replaceAll("\\s+","");
									Log.i("Response :: ", res1);

									if (null != res1 && !res1.equals("") && res1.indexOf("True") != -1) {

										String[] resarray = res1.split(",");
										if (resarray.length == 3) {
											String strusrtp = resarray[1].trim();
											SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
											Editor editor = sharedPrefs1.edit();
											editor.putString("usergprs_type_pref", strusrtp);
											editor.commit();
										}
										// Unlike the button path, "rememberme" is not rewritten;
										// it is already true, since this branch runs only then.
										SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
										Editor editor = sharedPrefs1.edit();
										editor.putString("userid", userName1);
										editor.putString("password", pin1);
										editor.putInt("modevalue", 2);
										editor.commit();
										finish();
										Intent homeScreenIntent = new Intent(LoginActivity.this, MainActivity.class);
										startActivity(homeScreenIntent);
										Toast.makeText(getApplicationContext(), res1,Toast.LENGTH_LONG).show();
									} else {
										// A failed auto-login leaves the stored values in place,
										// so the next resume tries them again.
										Toast.makeText(LoginActivity.this,"Sorry!! Incorrect Mobile Number or Password.",Toast.LENGTH_SHORT).show();
									}
								}
							});
						} catch (Exception ex) {
							ex.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(LoginActivity.this,ex.toString(),Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}.start();

			}
		}
	}

	/**
	 * Storing mode 0 stops SelectMode.onResume from sending the user straight back here.
	 */
	@Override
	  public void onBackPressed() {
	  super.onBackPressed();
	  
	  SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
		Editor editor1= sharedPrefs1.edit();
		editor1.putInt("modevalue",0);
		editor1.commit();
	  this.finish();
	  Intent inten1 = new Intent(LoginActivity.this, SelectMode.class);
	  startActivity(inten1);
			
	  }
	
}
