package com.mobile.superexpress.recharge;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher, lets the splash run its course and prints the screen reached. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		App.launch();
		Activity screen = App.next();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.print(App.texts(screen));
	}
}
