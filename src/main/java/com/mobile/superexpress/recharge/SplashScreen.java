/*
 * Shows a splash layout, waits up to three seconds on a background thread or until the first
 * touch, then picks the next screen from stored preferences. The thread and the touch handler
 * share the volatile _active flag: a touch clears it and the loop stops at its next check. The
 * stored "modevalue" chooses the route, and mode 2 also checks the "userid" and "password" keys
 * that SettingsActivity edits. Each route finishes the splash before starting the next screen.
 */
package com.mobile.superexpress.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

public class SplashScreen extends Activity {
    // Set the duration of the splash screen
    protected volatile boolean _active = true;
    /**
     * Limit in milliseconds; with 100 ms steps the loop sleeps at most 30 times.
     */
    protected int _splashTime = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Standard Android on create method that gets called when the activity initializes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // waited grows only for sleeps that end while still active, so after a touch
                    // the loop exits on its next check instead of adding time.
                    int waited = 0;
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // Interrupted: proceed straight to the next screen
                } finally {
                    // Routing sits in finally so it runs after a timeout, a touch or an
                    // interruption alike. It runs on the splash thread, not the main thread.
                    // A splash left by back, or turned (its new instance routes), routes nothing.
                    if (isFinishing() || isChangingConfigurations()) {
                        return;
                    }
                    SharedPreferences sharedPrefsdd = PreferenceManager
                            .getDefaultSharedPreferences(SplashScreen.this);
                    // A missing key reads as 0, which falls to the last branch and opens
                    // SelectMode.
                    int modecomdd = sharedPrefsdd.getInt("modevalue", 0);

                    if (modecomdd == 1) {
                        SharedPreferences.Editor editor = sharedPrefsdd
                                .edit();
                        // commit writes synchronously, so the mode is stored before finish and
                        // startActivity run.
                        editor.putInt("modevalue", 1);
                        editor.commit();
                        finish();
                        Intent homeScreenIntent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(homeScreenIntent);
                    } else if (modecomdd == 2) {
                        String userName1 = sharedPrefsdd.getString("userid", "");
                        String pin1 = sharedPrefsdd.getString("password", "");
                        // Remember-me defaults to true, so an absent flag still allows the stored
                        // login check.
                        boolean rememberMe = sharedPrefsdd.getBoolean("rememberme", true);
                        if (rememberMe) {
                            // The user id must be exactly 10 characters and the PIN non-empty; a
                            // 9-character id, for example, goes to LoginActivity.
                            if (userName1.length() == 10 && pin1.length() > 0) {
                                finish();
                                Intent homeScreenIntent = new Intent(SplashScreen.this, MainActivity.class);
                                startActivity(homeScreenIntent);
                            } else {
                                SharedPreferences.Editor editor = sharedPrefsdd
                                        .edit();
                                editor.putInt("modevalue", 2);
                                editor.commit();
                                finish();
                                Intent homeScreenIntent = new Intent(SplashScreen.this, LoginActivity.class);
                                startActivity(homeScreenIntent);
                            }
                        } else {
                            SharedPreferences.Editor editor = sharedPrefsdd
                                    .edit();
                            editor.putInt("modevalue", 2);
                            editor.commit();
                            finish();
                            Intent homeScreenIntent = new Intent(SplashScreen.this, LoginActivity.class);
                            startActivity(homeScreenIntent);
                        }
                    } else if (modecomdd == 3) {
                        SharedPreferences.Editor editor = sharedPrefsdd
                                .edit();
                        editor.putInt("modevalue", 3);
                        editor.commit();
                        finish();
                        Intent homeScreenIntent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(homeScreenIntent);

                    } else {

                        // Any mode other than 1, 2 or 3, including the default 0, goes to mode
                        // selection without writing a mode.
                        finish();
                        Intent intent = new Intent(SplashScreen.this, SelectMode.class);
                        startActivity(intent);
                    }
                }
            }
        };
        splashTread.start();
    }

    /**
     * Processes splash screen touch events
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only a press ends the wait, yet every event is reported as handled by returning true.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        return true;
    }


}
