/*
 * Runs a chat server inside this JVM and checks chat mode end to end. The app logs in with the
 * stored chat account, then each Payment command arrives as a chat message at the stored
 * recipient. It also checks that a wrong password or a too-short recipient id is refused.
 */
package com.mobile.superexpress.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.vysper.xmpp.server.XMPPServer;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
// The chat server runs in this JVM; its TLS filter (MINA 2.0.2) spins on Conscrypt's engine, which
// Robolectric installs by default, so both ends use the JDK's TLS here.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GTalkTest {
	private XMPPServer chat;
	private XMPPConnection recipient;

	@Before
	public void startChat() throws Exception {
		// Each test gets a fresh server loaded with the accounts in the data file.
		chat = ChatServer.start(Paths.get("stubs/chat-accounts.txt"));
	}

	@After
	public void stopChat() {
		// Both the recipient's connection and the app's static connection are closed, and the
		// static field is cleared, so no login carries into the next test.
		for (XMPPConnection c : new XMPPConnection[] { recipient, MainActivity.connection }) {
			if (c != null) {
				c.disconnect();
			}
		}
		MainActivity.connection = null;
		chat.stop();
	}

	/**
	 * Stores the chat account and recipient, then launches in mode 3. It joins the login thread by
	 * the name MainActivity gives it, waiting at most 15 s, so the connection field is settled
	 * before the test reads it.
	 */
	private Activity launch(String password, String recipientId) throws Exception {
		App.prefs().edit().putString("gtalkuserid", "ravi@chat.example").putString("gtalkpassword", password)
				.putString("gtalkrecipient", recipientId).commit();
		Activity main = App.launchAs(3, "9876543210", "1234");
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("gtalk-login")) {
				t.join(15000);
			}
		}
		return main;
	}

	@Test
	public void eachCommandArrivesAsAChatMessageAtTheRecipient() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("chat.example", ChatServer.PORT, "chat.example");
		// With automatic reconnects off, the disconnect in stopChat ends this session for good.
		config.setReconnectionAllowed(false);
		recipient = new XMPPConnection(config);
		recipient.connect();
		recipient.login("gateway", "gateway-secret");
		List<String> bodies = Collections.synchronizedList(new ArrayList<>());
		// Packets can arrive on another thread, so the list is synchronized; only chat-type
		// messages are kept.
		recipient.addPacketListener(p -> bodies.add(((Message) p).getBody()), new MessageTypeFilter(Message.Type.chat));

		Activity main = launch("ravi-secret", "gateway@chat.example");
		assertTrue(MainActivity.connection.isAuthenticated());
		App.request(main, R.id.imagepaytransfer, "9811111111", "100");
		App.request(main, R.id.imagepayrevert, "9811111111", "50");
		App.request(main, R.id.imagedownbal, "9811111111");
		App.request(main, R.id.imageusercreate, "New Shop", "9844444444");
		App.request(main, R.id.imageresetpin, "9811111111", "1234");
		// Messages can arrive after a request returns, so the test waits until all five are in
		// before comparing their order.
		App.await(() -> bodies.size() == 5);
		assertEquals(Arrays.asList("ST9811111111A100", "SF9811111111A50", "DL 9811111111", "SC New_Shop,9844444444",
				"rpin 9811111111 1234"), bodies);
	}

	@Test
	public void aWrongPasswordOrAShortRecipientIsRefused() throws Exception {
		Activity main = launch("wrong", "gateway@chat.example");
		// A failed login leaves the field null, because MainActivity assigns it only after a
		// successful login.
		assertNull(MainActivity.connection);
		App.request(main, R.id.imagepaytransfer, "9811111111", "100");
		assertTrue(App.texts(App.dialog()).contains("You are not Login in GTalk."));

		main = launch("ravi-secret", "a@chat.ex");
		// The refusal shows as soon as the button is clicked, so no form is filled.
		main.findViewById(R.id.imagepaytransfer).performClick();
		assertTrue(App.texts(App.dialog()).contains("Recipient UserId is not valid."));
	}
}
