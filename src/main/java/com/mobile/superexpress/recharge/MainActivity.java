/*
 * Builds the main screen as two action-bar tabs, each holding one fragment that onCreate creates
 * once and that is swapped into the content area when its tab is selected. When the stored mode is
 * 3, it starts a background chat login that publishes the logged-in connection through the static
 * field, where other code can read it.
 */
package com.mobile.superexpress.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * The main screen: the Payment and Statement screens as two action-bar tabs, and Settings in the
 * options menu. In GTalk mode it logs in to the chat server and keeps the connection.
 */
public class MainActivity extends SherlockFragmentActivity {
	public static final int MENU_SETTINGS = 1;
	public static final int GTALK_PORT = 5222;
	public static Context contMain;
	public static XMPPConnection connection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contMain = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Payment").setTabListener(new TabListener(new FragmentPayment())));
		actionBar.addTab(actionBar.newTab().setText("Statement").setTabListener(new TabListener(new FragmentStatement())));

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing mode reads as 1, so a fresh install never starts a chat login; a missing user
		// id or password reads as an empty string.
		if (prefs.getInt("modevalue", 1) == 3) {
			loginGTalk(prefs.getString("gtalkuserid", ""), prefs.getString("gtalkpassword", ""));
		}
	}

	/** Logs in off the main thread; the connection is kept only when the login succeeds. */
	private void loginGTalk(final String userId, final String password) {
		new Thread("gtalk-login") {
			public void run() {
				// The old connection is taken out and the field cleared before closing it, so
				// during the whole login readers see null rather than a connection being closed.
				XMPPConnection old = connection;
				connection = null;
				if (old != null) {
					old.disconnect();
				}
				int at = userId.indexOf('@');
				String name = at < 0 ? userId : userId.substring(0, at);
				String domain = userId.substring(at + 1);
				XMPPConnection chat = new XMPPConnection(new ConnectionConfiguration(domain, GTALK_PORT, domain));
				try {
					chat.connect();
					chat.login(name, password);
					// Set only after connect and login both succeed; on any failure the field
					// stays null and the half-open connection is closed.
					connection = chat;
				} catch (Exception e) {
					e.printStackTrace();
					chat.disconnect();
				}
			}
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == MENU_SETTINGS) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Shows its fragment while its tab is selected. */
	private static class TabListener implements ActionBar.TabListener {
		private final Fragment fragment;

		TabListener(Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Replace rather than add, so only the selected tab's fragment is in the content area
			// and unselecting needs no work.
			ft.replace(android.R.id.content, fragment);
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		}
	}
}
